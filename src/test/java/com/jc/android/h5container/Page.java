package com.jc.android.h5container;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jc.android.Host;
import com.jc.android.base.presentation.view.activity.BaseActivity;
import com.jc.android.h5container.presentation.components.webview.WeWebviewContainer;
import com.jc.android.h5container.presentation.fragment.H5Fragment;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the page in the H5 container: the system web view that X5 falls back to here runs no
 * script, so this records the scripts the app runs in the page and sends the bridge messages a
 * page would send.
 */
public class Page {

    /** Keeps every script that the app runs in a page. */
    @Implements(WebView.class)
    public static class Scripts extends ShadowWebView {
        public static final List<String> run = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            run.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    public final BaseActivity activity;
    public final Fragment fragment;
    public final WeWebviewContainer container;
    public final WebView view;
    private int callbackId;

    /** The page of an H5Fragment, hosted in a plain screen. */
    public static Page of(String url, int plugins) {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        H5Fragment fragment = H5Fragment.getInstance(url, plugins);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return new Page(activity, fragment, (WeWebviewContainer) fragment.getView());
    }

    /** The page that a screen's fragment shows. */
    public Page(BaseActivity activity, Fragment fragment, WeWebviewContainer container) {
        this.activity = activity;
        this.fragment = fragment;
        this.container = container;
        this.view = (WebView) container.getWebview().getView();
    }

    public WebViewClient client() {
        return shadowOf(view).getWebViewClient();
    }

    public void finishLoading() {
        String url = shadowOf(view).getLastLoadedUrl();
        client().onPageStarted(view, url, null);
        client().onPageFinished(view, url);
        Host.idle();
    }

    /** Sends a message to a native handler as the page would; returns the answer, or null. */
    public String call(String handlerName, String data) throws Exception {
        String id = "cb_" + (++callbackId);
        JSONObject message = new JSONObject().put("handlerName", handlerName).put("data", data).put("callbackId", id);
        Scripts.run.clear();
        client().shouldOverrideUrlLoading(view, "yy://return/_fetchQueue/" + Uri.encode("[" + message + "]"));
        Host.idle();
        for (String script : Scripts.run) {
            String prefix = "WebViewJavascriptBridge._handleMessageFromNative('";
            if (script.startsWith(prefix)) {
                JSONObject answer = new JSONObject(script.substring(prefix.length(), script.length() - 3)
                        .replace("\\'", "'").replace("\\\\", "\\"));
                if (id.equals(answer.optString("responseId"))) {
                    return answer.optString("responseData", null);
                }
            }
        }
        return null;
    }
}
