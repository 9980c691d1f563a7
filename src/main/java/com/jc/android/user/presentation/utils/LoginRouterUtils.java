/*
 * Starts either the login screen or the app's main screen through ActivityNavigator, using App's
 * current activity as the starting context.
 */
package com.jc.android.user.presentation.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jc.android.base.R;
import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.navigation.ActivityNavigator;
import com.jc.android.base.presentation.utils.ToastUtils;
import com.jc.android.user.presentation.view.activity.LoginActivity;

public class LoginRouterUtils {
    /**
     * 登录页
     */
    public static void toLoginPage() {
        Intent intent = new Intent(App.instance().getCurrentActivity(), LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK leaves login as the only activity in a fresh task, so
        // Back cannot return to earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityNavigator.to(intent);
    }

    /**
     * 主页
     */
    public static void toMainPage() {
        String activityName = App.context().getString(R.string.main_page_class);
        Intent mainPageDirectIntent;
        // An empty main_page_class string picks the URI route from main_page; otherwise the named
        // class is launched explicitly.
        if (TextUtils.isEmpty(activityName)) {
            mainPageDirectIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(App.context().getString(R.string.main_page)));
        } else {
            mainPageDirectIntent = new Intent();
            mainPageDirectIntent.setClassName(App.instance().getCurrentActivity(), activityName);
        }
        // SINGLE_TOP with CLEAR_TOP reuses an existing main activity and closes everything above
        // it.
        mainPageDirectIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            ActivityNavigator.to(mainPageDirectIntent);
        } catch (Exception e) {
            ToastUtils.show("未找到主页");
        }
    }
}
