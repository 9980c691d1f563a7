// STAND-IN for the Weibo SDK (com.sina.weibo.sdk, old API), a third-party share and sign-in service that no registry serves.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/** Holds the app's Weibo identity. */
public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
