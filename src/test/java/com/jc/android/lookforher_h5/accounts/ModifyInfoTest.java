/*
 * Checks the nickname edit screen, opened with type 1 and an old nickname. A blank entry is
 * refused with a toast and the screen stays open. A real name is saved and the screen finishes,
 * after which the server's userInfo for the logged-in user shows it as displayName.
 */
package com.jc.android.lookforher_h5.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jc.android.Host;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.data.entity.LoginBean;
import com.jc.android.lookforher_h5.main.presentation.view.activity.ModifyInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyInfoTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void theNicknameIsRefusedEmptyThenSaved() throws Exception {
        LoginBean user = AccountsTest.loggedIn(host, "13900000042", "secret");
        // type 1 selects nickname editing; the profile test sees the nickname row start this
        // screen with the same value.
        ModifyInfoActivity edit = Robolectric.buildActivity(ModifyInfoActivity.class,
                new Intent().putExtra("type", 1).putExtra("nickname", "old")).setup().get();

        // A single space is refused with the same empty-nickname toast as no text at all.
        AccountsTest.type(edit, R.id.nickname_et, " ");
        edit.findViewById(R.id.right).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        AccountsTest.type(edit, R.id.nickname_et, "小明");
        edit.findViewById(R.id.right).performClick();
        Host.await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server's user record, fetched by id, shows the change reached the server and not
        // only the screen.
        assertTrue(host.get("gateway/api/v1/userInfo?id=" + user.getUserId()).contains("\"displayName\":\"小明\""));
    }
}
