/*
 * Receives page start, finish and load-error events forwarded from the web view client.
 */
package com.jc.android.h5container.presentation.components.webview;

import android.graphics.Bitmap;

public interface DuringLoadingListener {

    void onPageFinished(String url);
    void onPageStarted(String url, Bitmap favicon);
    void onReceivedError(int errorCode, String description, String failingUrl);
}
