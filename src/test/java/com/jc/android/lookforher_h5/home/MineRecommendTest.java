/*
 * Opens the mine tab of the H5 home and checks that its recommend row starts MainWebViewActivity
 * on the recommend page's URL. The started intent is read from the shadow of App.context(), not
 * from the home activity's shadow.
 */
package com.jc.android.lookforher_h5.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jc.android.Host;
import com.jc.android.base.presentation.App;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.presentation.view.activity.MainWebViewActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.MenuControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ARouter keeps the context of its first start, so each test that navigates through it runs alone. */
@RunWith(RobolectricTestRunner.class)
public class MineRecommendTest {

    @Test
    public void theRecommendRowOpensTheRecommendPage() {
        MenuControllerActivity home = H5HomeScreenTest.home();
        home.findViewById(R.id.fourthBtn).performClick();
        // Idling lets the tab switch finish, so the row inside MineFragment exists before it is
        // looked up.
        Host.idle();
        home.findViewById(R.id.mine_recommended_to_friends).performClick();

        Intent recommend = shadowOf(App.context()).getNextStartedActivity();
        assertEquals(MainWebViewActivity.class.getName(), recommend.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9380/ztapp/views/zhaot/webPage.html", recommend.getStringExtra("indexUri"));
    }
}
