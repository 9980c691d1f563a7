package com.jc.android.lookforher_h5.main.presentation.utils;

import java.util.regex.Pattern;

/**
 * Small checks used across the screens.
 */
public class CommonUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final long FAST_CLICK_MILLIS = 1000;
    private static long lastClickTime;

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** The text, or "" for null. */
    public static String stringNotEmpty(String text) {
        return text == null ? "" : text;
    }

    /** True when the previous call was less than a second ago. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_MILLIS;
        lastClickTime = now;
        return fast;
    }
}
