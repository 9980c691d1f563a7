package com.jc.android.h5container.presentation.components.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.Bridge;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.tencent.smtt.sdk.WebView;

/**
 * The container's X5 web view: it carries the JS bridge, hooks the page loads (H5WeWebviewClient)
 * and the page's file chooser (WeWebChromeClient).
 */
public class WeWebview extends WebView implements Bridge.Page {

    final Bridge bridge = new Bridge(this);
    private H5WeWebviewClient mClient;
    private WeWebChromeClient mChromeClient;

    public WeWebview(Context context) {
        super(context);
        init(context);
    }

    public WeWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        mClient = new H5WeWebviewClient(this);
        setWebViewClient(mClient);
        mChromeClient = new WeWebChromeClient(new WeWebviewHelper(context));
        setWebChromeClient(mChromeClient);
    }

    public void setDuringLoadingListener(DuringLoadingListener listener) {
        mClient.setDuringLoadingListener(listener);
    }

    public WeWebChromeClient getWeWebChromeClient() {
        return mChromeClient;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        bridge.registerHandler(handlerName, handler);
    }

    /**
     * Calls a handler of the page; calls made before the page is ready wait for it.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        bridge.callHandler(handlerName, data, callBack);
    }

    @Override
    public void runScript(String script) {
        evaluateJavascript(script, null);
    }
}
