/*
 * Colours the status bar on Lollipop and later. There the window must draw system bar backgrounds
 * for the colour to show; older versions are left unchanged.
 */
package com.jc.android.h5container.presentation.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * The status bar's colour.
 */
public class StatusUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
