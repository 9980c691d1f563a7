package com.jc.android.h5container.presentation.components.webview.cache;

import java.net.HttpURLConnection;

/**
 * The cache headers of a fetched resource.
 */
public class HttpCache {

    private final String cacheControl;

    public HttpCache(HttpURLConnection connection) {
        String control = connection.getHeaderField("Cache-Control");
        cacheControl = control == null ? "" : control.toLowerCase();
    }

    /** The server allows keeping the resource. */
    public boolean isStorable() {
        return !cacheControl.contains("no-store");
    }
}
