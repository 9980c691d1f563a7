/*
 * Lombok adds accessors and a constructor taking packageName, then mapName, in field order.
 */
package com.jc.android.lookforher_h5.main.presentation.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/** An installed map app. */
@Data
@AllArgsConstructor
public class MapBean {
    private String packageName;
    private String mapName;
}
