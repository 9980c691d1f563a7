package com.jc.android.lookforher_h5.main.presentation.utils;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Coordinate conversions between the map apps' systems.
 */
public class GPSConverterUtils {

    @Data
    @AllArgsConstructor
    public static class GPS {
        private double lat;
        private double lon;
    }

    /** Baidu's BD-09 to the GCJ-02 that AMap and Tencent Maps use. */
    public static GPS bd09_To_Gcj02(double lat, double lon) {
        double[] gcj = MapUtils.bdToGaoDe(lat, lon);
        return new GPS(gcj[0], gcj[1]);
    }
}
