/*
 * Signs the user out by clearing the stored token and routing to the login screen, either after a
 * confirmation dialog or at once.
 */
package com.jc.android.user.presentation.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.jc.android.base.data.cache.LocalToken;
import com.jc.android.base.presentation.App;

public class LogoutUtils {
    public static void logout(final Activity currentActivity) {
        new AlertDialog.Builder(App.context().getCurrentActivity()).setTitle("退出")
                .setMessage("确认退出登录?")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The token is cleared before navigation so the login screen opens
                            // without a session; any exception is printed, and the dialog still
                            // closes.
                            LocalToken.clearToken(App.context());
                            LoginRouterUtils.toLoginPage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Same steps without asking, for callers that must force sign-out.
     */
    public static void logoutNoChoose() {
        LocalToken.clearToken(App.context());
        LoginRouterUtils.toLoginPage();
    }
}
