/*
 * Calls each JavaScript bridge handler of the H5 container on a page from the local server,
 * through Page and its Scripts shadow, and compares what the handler answers. The first test seeds
 * a cached user and a wifi network, then checks the handlers that report state. The second checks
 * the handlers that start the update, browser and login screens, go back, clear the token and
 * finish the activity.
 */
package com.jc.android.h5container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jc.android.Host;
import com.jc.android.base.data.cache.LocalToken;
import com.jc.android.base.presentation.App;
import com.jc.android.h5container.presentation.plugin.H5PluginSetting;
import com.jc.android.update.presentation.view.UpdateActivity;
import com.jc.android.user.data.cache.UserCache;
import com.jc.android.user.data.entity.User;
import com.jc.android.user.presentation.view.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Page.Scripts.class)
public class BridgeHandlersTest {

    /**
     * The page is served by the local server that the Host rule starts before each test and stops
     * after it.
     */
    private static final String INDEX = "http://127.0.0.1:9380/ztapp/index.html";

    @Rule
    public final Host host = new Host();

    @Test
    public void theHandlersThatReadStateAnswerThePage() throws Exception {
        User user = new User();
        user.setLoginName("13900000021");
        // getUserInfo answers only the login name, and getUserAllInfo answers the whole cached
        // user as JSON.
        UserCache.getInstance(App.context()).saveUser(user);
        Host.online(true);
        Page page = Page.of(INDEX, H5PluginSetting.NONE);
        page.finishLoading();
        // The URL is read after loading finishes, so the compared value is the one the view really
        // loaded and not INDEX itself.
        String loaded = page.view.getUrl();

        assertEquals("13900000021", page.call("getUserInfo", ""));
        assertTrue(page.call("getUserAllInfo", "").contains("\"loginName\":\"13900000021\""));
        // This answer matches the wifi network that Host.online set above.
        assertEquals("WIFI", page.call("getNetworkState", ""));
        assertEquals("http://127.0.0.1:9380/app/", page.call("getCurrentHostUrl", ""));
        assertEquals(loaded, page.call("getCurrentLoadedUrl", ""));
        assertEquals(page.view.getOriginalUrl(), page.call("getCurrentOriginalUrl", ""));
    }

    @Test
    public void theHandlersThatActDoTheirWorkAndAnswer() throws Exception {
        Page page = Page.of(INDEX, H5PluginSetting.NONE);
        page.finishLoading();

        // checkUpdate answers at once, but the update screen starts later, so the test runs the
        // looper until a start is recorded.
        assertEquals("checkUpdate exe, response data from Java", page.call("checkUpdate", ""));
        Host.await(() -> shadowOf(page.activity).peekNextStartedActivity() != null);
        assertEquals(UpdateActivity.class.getName(), shadowOf(page.activity).getNextStartedActivity().getComponent().getClassName());

        assertEquals("openInBrowser exe, response data from Java", page.call("openInBrowser", "http://127.0.0.1:9380/ztapp/index.html"));
        Intent browser = shadowOf(page.activity).getNextStartedActivity();
        // The link is sent wrapped in a chooser, with the browser's view intent as its
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, browser.getAction());
        assertEquals("http://127.0.0.1:9380/ztapp/index.html",
                ((Intent) browser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        // With history reported, the handler must call goBack on the view exactly once.
        shadowOf(page.view).setCanGoBack(true);
        assertEquals("Let current Activity or webview page go back.", page.call("goBack", ""));
        assertEquals(1, shadowOf(page.view).getGoBackInvocations());
        // A token is saved first, so the empty value afterwards shows that logout cleared it.
        LocalToken.saveToken(App.context(), "token");
        assertEquals("logout exe, response data from Java", page.call("logout", ""));
        assertEquals("", LocalToken.getToken(App.context()));
        assertEquals(LoginActivity.class.getName(), shadowOf(page.activity).getNextStartedActivity().getComponent().getClassName());

        // finishCurUI runs last because it closes the activity that the earlier handlers start
        // from.
        assertEquals("finish current Activity", page.call("finishCurUI", ""));
        assertTrue(page.activity.isFinishing());
    }
}
