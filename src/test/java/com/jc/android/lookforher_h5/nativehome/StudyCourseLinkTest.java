/*
 * Checks that tapping the first course of the study tab, with a user saved as logged in, opens
 * MainWebViewActivity on that course's detail page of the test server.
 */
package com.jc.android.lookforher_h5.nativehome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jc.android.Host;
import com.jc.android.base.presentation.App;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.data.entity.LoginBean;
import com.jc.android.lookforher_h5.main.presentation.utils.LoginUtils;
import com.jc.android.lookforher_h5.main.presentation.view.activity.MainPageActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.MainWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ARouter keeps the context of its first start, so each test that navigates through it runs alone. */
@RunWith(RobolectricTestRunner.class)
public class StudyCourseLinkTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void aCourseOpensItsDetailPageForALoggedInUser() throws Exception {
        LoginBean user = new LoginBean();
        user.setUserId("5");
        // The user is saved before the home opens so that the course click treats it as logged in;
        // its id 5 becomes userId=5 in the page URL.
        LoginUtils.saveLoginInfo(App.context(), user);
        // thirdBtn is the tab whose fragment NativeHomeTest shows to be Study2Fragment; its first
        // page holds 10 courses.
        MainPageActivity home = MaintainTabTest.tab(R.id.thirdBtn);
        MaintainTabTest.awaitRows(home, 10);

        ((RecyclerView) home.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The detail page is found among the application context's starts rather than home's; its
        // URL joins the first course's id=1 with the saved userId=5.
        Intent course = shadowOf(App.context()).getNextStartedActivity();
        assertEquals(MainWebViewActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9380/ztapp/views/study/studyCourseDetail.html?id=1&userId=5", course.getStringExtra("indexUri"));
    }
}
