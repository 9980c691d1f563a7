package com.jc.android.lookforher_h5.main.data.entity;

import lombok.Data;

/** The live weather of a city. */
@Data
public class WeatherEntity {
    private String city;
    private String weather;
    private String temperature;
}
