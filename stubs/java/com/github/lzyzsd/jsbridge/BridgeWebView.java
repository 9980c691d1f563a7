// STAND-IN for the JsBridge library (com.github.lzyzsd.jsbridge), which no registry serves.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A system web view that carries the bridge. */
public class BridgeWebView extends WebView implements Bridge.Page {

    final Bridge bridge = new Bridge(this);

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        bridge.registerHandler(handlerName, handler);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        bridge.callHandler(handlerName, data, callBack);
    }

    /**
     * This stub runs scripts with evaluateJavascript; the library's view loads them as javascript:
     * URLs.
     */
    @Override
    public void runScript(String script) {
        evaluateJavascript(script, null);
    }
}
