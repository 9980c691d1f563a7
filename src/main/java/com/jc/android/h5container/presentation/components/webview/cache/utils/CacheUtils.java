/*
 * Hands out a lazily created shared instance through createInstance, whose only job is to build a
 * WeWebviewCache for a given Context. The NOCACHE and LOADCACHE constants give names to the values
 * 0 and 1.
 */
package com.jc.android.h5container.presentation.components.webview.cache.utils;

import android.content.Context;

import com.jc.android.h5container.presentation.components.webview.cache.WeWebviewCache;

public class CacheUtils {

    private static CacheUtils instance = null;
    /**
     * Heap limit in kilobytes, e.g. a 256 MB limit gives 262144.
     */
    private final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
    public static final int NOCACHE = 0;
    public static final int LOADCACHE = 1;

    private CacheUtils() {
    }

    public static CacheUtils createInstance() {
        if (instance == null) {
            synchronized (CacheUtils.class) {
                if (instance == null) {
                    instance = new CacheUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new cache on every call; nothing is kept or reused here.
     */
    public WeWebviewCache createWebCache(Context context) {
        return new WeWebviewCache(context);
    }
}
