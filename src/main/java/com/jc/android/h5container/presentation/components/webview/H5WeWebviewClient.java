/*
 * Web view client that forwards page start, finish and error events to an optional listener and,
 * once a page finishes, loads a local script, then calls a page function. It also intercepts
 * requests whose URL carries the JCMP_BASE_URL placeholder. The placeholder is swapped for the
 * configured business server, and the result must share that server's origin. The page is then
 * fetched with token and device headers, and its stream becomes the response. When a URL does not
 * match or a step fails, null comes back and both intercept overloads fall back to default
 * loading.
 */
package com.jc.android.h5container.presentation.components.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.jc.android.base.data.cache.LocalConfig;
import com.jc.android.base.data.cache.LocalToken;
import com.jc.android.base.data.net.utils.DeviceUtil;
import com.jc.android.base.data.net.utils.RequestInterceptor;
import com.jc.android.base.presentation.App;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class H5WeWebviewClient extends WeWebviewClient implements IClientInjection{


    /**
     * Null until setDuringLoadingListener is called; every callback checks it before forwarding.
     */
    private DuringLoadingListener mDuringLoadingListener;

    public  H5WeWebviewClient(WeWebview webView){
        super(webView);
    }

    @Override
    public void setDuringLoadingListener(DuringLoadingListener listener) {
        this.mDuringLoadingListener = listener;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if(mDuringLoadingListener != null){
            mDuringLoadingListener.onReceivedError(errorCode,description,failingUrl);
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if(mDuringLoadingListener != null){
            mDuringLoadingListener.onPageStarted(url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if(mDuringLoadingListener != null){
            mDuringLoadingListener.onPageFinished(url);
        }
        // The listener is told first, then jcmp.js is loaded before onPageLoadedFromMobile() is
        // invoked, and the superclass runs last.
        WeUtils.webViewLoadLocalJs(view,"jcmp.js");
        Log.e( "**********","onPageFinished: "+url );
        WeUtils.webViewLoadJsBody(view,"onPageLoadedFromMobile()");
        super.onPageFinished(view, url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if (uri != null) {
            WebResourceResponse webResourceResponse = getWebResourceResponse(uri.toString(), request);
            if (webResourceResponse != null) {
                return webResourceResponse;
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    public static final String JCMP_BASE_URL = "JCMP_BASE_URL";

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private WebResourceResponse getWebResourceResponse(String url, WebResourceRequest request) {
        try {
            // Only URLs that contain the placeholder and do not contain resource?uri= are fetched
            // here; the rest fall through to return null.
            if (url != null && url.contains(JCMP_BASE_URL) && url.indexOf("resource?uri=") < 0) {
                int index = url.indexOf(JCMP_BASE_URL);
                String businessServer = LocalConfig.getConfig(App.context()).getBusinessServer();
                // For example, prefix/JCMP_BASE_URL/api/list with server S has index greater than
                // 0, so the text from the placeholder on, JCMP_BASE_URL/api/list, becomes
                // S/api/list. At index 0 the URL is kept, so new URL throws MalformedURLException
                // and null is returned.
                url = (index > 0) ? url.substring(index).replace(JCMP_BASE_URL, businessServer) : url;
                URL absoluteUrl = new URL(url);
                // A rewritten URL whose scheme, host or port differs from the business server's is
                // not fetched, so the request loads normally.
                if (!isSameOrigin(absoluteUrl, new URL(businessServer))) {
                    return null;
                }
                HttpURLConnection connection = (HttpURLConnection) absoluteUrl.openConnection();
                // Each fetched request carries the access token, its expiry, the package name and
                // the device id as request headers.
                connection.setRequestProperty(LocalToken.ACCESS_TOKEN, LocalToken.getToken(App.context()));
                connection.setRequestProperty(LocalToken.ACCESS_TOKEN_EXPIRED, LocalToken.getAccessTokenExpired(App.context()));
                connection.setRequestProperty(RequestInterceptor.KEY_CLIENT_APP_ID, App.context().getPackageName());
                connection.setRequestProperty(RequestInterceptor.KEY_CLIENT_DEVICE_ID, DeviceUtil.getDeviceId(App.context()));


                //With this response object, you can return the InputStream through the data parameter and
                // return the web page file encoding format through the Encoding parameter, the
                // charset of the content type: "text/html; charset=utf-8" gives text/html and utf-8.
                String contentType = connection.getContentType();
                // The split ignores case in charset. Without a charset, as in text/html, one
                // element remains and the encoding is null; a null content type gives null for
                // both.
                String[] typeAndCharset = contentType == null ? new String[]{null} : contentType.split("(?i);\\s*charset=");
                return new WebResourceResponse(typeAndCharset[0],typeAndCharset.length > 1 ? typeAndCharset[1] : null,connection.getInputStream());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when the URL does not qualify, or when building the URL, connecting or opening
        // the stream throws.
        return null;
    }

    private static boolean isSameOrigin(URL target, URL base) {
        // getPort returns -1 when the URL names no port, so the scheme default is used; https with
        // no port and https with port 443 both compare as 443.
        int targetPort = target.getPort() == -1 ? target.getDefaultPort() : target.getPort();
        int basePort = base.getPort() == -1 ? base.getDefaultPort() : base.getPort();
        return target.getProtocol().equalsIgnoreCase(base.getProtocol())
                && target.getHost().equalsIgnoreCase(base.getHost())
                && targetPort == basePort;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Passes null as the request, which getWebResourceResponse never reads.
        WebResourceResponse webResourceResponse = getWebResourceResponse(url,null);
        if(webResourceResponse == null){
            webResourceResponse = super.shouldInterceptRequest(view, url);
        }
        return webResourceResponse;
    }
}
