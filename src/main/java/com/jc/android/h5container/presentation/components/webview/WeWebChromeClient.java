/*
 * Chrome client that grants geolocation requests and bridges page file pickers to the helper. Each
 * file-chooser entry point stores its callback, replacing any pending one, and asks the helper to
 * start the chooser. asViewResume must then receive the activity result so the chosen Uri, or
 * null, reaches the stored callback, which is cleared afterwards.
 */
package com.jc.android.h5container.presentation.components.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class WeWebChromeClient extends WebChromeClient {


    private WeWebviewHelper mHelper;


    // pending file chooser callbacks
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
    }

    public WeWebChromeClient(WeWebviewHelper helper) {
        this.mHelper = helper;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback geolocationPermissionsCallback) {
        // Allows the origin without retaining the decision, so it is asked again next time.
        geolocationPermissionsCallback.invoke(origin, true, false);
        super.onGeolocationPermissionsShowPrompt(origin, geolocationPermissionsCallback);
    }


    /**
     * The three openFileChooser overloads all fill the single-Uri callback.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        this.uploadFile = valueCallback;
        mHelper.openFileChooseProcess();
    }


    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        this.uploadFile = valueCallback;
        mHelper.openFileChooseProcess();
    }


    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        this.uploadFile = valueCallback;
        mHelper.openFileChooseProcess();
    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.uploadFiles = filePathCallback;
        mHelper.openFileChooseProcess();
        // Returning true means this client has taken the callback and must answer it through
        // asViewResume.
        return true;
    }

    /**
     * With RESULT_OK only REQUEST_FILE_CHOOSER is handled. A cancel answers both pending callbacks
     * with null whatever the request code, and any other result leaves them pending.
     */
    public void asViewResume(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case WeWebviewHelper.REQUEST_FILE_CHOOSER:
                    if (uploadFile != null) {
                        Uri result = null == data ? null : data.getData();
                        uploadFile.onReceiveValue(result);
                        uploadFile = null;
                    }
                    if (uploadFiles != null) {
                        Uri result = null == data ? null : data.getData();
                        // The single picked Uri is wrapped in a one-element array; no data gives
                        // null.
                        uploadFiles.onReceiveValue(result == null ? null : new Uri[]{result});
                        uploadFiles = null;
                    }
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }

    }


}
