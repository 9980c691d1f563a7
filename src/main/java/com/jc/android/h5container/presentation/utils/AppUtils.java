/*
 * Implements press-twice-to-exit, keeping the last prompt time in a static field that every caller
 * shares.
 */
package com.jc.android.h5container.presentation.utils;

import android.app.Activity;
import android.content.Context;

import com.jc.android.base.presentation.utils.ToastUtils;

public class AppUtils {
    /**
     * 双击返回退出
     */
    private static long firstTime = 0;

    public static boolean exitByDBClick(Context context, boolean isSPA) {
        // 再按一次退出程序
        if (isSPA) {
            long secondTime = System.currentTimeMillis();
            // Example: prompt at 10000 ms; a call at 11500 finishes the activity, while a call at
            // 12500 prompts again and returns true.
            if (secondTime - firstTime > 2000) {
                ToastUtils.show("再按一次退出程序");
                firstTime = secondTime;
                return true;
            }
        }
        ((Activity) context).finish();
        return false;
    }
}
