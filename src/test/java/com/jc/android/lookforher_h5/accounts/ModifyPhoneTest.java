/*
 * Changes a logged-in user's phone number. The code sent to the new number is read from the server
 * under type "4". A deliberately wrong code is refused and keeps the screen open, while the right
 * code finishes it. Afterwards the stored login name is the new number and the screen's result
 * code is 1002.
 */
package com.jc.android.lookforher_h5.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jc.android.Host;
import com.jc.android.base.presentation.App;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.presentation.utils.LoginUtils;
import com.jc.android.lookforher_h5.main.presentation.view.activity.ModifyPhoneActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void theNewNumberIsKeptOnceItsCodeIsRight() throws Exception {
        AccountsTest.loggedIn(host, "13900000044", "secret");
        ModifyPhoneActivity change = Robolectric.buildActivity(ModifyPhoneActivity.class,
                new Intent().putExtra("phone", "13900000044")).setup().get();
        AccountsTest.type(change, R.id.phone_et, "13900000045");
        change.findViewById(R.id.get_code_tv).performClick();
        // The code exists on the server only once sending completes, so the test waits for it
        // before reading it.
        Host.await(() -> host.server.smsCode("13900000045", "4") != null);
        String code = host.server.smsCode("13900000045", "4");

        // The same trick as registration: whichever of 000000 and 111111 is not the real code.
        AccountsTest.type(change, R.id.code_et, code.equals("000000") ? "111111" : "000000");
        change.findViewById(R.id.finish_btn).performClick();
        Host.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        AccountsTest.type(change, R.id.code_et, code);
        change.findViewById(R.id.finish_btn).performClick();
        Host.await(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The local login info is updated too, not only the server's record.
        assertEquals("13900000045", LoginUtils.getLoginInfo(App.context()).getLoginName());
        assertEquals(1002, shadowOf(change).getResultCode());
    }
}
