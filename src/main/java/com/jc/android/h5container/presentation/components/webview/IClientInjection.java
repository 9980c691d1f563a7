/*
 * Lets a web view client take a page-loading listener after construction.
 */
package com.jc.android.h5container.presentation.components.webview;

public interface IClientInjection {

    void setDuringLoadingListener(DuringLoadingListener listener);
}
