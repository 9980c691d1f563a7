// STAND-IN for the Weibo SDK (com.sina.weibo.sdk, old API), a third-party share and sign-in service that no registry serves.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

import java.util.UUID;

/** Signs in to Weibo: here at once, with a new token (sign-in services are not rebuilt). */
public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        listener.onSuccess(new Oauth2AccessToken(UUID.randomUUID().toString()));
    }

    /** The Weibo screen's answer; the sign-in already answered, so nothing is left to do. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
