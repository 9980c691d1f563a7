// STAND-IN for the Weibo SDK (com.sina.weibo.sdk, old API), a third-party share and sign-in service that no registry serves.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Takes a Weibo share. The share's answer reaches the app the way Weibo's does, as the next intent
 * of its activity, which the app hands to {@link #doResultIntent}: a share taken is reported as
 * done, no share as cancelled.
 */
public class WbShareHandler {

    private WeiboMultiMessage pending;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        pending = message;
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (pending == null || pending.mediaObject == null && pending.textObject == null) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareSuccess();
        }
        pending = null;
    }
}
