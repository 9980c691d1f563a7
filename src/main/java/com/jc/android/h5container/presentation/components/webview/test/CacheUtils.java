/*
 * Lazily created shared instance that sizes an LruCache at one eighth of the heap limit in
 * kilobytes. init() must run before getLruCache, which returns null until then; calling init again
 * replaces the cache, dropping every earlier entry.
 */
package com.jc.android.h5container.presentation.components.webview.test;

import android.support.v4.util.LruCache;

public class CacheUtils {
    private static LruCache lruCache;
    private static CacheUtils instance = null;
    private final int maxMemory;

    private final int cacheSize;

    private CacheUtils() {
        maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024);
        // e.g. a 256 MB heap gives 262144 KB and a cacheSize of 32768; with no sizeOf override,
        // LruCache counts each entry as 1, so this caps the number of entries.
        cacheSize = maxMemory / 8;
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

    public void init() {
        lruCache = new LruCache<>(cacheSize);
    }

    public LruCache getLruCache() {
        return lruCache;
    }
}
