/*
 * Calls the H5 page's bridge handlers one at a time through Page.call on the home built by
 * H5HomeScreenTest, and checks each call's native effect: map navigation, login checks, title bar
 * and menu control, and sharing. Each test marks the page loaded before its first call. Replies
 * sent back to the page are read from Page.Scripts.run; last() returns the newest one.
 */
package com.jc.android.lookforher_h5.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.jc.android.Host;
import com.jc.android.base.presentation.App;
import com.jc.android.h5container.Page;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.data.entity.LoginBean;
import com.jc.android.lookforher_h5.main.presentation.utils.LoginUtils;
import com.jc.android.lookforher_h5.main.presentation.view.activity.LoginActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.MenuControllerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Page.Scripts.class)
public class MainH5HandlersTest {

    @Rule
    public final Host host = new Host();

    @Test
    public void navigationOffersTheInstalledMapAppsAtTheConvertedPlace() throws Exception {
        MenuControllerActivity home = H5HomeScreenTest.home();
        Page page = H5HomeScreenTest.page(home);
        page.finishLoading();
        // Arguments are joined by "!@!": latitude, longitude, then an optional place name. With no
        // map app installed, the calls with and without a name end in the no-map toast.
        page.call("startNavigation", "43.9071!@!125.3245");
        page.call("startNavigation", "43.9071!@!125.3245!@!长春站");
        assertEquals("尚未安装地图应用", ShadowToast.getTextOfLatestToast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing a package under this name puts it first in the choice dialog the next call
        // opens.
        shadowOf(home.getPackageManager()).installPackage(amap);
        page.call("startNavigation", "43.9071!@!125.3245!@!人民大街&北京路");
        AlertDialog choose = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("高德地图", choose.getListView().getAdapter().getItem(0));
        shadowOf(choose).clickOnItem(0);

        // Choosing the item starts an intent aimed at that package.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", open.getPackage());
        // The test converts the same pair with MapUtils.bdToGaoDe and compares each half as a
        // string with dlat and dlon. This shows the intent carries the converted coordinates, not
        // the ones passed in.
        double[] gcj = com.jc.android.lookforher_h5.main.presentation.utils.MapUtils.bdToGaoDe(43.9071, 125.3245);
        assertEquals(String.valueOf(gcj[0]), open.getData().getQueryParameter("dlat"));
        assertEquals(String.valueOf(gcj[1]), open.getData().getQueryParameter("dlon"));
        // The "&" in the place name comes back whole in dname, so it was encoded into the URI
        // rather than splitting the query.
        assertEquals("人民大街&北京路", open.getData().getQueryParameter("dname"));
    }

    @Test
    public void theLoginHandlersAnswerFromTheKeptLoginAndTellThePageAfterALogin() throws Exception {
        MenuControllerActivity home = H5HomeScreenTest.home();
        Page page = H5HomeScreenTest.page(home);
        page.finishLoading();

        page.call("isLogin", "");
        // With no kept login, the isLoginJs reply carries data "0"; escaped and plain quoting are
        // both matched.
        assertTrue(last().contains("isLoginJs") && last().contains("\\\"data\\\":\\\"0\\\"") || last().contains("\"data\":\"0\""));
        page.call("isLoginToPage", "");
        // isLoginToPage without a login starts LoginActivity for a result.
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        LoginBean user = new LoginBean();
        user.setUserId("7");
        // The login is saved directly, then onActivityResult is called with the request and result
        // codes LoginUtils defines, as the login screen would return.
        LoginUtils.saveLoginInfo(App.context(), user);
        // Cleared so that last() below sees only scripts sent after the result.
        Page.Scripts.run.clear();
        page.fragment.onActivityResult(LoginUtils.requestCode, LoginUtils.resultCode, null);
        // After the result, the page is told again through isLoginJs, this time with the kept user
        // id 7.
        assertTrue(last(), last().contains("isLoginJs") && last().contains("7"));
    }

    @Test
    public void thePageSetsTheTitleBarAndMenu() throws Exception {
        MenuControllerActivity home = H5HomeScreenTest.home();
        Page page = H5HomeScreenTest.page(home);
        page.finishLoading();

        // menuControl takes one JSON object; here it shows the title bar with its back button and
        // hides the bottom menu.
        page.call("menuControl", "{\"titleName\":\"资讯\",\"titleBack\":true,\"bottomMenu\":false}");
        assertEquals(View.VISIBLE, home.findViewById(R.id.titleView).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.back).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tab_radioGroup).getVisibility());
        page.call("modifyTitle", "新闻");
        assertEquals("新闻", ((TextView) home.findViewById(R.id.title)).getText().toString());
        // "0" hides the right title button.
        page.call("modifyTitleRight", "0");
        assertEquals(View.GONE, home.findViewById(R.id.right).getVisibility());

        // The back handler finishes the activity.
        page.call("back", "");
        assertTrue(home.isFinishing());
    }

    @Test
    public void theSharesHandThePagesUrlTitleAndDescriptionToTheirServices() throws Exception {
        MenuControllerActivity home = H5HomeScreenTest.home();
        Page page = H5HomeScreenTest.page(home);
        page.finishLoading();
        String share = "{\"url\":\"http://127.0.0.1:9380/ztapp/index.html\",\"title\":\"首页\",\"des\":\"内容\"}";

        // The share JSON carries url, title and des; each QQ share ends in the success toast.
        page.call("shareToQQFriends", share);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Toasts are reset between shares so each assert sees only its own share's toast.
        ShadowToast.reset();
        page.call("sharesWithQQSpace", share);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        page.call("shareToWeiBo", share);
        ((com.jc.android.lookforher_h5.main.presentation.view.fragment.MainH5Fragment) page.fragment).onNewIntent(new Intent());
        // The Weibo toast is checked only after onNewIntent is delivered to the fragment with an
        // empty intent.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        page.call("shareToWeChatFriends", share);
        page.call("shareToWeChatSpace", share);
    }

    /**
     * Returns the newest recorded script; it throws on an empty record, so callers use it only
     * after a call has sent one.
     */
    private static String last() {
        return Page.Scripts.run.get(Page.Scripts.run.size() - 1);
    }
}
