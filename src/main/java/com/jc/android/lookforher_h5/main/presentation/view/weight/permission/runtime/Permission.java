/*
 * Arrays of manifest permission names grouped by purpose, for passing to
 * PermissionRequest.permission, which accepts several groups and joins them.
 */
package com.jc.android.lookforher_h5.main.presentation.view.weight.permission.runtime;

import android.Manifest;

/**
 * <p>动态运行权限: the permission groups that the app asks for.</p>
 */
public class Permission {

    public static final class Group {
        public static final String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        public static final String[] CAMERA = new String[]{
                Manifest.permission.CAMERA};

        /**
         * Asking for this group requests both reading the phone state and placing calls.
         */
        public static final String[] PHONE = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE};

        /**
         * Both fine and coarse location are requested together.
         */
        public static final String[] LOCATION = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
    }
}
