/*
 * Opens pages in the app's web-view container through ARouter, always at the route
 * /mainWebContainer/webView, passing the URL and title options as extras. The overloads differ
 * only in which extras they set. Some build the URL by plain concatenation of a base and a
 * resource id, and one hides the title bar. toPageFinish appends session query parameters from
 * getWebParams and then closes the current activity.
 */
package com.jc.android.lookforher_h5.main.presentation.utils;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jc.android.base.data.net.utils.DeviceUtil;
import com.jc.android.base.presentation.App;

import java.io.IOException;

public class RouterUtils {


    /**
     * The URL is indexUri followed directly by resId with no separator, so a base ending in "?id="
     * and a resId of "42" give "...?id=42". Prefixing "" turns a null title into the text "null".
     */
    public static void toPage(String titleName, String titleRight, String indexUri, String resId) {

        ARouter.getInstance().build("/mainWebContainer/webView")
                .withString("indexUri", indexUri + resId)
                .withString("titleName", "" + titleName)
                .withString("titleRight", "" + titleRight)
                .withBoolean("isHasTitleBack", true)
                .withBoolean("isSPA", false)
                .navigation();
    }

    /**
     * Works like the four-argument form but has no titleRight; the boolean is passed on under the
     * extra name isShare.
     */
    public static void toPage(String titleName, String indexUri, String resId, boolean isShowScan) {

        ARouter.getInstance().build("/mainWebContainer/webView")
                .withString("indexUri", indexUri + resId)
                .withString("titleName", "" + titleName)
                .withBoolean("isHasTitleBack", true)
                .withBoolean("isSPA", false)
                .withBoolean("isShare", isShowScan)
                .navigation();
    }

    public static void toPage(String titleName, String indexUri) {

        ARouter.getInstance().build("/mainWebContainer/webView")
                .withString("indexUri", indexUri)
                .withString("titleName", "" + titleName)
                .withBoolean("isHasTitleBack", true)
                .withBoolean("isSPA", false)
                .navigation();
    }

    public static void toPage(String titleName, String indexUri, boolean isHasTitleBack) {

        ARouter.getInstance().build("/mainWebContainer/webView")
                .withString("indexUri", indexUri)
                .withString("titleName", "" + titleName)
                .withBoolean("isHasTitleBack", isHasTitleBack)
                .withBoolean("isSPA", false)
                .navigation();
    }

    public static final int TYPE_NO_CLEAR_CACHE = 1;

    /**
     * Sets isTitle false and sends no title or back-button extras.
     */
    public static void toPage(String indexUri) {

        ARouter.getInstance().build("/mainWebContainer/webView")
                .withString("indexUri", indexUri)
                .withBoolean("isSPA", false)
                .withBoolean("isTitle", false)
                .navigation();
    }

    public static void toPageFinish(String titleName, String indexUri) {

        ARouter.getInstance().build("/mainWebContainer/webView")
                .withString("indexUri", indexUri + getWebParams())
                .withString("titleName", "" + titleName)
                .withBoolean("isSPA", false)
                .navigation();

        // Finishing happens right after navigation is requested, so the calling page is removed
        // from the back stack.
        App.context().getCurrentActivity().finish();
    }


    /**
     * The timestamp is never empty, so the result always starts with "?timestamp=<millis>" and
     * every later part begins with "&", making it the whole query string of the target URL. An
     * empty package name, device id or token is left out; with no stored token the result is
     * "?timestamp=<millis>&client-app-id=<package>&client-device-id=<id>".
     */
    public static String getWebParams() {
        //时间戳
        String timeStamp = String.valueOf(System.currentTimeMillis());
        timeStamp = TextUtils.isEmpty(timeStamp) ? "" : ("?timestamp=" + timeStamp);
        //app Id
        String appId = App.context().getPackageName();
        appId = TextUtils.isEmpty(appId) ? "" : ("&client-app-id=" + appId);
        //deviceId
        String deviceId = "";
        // A failure reading the device id leaves it as an empty string, so the id is omitted and
        // the rest of the parameters are still built.
        try {
            deviceId = DeviceUtil.getDeviceId(App.context());
            deviceId = TextUtils.isEmpty(deviceId) ? "" : ("&client-device-id=" + deviceId);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Token
        String token = LocalToken.getToken(App.context());
        token = TextUtils.isEmpty(token) ? "" : ("&access-token=" + token);
        return timeStamp + appId + deviceId + token;
    }

    private static String getTimeStamp() {
        return "?currentTime=" + System.currentTimeMillis();
    }
}
