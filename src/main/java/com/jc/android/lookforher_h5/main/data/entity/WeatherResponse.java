/*
 * Lombok @Data generates the accessors; T is the element type of the lives list.
 */
package com.jc.android.lookforher_h5.main.data.entity;

import java.util.List;

import lombok.Data;

/** The weather service's reply. */
@Data
public class WeatherResponse<T> {
    private String status;
    private String info;
    private List<T> lives;
}
