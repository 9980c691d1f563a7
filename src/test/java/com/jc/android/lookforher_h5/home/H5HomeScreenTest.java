/*
 * Drives the H5 home activity under Robolectric, opened with the same extras the splash screen
 * passes. It checks the bottom tabs, the title bar's right button and the back key. home() builds
 * and fully sets up the activity. page() finds its MainH5Fragment by tag and wraps it, with the
 * fragment's web view container, in a Page; the tests use that Page to read the last loaded URL
 * and to answer bridge calls. Page.Scripts is installed as a shadow, and the tests read the
 * scripts sent to the page from Page.Scripts.run.
 */
package com.jc.android.lookforher_h5.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jc.android.Host;
import com.jc.android.h5container.Page;
import com.jc.android.h5container.presentation.components.webview.WeWebviewContainer;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.presentation.view.activity.MenuControllerActivity;
import com.jc.android.lookforher_h5.main.presentation.view.fragment.MainH5Fragment;
import com.jc.android.lookforher_h5.main.presentation.view.fragment.MineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Page.Scripts.class)
public class H5HomeScreenTest {

    /**
     * Rule applied around every test in this class; the static Host.idle() is called after each
     * tab click so queued work has run before the asserts.
     */
    @Rule
    public final Host host = new Host();

    /** The H5 home with the extras the splash screen sends. */
    static MenuControllerActivity home() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuControllerActivity.class)
                .putExtra("indexUri", "http://127.0.0.1:9380/ztapp/index.html").putExtra("titleName", "")
                .putExtra("isHasMenu", true).putExtra("isHasTitleBack", false).putExtra("isMainPage", true)
                .putExtra("isSPA", true).putExtra("plugins", 0);
        // setup() runs the activity through create, start, resume and visible, so the fragment and
        // its view exist by the time page() is called.
        return Robolectric.buildActivity(MenuControllerActivity.class, intent).setup().get();
    }

    static Page page(MenuControllerActivity home) {
        // The lookup by TAG finds nothing until the fragment has been added, and the cast and
        // getView() below then fail, so page() is only usable after setup().
        MainH5Fragment fragment = (MainH5Fragment) home.getSupportFragmentManager().findFragmentByTag(MainH5Fragment.TAG);
        return new Page(home, fragment, (WeWebviewContainer) fragment.getView());
    }

    @Test
    public void theTabsLoadTheirPagesAndTheMineTabWithTheChosenOneHighlighted() {
        MenuControllerActivity home = home();
        TextView second = home.findViewById(R.id.secondBtn);
        second.performClick();
        Host.idle();
        // startsWith is used because the loaded URL can carry a query after the page path, as the
        // index page's ?idx=1 does in H5HomeTest.
        assertTrue(shadowOf(page(home).view).getLastLoadedUrl().startsWith("http://127.0.0.1:9380/ztapp/views/news/newsList.html"));
        // The chosen tab's text turns #e05a68 while the others show #808080, so both a clicked and
        // an unclicked tab are checked.
        assertEquals(Color.parseColor("#e05a68"), second.getCurrentTextColor());
        assertEquals(Color.parseColor("#808080"), ((TextView) home.findViewById(R.id.firstBtn)).getCurrentTextColor());

        home.findViewById(R.id.thirdBtn).performClick();
        Host.idle();
        assertTrue(shadowOf(page(home).view).getLastLoadedUrl().startsWith("http://127.0.0.1:9380/ztapp/views/study/school.html"));

        home.findViewById(R.id.fourthBtn).performClick();
        Host.idle();
        // Unlike the first three tabs, the fourth loads no URL: it puts the native MineFragment
        // into the web view container.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.webViewContainer) instanceof MineFragment);
        assertEquals(Color.parseColor("#e05a68"), ((TextView) home.findViewById(R.id.fourthBtn)).getCurrentTextColor());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // The assert passes either on the second-press toast or on the activity finishing.
        assertTrue("再按一次退出程序".equals(ShadowToast.getTextOfLatestToast()) || home.isFinishing());
    }

    @Test
    public void withoutTheMenuAndShareExtrasTheTabsShowAndSharingIsOn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuControllerActivity.class)
                .putExtra("indexUri", "http://127.0.0.1:9380/ztapp/index.html");
        // Only the index URI is passed, so every other extra takes its default; the asserts pin
        // what those defaults give: a visible tab bar and isShare set.
        MenuControllerActivity page = Robolectric.buildActivity(MenuControllerActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tab_radioGroup).getVisibility());
        assertTrue(page.isShare);
    }

    @Test
    public void theTitleBarsRightButtonAsksThePageAndBackAsksForASecondPress() throws Exception {
        MenuControllerActivity home = home();
        Page page = page(home);
        // The page is marked loaded before the click, as in MainH5HandlersTest, before any bridge
        // traffic.
        page.finishLoading();
        TextView right = home.findViewById(R.id.right);
        right.setText("管理");
        // Clearing the record right before the click makes the last entry the script the click
        // sent.
        Page.Scripts.run.clear();
        right.performClick();
        String call = Page.Scripts.run.get(Page.Scripts.run.size() - 1);
        // The handler name is matched both with escaped and with plain quotes, since the JSON can
        // arrive embedded as a string inside the script.
        assertTrue(call, call.contains("\\\"handlerName\\\":\\\"functionJs\\\"") || call.contains("\"handlerName\":\"functionJs\""));
        // The regex keeps the callbackId value and allows an optional backslash before each quote;
        // e.g. ...\"callbackId\":\"cb_1\"... yields cb_1.
        String callbackId = call.replaceAll(".*callbackId\\\\?\":\\\\?\"([^\"\\\\]+).*", "$1");
        page.client().shouldOverrideUrlLoading(page.view, "yy://return/_fetchQueue/" + android.net.Uri.encode(
                "[{\"responseId\":\"" + callbackId + "\",\"responseData\":\"ok\"}]"));
        // Answering the call changes the button from the label set above to the new one.
        assertEquals("完成", right.getText().toString());

        // onKeyDown returns true here, so the first back press is consumed and only shows the
        // toast.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

}
