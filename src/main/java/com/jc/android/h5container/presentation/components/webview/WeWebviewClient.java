/*
 * Routes the web view's loading events. A URL the bridge handles is taken before normal
 * navigation. Each page start records the page's origin and picks a cache mode from connectivity,
 * and each page finish tells the bridge. Every resource request is first tried against a
 * disk-backed web cache, but only when its scheme and authority equal the current page's origin; a
 * miss or an IOException falls back to the web view's own loading. The cache is built on the first
 * lookup and reused for the client's life.
 */
package com.jc.android.h5container.presentation.components.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.jc.android.base.presentation.utils.NetWorkUtils;
import com.jc.android.h5container.presentation.components.webview.cache.WeWebviewCache;
import com.jc.android.h5container.presentation.components.webview.cache.utils.CacheUtils;
import com.jc.android.h5container.presentation.components.webview.config.CacheStrategy;
import com.jc.android.h5container.presentation.components.webview.config.ConfigDetails;
import com.jc.android.h5container.presentation.components.webview.config.GlobalConfig;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.IOException;

/**
 * The bridge's side of the X5 client, and the web cache: static resources of the page's own
 * server are served through {@link WeWebviewCache}; the cache mode follows the network state.
 */
public class WeWebviewClient extends WebViewClient {

    private static final String TAG = WeWebviewClient.class.getSimpleName();

    private final WeWebview mWebView;
    private WeWebviewCache mCache;
    /**
     * Null until the first page starts, so no request is served from the cache before then;
     * volatile so that lookups on other threads see the latest page start.
     */
    private volatile String mPageOrigin;

    public WeWebviewClient(WeWebview webView) {
        mWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Once the bridge handles a URL, the default decision is never consulted.
        return mWebView.bridge.handleUrl(url) || super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mPageOrigin = origin(url);
        // When online, the web view loads normally; when offline, cached copies are used even if
        // stale, and the network only as a last resort.
        view.getSettings().setCacheMode(NetWorkUtils.isNetworkConnected(view.getContext())
                ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mWebView.bridge.onPageFinished();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse cached = request.getUrl() == null ? null : fromCache(view.getContext(), request.getUrl().toString());
        return cached != null ? cached : super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse cached = fromCache(view.getContext(), url);
        return cached != null ? cached : super.shouldInterceptRequest(view, url);
    }

    private WebResourceResponse fromCache(Context context, String url) {
        // A page and a script with the same scheme and host match and are looked up; a script from
        // another host never is.
        if (mPageOrigin == null || !mPageOrigin.equals(origin(url))) {
            return null;
        }
        try {
            return cache(context).getResourceResponse(url);
        } catch (IOException e) {
            Log.e(TAG, "web cache: " + url, e);
            return null;
        }
    }

    /**
     * Synchronized so that concurrent first requests build only one cache. The defaults (50 * 1024
     * * 1024 = 52428800 bytes of disk, RAM size 20, EMPEROR strategy, web_cache under the app
     * cache dir) are passed to openCacheEngine together with the global custom config.
     */
    private synchronized WeWebviewCache cache(Context context) throws IOException {
        if (mCache == null) {
            ConfigDetails defaults = new ConfigDetails.Builder()
                    .isAllowDiskCache(true)
                    .isAllowPreLoad(false)
                    .diskCacheSize(50 * 1024 * 1024)
                    .ramCacheSize(20)
                    .cachePath(new File(context.getCacheDir(), "web_cache").getPath())
                    .cacheStrategy(CacheStrategy.EMPEROR)
                    .build();
            mCache = CacheUtils.createInstance().createWebCache(context);
            mCache.openCacheEngine(GlobalConfig.getConfig().grabCustomConfig(), defaults);
        }
        return mCache;
    }

    private static String origin(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }
}
