// STAND-IN for the QQ open SDK (com.tencent.tauth), a third-party share and sign-in service that no registry serves.
package com.tencent.tauth;

/** Hears how a QQ request ended. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
