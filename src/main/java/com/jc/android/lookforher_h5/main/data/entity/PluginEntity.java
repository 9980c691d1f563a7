package com.jc.android.lookforher_h5.main.data.entity;

import lombok.Data;

/** A module of the home grid. */
@Data
public class PluginEntity {
    private String name;
    private String icon;
}
