/*
 * Covers the native mine tab reached through the H5 home's fourth tab. It checks the header and
 * rows with and without a kept login, the cache-clear and logout dialogs, and the about screen.
 * mine() opens the home and switches to the tab. opened() pops the next activity the home started,
 * so each row click is paired with one opened() call. Logins are saved through LoginUtils before
 * mine() is called, so the tab sees them the first time it is shown.
 */
package com.jc.android.lookforher_h5.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.jc.android.Host;
import com.jc.android.base.presentation.App;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.data.entity.LoginBean;
import com.jc.android.lookforher_h5.main.presentation.utils.LoginUtils;
import com.jc.android.lookforher_h5.main.presentation.view.activity.AboutUsActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.LoginActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.MenuControllerActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.ModifyPasswordActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private static MenuControllerActivity mine() {
        MenuControllerActivity home = H5HomeScreenTest.home();
        home.findViewById(R.id.fourthBtn).performClick();
        Host.idle();
        return home;
    }

    private static String opened(MenuControllerActivity home) {
        // getNextStartedActivity removes the intent it returns, so the next call sees the next
        // start; if nothing was started it returns null and this line throws.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutALoginTheRowsThatNeedOneOpenTheLoginScreen() {
        MenuControllerActivity home = mine();
        // Without a login, the name field shows the login/register prompt.
        assertEquals("登录/注册", ((TextView) home.findViewById(R.id.name)).getText().toString());
        // The password row needs a login, so here it opens LoginActivity; the about row below
        // opens AboutUsActivity even without one.
        home.findViewById(R.id.mine_update_psd).performClick();
        assertEquals(LoginActivity.class.getName(), opened(home));
        home.findViewById(R.id.mine_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), opened(home));
    }

    @Test
    public void theHeaderShowsTheKeptLoginAndEachRowOpensItsScreen() {
        LoginBean user = new LoginBean();
        user.setUserId("8");
        user.setDisplayName("小明");
        user.setSign("天天向上");
        // The kept display name and sign fill the header's name and mark fields.
        LoginUtils.saveLoginInfo(App.context(), user);
        MenuControllerActivity home = mine();
        assertEquals("小明", ((TextView) home.findViewById(R.id.name)).getText().toString());
        assertEquals("天天向上", ((TextView) home.findViewById(R.id.mark)).getText().toString());

        home.findViewById(R.id.mine_info_setting).performClick();
        assertEquals(UserInfoActivity.class.getName(), opened(home));
        // With a login, the same password row opens ModifyPasswordActivity.
        home.findViewById(R.id.mine_update_psd).performClick();
        assertEquals(ModifyPasswordActivity.class.getName(), opened(home));
    }

    @Test
    public void theCacheIsClearedAndLogoutClearsTheKeptLogin() {
        LoginBean user = new LoginBean();
        user.setUserId("9");
        LoginUtils.saveLoginInfo(App.context(), user);
        MenuControllerActivity home = mine();

        home.findViewById(R.id.mine_clean_up_caching).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.mine_exit_logon).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // Logout removes the kept login and puts the prompt back in the header.
        assertFalse(LoginUtils.isLogin(App.context()));
        assertEquals("登录/注册", ((TextView) home.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aboutUsShowsTheAppsNameAndVersion() {
        // Built directly with no intent, since the about screen needs no login.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.about_name)).getText().toString());
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }
}
