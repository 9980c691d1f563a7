package com.jc.android.h5container.presentation.components.webview.test;

import android.os.Message;

/**
 * Callback that receives an Android Message for its implementer to apply.
 */
public interface UpdateUI {
    void update(Message msg);
}
