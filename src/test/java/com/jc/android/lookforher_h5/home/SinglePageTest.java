/*
 * Opens a single page through RouterUtils.toPage with a title, a right-button label, a URL and a
 * query. It then builds MainWebViewActivity from the intent the router started. It checks the
 * title bar, the URL its MainH5Fragment loads, and that the back button finishes the activity.
 */
package com.jc.android.lookforher_h5.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jc.android.Host;
import com.jc.android.h5container.Page;
import com.jc.android.h5container.presentation.components.webview.WeWebviewContainer;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.presentation.view.activity.MainWebViewActivity;
import com.jc.android.lookforher_h5.main.presentation.view.fragment.MainH5Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Page.Scripts.class)
public class SinglePageTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void aSinglePageOpensThroughTheRouterWithItsTitleAndButtons() {
        com.jc.android.lookforher_h5.main.presentation.utils.RouterUtils.toPage("收藏列表", "管理",
                "http://127.0.0.1:9380/ztapp/views/zhaot/collectList.html", "?userId=1");
        // The router starts from the application, so the intent is read from the application's
        // shadow.
        Intent open = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainWebViewActivity.class.getName(), open.getComponent().getClassName());
        // Building the activity from that same intent gives it the router's extras.
        MainWebViewActivity single = Robolectric.buildActivity(MainWebViewActivity.class, open).setup().get();

        assertEquals("收藏列表", ((TextView) single.findViewById(R.id.title)).getText().toString());
        assertEquals("管理", ((TextView) single.findViewById(R.id.right)).getText().toString());
        assertEquals(View.VISIBLE, single.findViewById(R.id.back).getVisibility());
        MainH5Fragment fragment = (MainH5Fragment) single.getSupportFragmentManager().findFragmentByTag(MainH5Fragment.TAG);
        Page page = new Page(single, fragment, (WeWebviewContainer) fragment.getView());
        // The query is appended to the URL, followed by a client_app_id parameter; only the prefix
        // up to that parameter name is compared.
        assertTrue(shadowOf(page.view).getLastLoadedUrl().startsWith("http://127.0.0.1:9380/ztapp/views/zhaot/collectList.html?userId=1&client_app_id="));

        single.findViewById(R.id.back).performClick();
        // The back button shown for a single page finishes its activity.
        assertTrue(single.isFinishing());
        assertNotNull(fragment);
    }
}
