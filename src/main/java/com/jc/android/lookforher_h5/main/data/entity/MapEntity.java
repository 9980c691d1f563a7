package com.jc.android.lookforher_h5.main.data.entity;

import lombok.Data;

/** A place of the map content. */
@Data
public class MapEntity {
    private String name;
    private double lat;
    private double lon;
}
