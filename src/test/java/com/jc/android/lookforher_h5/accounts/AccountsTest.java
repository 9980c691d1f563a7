/*
 * Exercises the account screens against host.server: login, registration with an SMS code,
 * password reset, server settings, and the redirect to login when the stored user is unknown. Each
 * test builds a real activity with Robolectric, fills fields through type and clicks buttons. It
 * then reads the toasts, the activity's result code, and what LoginUtils, LocalToken and the
 * config classes have stored. SMS codes are read back with host.server.smsCode, and host.login
 * confirms the server accepts a password afterwards. The static helpers loggedIn and type are
 * shared with the other account tests in this package.
 */
package com.jc.android.lookforher_h5.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jc.android.Host;
import com.jc.android.base.data.cache.LocalConfig;
import com.jc.android.base.data.cache.LocalToken;
import com.jc.android.base.presentation.App;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.data.entity.LoginBean;
import com.jc.android.lookforher_h5.main.presentation.utils.LocalConfigUtils;
import com.jc.android.lookforher_h5.main.presentation.utils.LoginUtils;
import com.jc.android.lookforher_h5.main.presentation.view.activity.LoginActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.RegisterActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.ResetPasswordActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.SettingActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.UserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void loginRefusesEmptyFieldsThenKeepsTheUserAndAnswersTheCaller() throws Exception {
        // The user is registered before the screen opens, so the first click can fail only on the
        // empty-field check.
        host.register("13900000031", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, the click is refused with the phone_not_empty toast.
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(login.getString(R.string.phone_not_empty), ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_name_et, "13900000031");
        type(login, R.id.login_password_et, "secret1");
        login.findViewById(R.id.login_btn).performClick();
        // Login completes asynchronously; the checks below need the activity to have finished
        // first.
        Host.await(login::isFinishing);

        assertTrue(LoginUtils.isLogin(App.context()));
        assertEquals("13900000031", LoginUtils.getLoginInfo(App.context()).getLoginName());
        // A non-empty token shows the login stored the token as well as the user.
        assertFalse(LocalToken.getToken(App.context()).isEmpty());
        // LoginUtils.resultCode is the result a caller that started login for a result receives.
        assertEquals(LoginUtils.resultCode, shadowOf(login).getResultCode());
    }

    @Test
    public void registerSendsACodeCountsDownAndRegistersOnlyWithTheRightCode() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView getCode = register.findViewById(R.id.get_code_tv);
        // Only ten digits, so the phone check refuses it with phone_error.
        type(register, R.id.phone_et, "1390000003");
        getCode.performClick();
        assertEquals(register.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());

        type(register, R.id.phone_et, "13900000032");
        getCode.performClick();
        // After the success toast, the button is disabled and its text ends in "s", a countdown.
        Host.await(() -> register.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("s"));
        // This is the code the server holds for this number under type "1"; the reset and
        // phone-change tests read types "3" and "4".
        String code = host.server.smsCode("13900000032", "1");
        assertNotNull(code);

        ((CheckBox) register.findViewById(R.id.accept_cb)).setChecked(true);
        type(register, R.id.et_psd, "secret2");
        // Whichever of 000000 and 111111 differs from the real code is typed, so the entry is
        // certain to be wrong.
        type(register, R.id.code_et, code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.registerBtn).performClick();
        Host.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the screen open so the user can try again.
        assertFalse(register.isFinishing());

        // The button is still disabled by the countdown, so it is re-enabled by hand to request a
        // second code.
        getCode.setEnabled(true);
        getCode.performClick();
        Host.await(() -> register.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
        // The code is read again after the second send rather than reusing the first one.
        type(register, R.id.code_et, host.server.smsCode("13900000032", "1"));
        register.findViewById(R.id.registerBtn).performClick();
        Host.await(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // host.login succeeds with the new password and its answer contains the number, which
        // confirms the account was created.
        assertTrue(host.login("13900000032", "secret2").contains("13900000032"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeAndThenLogsIn() throws Exception {
        host.register("13900000033", "oldpass");
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(reset, R.id.phone_et, "13900000033");
        reset.findViewById(R.id.get_code_tv).performClick();
        // The reset screen sends its code under type "3"; the test waits until the server holds it
        // instead of waiting for a toast.
        Host.await(() -> host.server.smsCode("13900000033", "3") != null);
        type(reset, R.id.code_et, host.server.smsCode("13900000033", "3"));
        type(reset, R.id.et_psd, "newpass");
        reset.findViewById(R.id.finishBtn).performClick();
        Host.await(reset::isFinishing);

        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.login("13900000033", "newpass").contains("13900000033"));
    }

    @Test
    public void settingsTakeTypedOrScannedAddressesThatTheAppThenUses() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // An empty business address is refused with config_required_businessServer.
        type(settings, R.id.business_edit_text, "");
        settings.findViewById(R.id.right).performClick();
        assertEquals(settings.getString(R.string.config_required_businessServer), ShadowToast.getTextOfLatestToast());

        type(settings, R.id.business_edit_text, "http://settings.example:9380/app/");
        // This button starts the ZXing scan intent whose result fills the H5 address field.
        settings.findViewById(R.id.scanning02).performClick();
        Intent scan = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // The scan result carries extra text after a comma; only the part before the comma,
        // without ",x", ends up in the H5 field.
        shadowOf(settings).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://settings.example:9381,x"));
        assertEquals("http://settings.example:9381", ((EditText) settings.findViewById(R.id.h5_edit_text)).getText().toString());
        settings.findViewById(R.id.right).performClick();

        assertTrue(settings.isFinishing());
        // One click saves both addresses: the H5 address through LocalConfigUtils and the business
        // address through LocalConfig.
        assertEquals("http://settings.example:9381", LocalConfigUtils.getConfig().getH5Server());
        assertEquals("http://settings.example:9380/app/", LocalConfig.getConfig(App.context()).getBusinessServer());
    }

    @Test
    public void anAnswerForAUserThatIsGoneClearsTheLoginAndOpensTheLoginScreen() throws Exception {
        // The stored login has user id 999, which no user registered in this test has.
        LoginBean gone = new LoginBean();
        gone.setUserId("999");
        LoginUtils.saveLoginInfo(App.context(), gone);

        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // The profile screen loads the user when it starts; the test waits until it opens the
        // login screen for a result.
        Host.await(() -> shadowOf(profile).peekNextStartedActivityForResult() != null);

        // The stale login is cleared, not kept alongside the redirect.
        assertFalse(LoginUtils.isLogin(App.context()));
        ShadowActivity.IntentForResult login = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(LoginUtils.requestCode, login.requestCode);
    }

    /** A registered user, logged in to the app. */
    static LoginBean loggedIn(Host host, String mobileNo, String password) throws Exception {
        // Registers the user on the server, then parses host.login's JSON answer with Gson, so the
        // saved LoginBean carries what the server returned, including its user id.
        host.register(mobileNo, password);
        LoginBean user = new com.google.gson.Gson().fromJson(host.login(mobileNo, password), LoginBean.class);
        // Only LoginUtils is written here; no login screen runs.
        LoginUtils.saveLoginInfo(App.context(), user);
        return user;
    }

    /**
     * Sets the text directly without key events; empty and blank strings pass through unchanged,
     * which the empty-field checks rely on.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
