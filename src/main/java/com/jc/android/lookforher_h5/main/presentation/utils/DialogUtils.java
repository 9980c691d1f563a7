/*
 * Provides a static showDialog entry point whose body is empty.
 */
package com.jc.android.lookforher_h5.main.presentation.utils;

public class DialogUtils{


    public static void showDialog() {
    }
}
