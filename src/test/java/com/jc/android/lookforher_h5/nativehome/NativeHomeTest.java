/*
 * Drives the native home under Robolectric: home() reaches MainPageActivity the way the login
 * router opens it, and shown() reads whichever fragment sits in the main container. The tests
 * check that opening the home also starts UpdateService, that each bottom tab swaps in its own
 * fragment and text colours, that a recreated home holds one first-tab fragment, and that the
 * first tab fills its banner and recommendation list from the test server.
 */
package com.jc.android.lookforher_h5.nativehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jc.android.Host;
import com.jc.android.base.presentation.view.activity.BaseActivity;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.presentation.view.activity.MainPageActivity;
import com.jc.android.lookforher_h5.main.presentation.view.fragment.MainPageFragment;
import com.jc.android.lookforher_h5.main.presentation.view.fragment.MaintainFragment;
import com.jc.android.lookforher_h5.main.presentation.view.fragment.MineFragment;
import com.jc.android.lookforher_h5.main.presentation.view.fragment.Study2Fragment;
import com.jc.android.update.presentation.service.UpdateService;
import com.jc.android.user.presentation.utils.LoginRouterUtils;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NativeHomeTest {

    @Rule
    public final Host host = new Host();

    /** The native home as LoginRouterUtils opens it. */
    static MainPageActivity home() {
        // The router's start is read back from this activity's shadow, so a started activity must
        // exist before toMainPage() is called.
        BaseActivity current = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LoginRouterUtils.toMainPage();
        Intent open = shadowOf(current).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), open.getComponent().getClassName());
        // Building from the recorded intent keeps whatever extras the router put on it.
        return Robolectric.buildActivity(MainPageActivity.class, open).setup().get();
    }

    static Fragment shown(MainPageActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.main_replace_layout);
    }

    @Test
    public void theNativeHomeShowsEachTabsFragmentWithTheChosenTabHighlighted() {
        MainPageActivity home = home();
        // Opening the home starts UpdateService before any tab is touched; reading it here also
        // takes it off the shadow's queue of started services.
        assertEquals(UpdateService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        assertTrue(shown(home) instanceof MainPageFragment);

        int[] tabs = {R.id.secondBtn, R.id.thirdBtn, R.id.fourthBtn};
        Class<?>[] fragments = {MaintainFragment.class, Study2Fragment.class, MineFragment.class};
        // tabs[i] pairs with fragments[i], so secondBtn shows MaintainFragment, thirdBtn
        // Study2Fragment and fourthBtn MineFragment; after each click that tab's text must be
        // #e05a68 while firstBtn stays grey #808080.
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            Host.idle();
            assertTrue(fragments[i].isInstance(shown(home)));
            assertEquals(Color.parseColor("#e05a68"), ((TextView) home.findViewById(tabs[i])).getCurrentTextColor());
            assertEquals(Color.parseColor("#808080"), ((TextView) home.findViewById(R.id.firstBtn)).getCurrentTextColor());
        }
    }

    @Test
    public void aRecreatedHomeShowsTheFirstTabAlone() {
        // Built without the router's intent, unlike home(); the fourth tab is chosen before
        // recreate() so that a restored MineFragment would show up in the container.
        ActivityController<MainPageActivity> controller = Robolectric.buildActivity(MainPageActivity.class).setup();
        controller.get().findViewById(R.id.fourthBtn).performClick();
        Host.idle();
        controller.recreate();
        Host.idle();
        MainPageActivity home = controller.get();
        // Exactly one child means the recreated activity did not keep the fourth tab's fragment
        // beside a new first-tab one.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.main_replace_layout)).getChildCount());
        assertTrue(shown(home) instanceof MainPageFragment);
    }

    @Test
    public void theFirstTabShowsTheServersBannerAndRecommendations() throws Exception {
        MainPageActivity home = home();
        Banner banner = home.findViewById(R.id.banner);
        ListView recommendations = home.findViewById(R.id.recommend_list);
        // The wait only needs some banner children and an adapter; the exact counts below, 3
        // banner children and 4 recommendations, come from the test server's data.
        Host.await(() -> banner.getChildCount() > 0 && recommendations.getAdapter() != null);

        assertEquals(3, banner.getChildCount());
        assertEquals(4, recommendations.getAdapter().getCount());
        assertEquals("家电清洗小常识", recommendations.getAdapter().getItem(0));
    }
}
