/*
 * Customizes page handling for a bridge WebView. URLs under a fixed custom-scheme prefix go to
 * SchemeFilterActivity, and load errors swap the WebView for an error image. Resource requests
 * containing the JCMP_BASE_URL placeholder are rewritten to the configured business server and
 * fetched with token, app id and device id headers. Both shouldInterceptRequest overloads share
 * getWebResourceResponse and fall back to the superclass on null. setImage_error must be called
 * before any page starts or fails.
 */
package com.jc.android.h5container.presentation.utils;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.jc.android.base.data.cache.LocalConfig;
import com.jc.android.base.data.cache.LocalToken;
import com.jc.android.base.data.net.utils.DeviceUtil;
import com.jc.android.base.data.net.utils.RequestInterceptor;
import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.view.activity.SchemeFilterActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class H5WebViewClient extends BridgeWebViewClient {
    public static final String JCMP_BASE_URL = "JCMP_BASE_URL";
    public static final String JCMP_SCHAME = "jcm://";
    private ImageView image_error;

    public H5WebViewClient(BridgeWebView webView) {
        super(webView);
    }

    /**
     * Returning true keeps the WebView from loading the URL itself. The Intent is built on the
     * application context but started from the WebView's own context.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 自定义scheme交给SchemeFilterActivity处理
        if (url.startsWith("jcm://m.sample.example/")) {
            Intent intent = new Intent(App.context(), SchemeFilterActivity.class);
            intent.setData(Uri.parse(url));
            view.getContext().startActivity(intent);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Hiding the WebView leaves only the error image; onPageStarted reverses both on the next
        // load, so a retry restores the page.
        view.setVisibility(View.GONE);
        image_error.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        view.setVisibility(View.VISIBLE);
        image_error.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    /**
     * On Lollipop and later, a request with no URL goes straight to the superclass; otherwise a
     * non-null rewritten response is returned.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        WebResourceResponse response = null;
        if (uri != null) {
            String url = uri.toString();
            response = getWebResourceResponse(url, request);
            if (null != response) return response;
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private WebResourceResponse getWebResourceResponse(String url, WebResourceRequest request) {
        WebResourceResponse response = null;
        try {
            // 含JCMP_BASE_URL占位的请求改发到业务服务器，并附带鉴权请求头
            if (null != url && url.contains(JCMP_BASE_URL) && url.indexOf("resource?uri=") < 0) {
                // Requests already in the resource?uri= form are skipped even when they contain
                // the placeholder.
                String businessServer = LocalConfig.getConfig(App.context()).getBusinessServer();
                int index = url.indexOf(JCMP_BASE_URL);
                if (index > 0) {
                    url = url.substring(index).replace(JCMP_BASE_URL, businessServer);
                }
                URL targetUrl = new URL(url);
                // If the rewritten URL points anywhere other than the business server's protocol,
                // host and port, it gets no token headers and the method returns null.
                if (!isBusinessServer(targetUrl, businessServer)) {
                    return null;
                }
                HttpURLConnection connection = (HttpURLConnection) targetUrl.openConnection();
                connection.setRequestProperty(LocalToken.ACCESS_TOKEN, LocalToken.getToken(App.context()));
                connection.setRequestProperty(LocalToken.ACCESS_TOKEN_EXPIRED, LocalToken.getAccessTokenExpired(App.context()));
                connection.setRequestProperty(RequestInterceptor.KEY_CLIENT_APP_ID, App.context().getPackageName());
                connection.setRequestProperty(RequestInterceptor.KEY_CLIENT_DEVICE_ID, DeviceUtil.getDeviceId(App.context()));
                // getContentType supplies the MIME type and the 'encoding' header supplies the
                // charset. getInputStream sends the request; an IOException from it is printed and
                // yields null.
                response = new WebResourceResponse(connection.getContentType(),
                        connection.getHeaderField("encoding"), connection.getInputStream());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    private static boolean isBusinessServer(URL target, String businessServer) throws MalformedURLException {
        if (businessServer == null || target.getHost() == null) {
            return false;
        }
        URL base = new URL(businessServer);
        int basePort = base.getPort() == -1 ? base.getDefaultPort() : base.getPort();
        int targetPort = target.getPort() == -1 ? target.getDefaultPort() : target.getPort();
        return base.getProtocol().equalsIgnoreCase(target.getProtocol())
                && base.getHost().equalsIgnoreCase(target.getHost())
                && basePort == targetPort;
    }

    /**
     * This string overload passes a null request, which getWebResourceResponse never reads.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = getWebResourceResponse(url, null);
        if (null == response) response = super.shouldInterceptRequest(view, url);
        return response;
    }

    public void setImage_error(ImageView image_error) {
        this.image_error = image_error;
    }
}
