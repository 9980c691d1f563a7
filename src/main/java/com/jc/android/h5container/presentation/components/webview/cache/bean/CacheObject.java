/*
 * Pairs a url string with a map from string keys to input streams; the map starts empty.
 */
package com.jc.android.h5container.presentation.components.webview.cache.bean;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CacheObject {

    private String url;
    private Map<String, InputStream> cacheValue = new HashMap<String, InputStream>();
}
