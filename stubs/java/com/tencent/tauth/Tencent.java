// STAND-IN for the QQ open SDK (com.tencent.tauth), a third-party share and sign-in service that no registry serves.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a share to QQ or Qzone and reports it to the listener at once, with what was shared; there
 * is no QQ app behind it.
 */
public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        report(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        report(params, listener);
    }

    private void report(Bundle params, IUiListener listener) {
        JSONObject shared = new JSONObject();
        try {
            shared.put("appId", appId);
            for (String key : params.keySet()) {
                shared.put(key, String.valueOf(params.get(key)));
            }
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return;
        }
        listener.onComplete(shared);
    }

    /** A QQ screen's answer; there is none here, so nothing is reported. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }
}
