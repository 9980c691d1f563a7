/*
 * Tests the H5 container fragment through Page: loading behind a placeholder, the order of
 * injected scripts, the network receiver, the error view, reload on reconnect, the back key, and
 * which requests the web view client intercepts. Page.Scripts records in order the JavaScript run
 * on the view. Host starts the local server each test fetches from and switches the network on or
 * off.
 */
package com.jc.android.h5container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceResponse;

import com.jc.android.Host;
import com.jc.android.h5container.presentation.plugin.H5PluginSetting;
import com.jc.android.h5container.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Page.Scripts.class)
public class H5ContainerTest {

    private static final String INDEX = "http://127.0.0.1:9380/ztapp/index.html";

    @Rule
    public final Host host = new Host();

    @Test
    public void loadsThePageBehindAPlaceholderThenRunsThePageHooks() {
        Page page = Page.of(INDEX, H5PluginSetting.NONE);
        String loaded = shadowOf(page.view).getLastLoadedUrl();
        // The container appends an index, the client app id and the device id as query parameters,
        // so only the prefix up to the device id is fixed.
        assertTrue(loaded, loaded.startsWith(INDEX + "?idx=1&client_app_id=com.jc.android.lookforher_h5&client_device_id="));
        View placeholder = page.container.findViewById(R.id.cache_img);
        // The placeholder image must cover the view until loading has finished.
        assertEquals(View.VISIBLE, placeholder.getVisibility());

        page.finishLoading();

        assertEquals(View.GONE, placeholder.getVisibility());
        // The jcmp object must be defined before the page's load hook runs, and the
        // WebViewJavascriptBridge object only after it. Each index is the first recorded script
        // containing that text.
        int jcmp = indexOf("window.jcmp");
        int hook = Page.Scripts.run.indexOf("onPageLoadedFromMobile()");
        int bridge = indexOf("window.WebViewJavascriptBridge = {");
        assertTrue(Page.Scripts.run.toString(), jcmp >= 0 && jcmp < hook && hook < bridge);
    }

    @Test
    public void aRecreatedViewKeepsOneNetworkReceiver() {
        Page page = Page.of(INDEX, H5PluginSetting.NONE);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // This count is the baseline. A recreated view that registered again without unregistering
        // would raise it.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size();

        FragmentManager fragments = page.activity.getSupportFragmentManager();
        // commitNow runs each transaction at once, so the view is destroyed and built again before
        // the count is taken.
        fragments.beginTransaction().detach(page.fragment).commitNow();
        fragments.beginTransaction().attach(page.fragment).commitNow();

        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size());
    }

    @Test
    public void aLoadErrorShowsTheErrorViewWhoseTapReloads() {
        Page page = Page.of(INDEX, H5PluginSetting.NONE);
        // An error for the main URL is delivered straight to the client, with no real network
        // failure needed.
        page.client().onReceivedError(page.view, -2, "host lookup", INDEX);

        assertEquals(View.VISIBLE, page.container.getErrorContainer().getVisibility());
        // Tapping the error image must reload the view exactly once.
        page.container.findViewById(R.id.image_error).performClick();
        assertEquals(1, shadowOf(page.view).getReloadInvocations());
    }

    @Test
    public void thePageReloadsWhenTheNetworkComesBack() {
        Page page = Page.of(INDEX, H5PluginSetting.NONE);
        // The offline broadcast must not reload the page. Only the later broadcast back on wifi
        // reloads it, so two broadcasts give a count of one.
        Host.online(false);
        page.activity.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle();
        Host.online(true);
        page.activity.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle();

        assertEquals(1, shadowOf(page.view).getReloadInvocations());
        assertEquals("重新连接到网络，页面即将自动刷新！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backGoesBackInThePageOrAsksForASecondPressInASinglePageApp() {
        Page page = Page.of(INDEX, H5PluginSetting.NONE);
        shadowOf(page.view).setCanGoBack(true);
        // With history, back is consumed by going back in the page and returns true.
        assertTrue(page.container.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals(1, shadowOf(page.view).getGoBackInvocations());

        shadowOf(page.view).setCanGoBack(false);
        // In single-page-app mode with no history, the first back only shows a toast and keeps the
        // activity. The second returns false and finishes it.
        page.container.notifyIsSpa(true);
        assertTrue(page.container.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(page.activity.isFinishing());
        assertFalse(page.container.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void aBusinessServerRequestIsFetchedWithTheTokenAndOtherRequestsAreNot() throws Exception {
        // Registering and logging in store a token in the app, which the proxied request needs for
        // the server to answer with this user.
        host.register("13900000011", "secret");
        host.login("13900000011", "secret");
        Page page = Page.of(INDEX, H5PluginSetting.NONE);

        // A path with the JCMP_BASE_URL segment is answered by the client itself. The answer must
        // hold the logged-in user, which shows the stored token went with the request.
        WebResourceResponse proxied = page.client().shouldInterceptRequest(page.view,
                "http://127.0.0.1:9380/ztapp/JCMP_BASE_URL/gateway/api/user/info");
        assertTrue(read(proxied).contains("\"loginName\":\"13900000011\""));

        // A page on the same server without that segment is not intercepted. A null response
        // leaves the load to the web view.
        assertNull(page.client().shouldInterceptRequest(page.view, "http://127.0.0.1:9380/ztapp/views/news/newsList.html"));
    }

    @Test
    public void aStaticResourceIsFetchedOnceThenServedFromTheCache() throws Exception {
        Page page = Page.of(INDEX, H5PluginSetting.NONE);
        page.finishLoading();
        String css = "http://127.0.0.1:9380/ztapp/css/app.css";

        assertTrue(read(page.client().shouldInterceptRequest(page.view, css)).contains("font-family"));
        // The server is stopped, so the second answer can only come from the client's cache.
        host.server.stop();
        assertTrue(read(page.client().shouldInterceptRequest(page.view, css)).contains("font-family"));

        // An mp3 under the same path and a stylesheet on another host both come back null, so
        // neither is cached by the client.
        assertNull(page.client().shouldInterceptRequest(page.view, "http://127.0.0.1:9380/ztapp/audio/intro.mp3"));
        assertNull(page.client().shouldInterceptRequest(page.view, "http://other.example/ztapp/css/app.css"));
    }

    @Test
    public void theCacheModeFollowsTheNetworkState() {
        Page page = Page.of(INDEX, H5PluginSetting.NONE);
        Host.online(false);
        // The cache mode is set when loading finishes, from the network state at that moment:
        // offline prefers the cache, and online uses the default mode.
        page.finishLoading();
        assertEquals(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK, page.view.getSettings().getCacheMode());
        Host.online(true);
        page.finishLoading();
        assertEquals(android.webkit.WebSettings.LOAD_DEFAULT, page.view.getSettings().getCacheMode());
    }

    /**
     * Returns the index of the first recorded script containing part, or -1, which makes the order
     * check above fail.
     */
    private int indexOf(String part) {
        for (int i = 0; i < Page.Scripts.run.size(); i++) {
            if (Page.Scripts.run.get(i).contains(part)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null response fails the test. The \A delimiter reads the whole stream as one token, and an
     * empty body throws NoSuchElementException.
     */
    private static String read(WebResourceResponse response) {
        assertNotNull(response);
        try (Scanner scanner = new Scanner(response.getData(), "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
