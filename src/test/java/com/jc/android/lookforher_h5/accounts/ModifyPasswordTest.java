/*
 * Changes a logged-in user's password. A confirmation that differs from the new password is
 * refused at once with a toast, and the screen stays open. A matching confirmation finishes the
 * screen, after which host.login accepts the new password.
 */
package com.jc.android.lookforher_h5.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jc.android.Host;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.presentation.view.activity.ModifyPasswordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void aConfirmedNewPasswordReplacesTheOldOne() throws Exception {
        AccountsTest.loggedIn(host, "13900000043", "oldpass");
        ModifyPasswordActivity change = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        AccountsTest.type(change, R.id.old_password_et, "oldpass");
        AccountsTest.type(change, R.id.new_password_et, "newpass");
        // newpas2 differs from newpass by one character, which is enough to trigger the mismatch
        // check.
        AccountsTest.type(change, R.id.confirm_password_et, "newpas2");
        change.findViewById(R.id.finishBtn).performClick();
        // No await is needed here: the mismatch toast is already shown right after the click.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        AccountsTest.type(change, R.id.confirm_password_et, "newpass");
        change.findViewById(R.id.finishBtn).performClick();
        Host.await(change::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password proves the server replaced the old one.
        assertTrue(host.login("13900000043", "newpass").contains("13900000043"));
    }
}
