package com.jc.android.lookforher_h5.main.presentation.model;

import lombok.Data;

/**
 * One module of the home grid, as item_plugin_list shows it.
 */
@Data
public class PluginModel {
    private String name;
    private String icon;
}
