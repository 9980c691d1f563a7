/*
 * Tests the login screen and logout against the test server: a registered user logs in, is cached,
 * gets a token and is sent to SplashActivity; empty or spaced fields are refused with toasts; two
 * back presses close every activity; and logout clears the token and opens the login screen in a
 * fresh task.
 */
package com.jc.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;

import com.jc.android.Host;
import com.jc.android.base.R;
import com.jc.android.base.data.cache.LocalToken;
import com.jc.android.base.presentation.App;
import com.jc.android.config.presentation.view.activity.ConfigActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.SplashActivity;
import com.jc.android.user.data.cache.UserCache;
import com.jc.android.user.data.entity.User;
import com.jc.android.user.presentation.utils.LogoutUtils;
import com.jc.android.user.presentation.view.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void logsInAgainstTheServerCachesTheUserAndRestartsTheLauncher() throws Exception {
        // The account is registered on the test server first, so the login below is accepted.
        host.register("13900000001", "secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.getBinding().etUsername.setText("13900000001");
        activity.getBinding().etPassword.setText("secret1");
        Host.idle();

        // The first Button of the layout is the login button; the next start is awaited because
        // the login goes through the server.
        Host.find(activity.getBinding().getRoot(), Button.class, 0).performClick();
        Host.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // Success shows in four places: the cached login name, an allowed token, SplashActivity as
        // the next start and the login screen finishing.
        assertEquals("13900000001", UserCache.getInstance(App.context()).getUser().getLoginName());
        assertTrue(LocalToken.isTokenAllowed(App.context()));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void prefillsTheCachedNameAndRefusesEmptyFieldsAndSpaces() {
        User cached = new User();
        cached.setLoginName("13900000002");
        // The cached user's login name is expected in the username field as soon as the screen
        // opens.
        UserCache.getInstance(App.context()).saveUser(cached);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button login = Host.find(activity.getBinding().getRoot(), Button.class, 0);
        assertEquals("13900000002", activity.getBinding().etUsername.getText().toString());

        // The toasts show the order of the checks: with a name and no password, the password
        // prompt; with "a b", the space error; with the name cleared, the username prompt even
        // though the password still holds a space, so the name is checked before the space.
        login.performClick();
        assertEquals(activity.getString(R.string.input_password), ShadowToast.getTextOfLatestToast());
        activity.getBinding().etPassword.setText("a b");
        Host.idle();
        login.performClick();
        assertEquals(activity.getString(R.string.error_inpput_password_space), ShadowToast.getTextOfLatestToast());
        activity.getBinding().etUsername.setText("");
        Host.idle();
        login.performClick();
        assertEquals(activity.getString(R.string.input_username), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesEveryActivity() {
        // ConfigActivity lies below the login screen so the second back press can be seen
        // finishing other activities too.
        ConfigActivity below = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);

        // The two presses come back to back, well inside the two-second window; the first one only
        // shows the press-again toast.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);

        assertTrue(below.isFinishing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutClearsTheTokenAndOpensTheLoginScreen() {
        ConfigActivity current = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        // A saved token makes the clearing visible, as it reads as an empty string afterwards.
        LocalToken.saveToken(App.context(), "token");

        LogoutUtils.logoutNoChoose();

        assertEquals("", LocalToken.getToken(App.context()));
        Intent next = shadowOf(current).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, which together replace the whole task
        // with the login screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
