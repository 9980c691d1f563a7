package com.jc.android.h5container.presentation.components.webview;

import com.github.lzyzsd.jsbridge.Bridge;
import com.tencent.smtt.sdk.WebView;

/**
 * Runs scripts in the page.
 */
public class WeUtils {

    /** Runs an asset's script in the page. */
    public static void webViewLoadLocalJs(WebView view, String path) {
        view.evaluateJavascript(Bridge.asset(view.getContext(), path), null);
    }

    /** Runs a piece of script in the page. */
    public static void webViewLoadJsBody(WebView view, String js) {
        view.evaluateJavascript(js, null);
    }
}
