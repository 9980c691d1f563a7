/*
 * Holds the WeChat, QQ and Weibo SDK handles in one lazily created instance and turns a URL, title
 * and description into a share request for each platform, plus an SMS intent. The reg methods must
 * run before the matching share methods, because they create the handles those methods use. WeChat
 * and QQ shares are sent without waiting for a result, and any exception is caught and printed.
 * The first Weibo share runs an SSO authorization, tracked by the marker in ShareInfoUtil. After
 * that, a multi-part message goes out through the handler that regToWB sets up.
 */
package com.jc.android.lookforher_h5.main.presentation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jc.android.base.presentation.App;
import com.jc.android.lookforher_h5.R;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 分享的类，用于分享的配置
 */
public class ShareUtil {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";//微信的应用ID
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";//qq 的id
    public static final String WB_APP_ID = "YOUR_WB_APP_ID";//微博的应用ID

    /**
     * Read when the class is initialized, so the App context must exist before ShareUtil is first
     * used.
     */
    private static final String APP_NAME = AppUtils.getAppName(App.context());

    public static final String REDIRECT_URL = "http://www.sina.com";
    /**
     * 注意：SDK 会将上述 Scope 应用于授权页面。
     * Scope 是 OpenAPI 文档中部分接口的参数，用于标识接口调用权限，目前仅针对旧版 OAuth 2.0 介绍。
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";

    /**
     * Null until regToWB runs; while it is null, shareMessageToWeiBo skips the share without any
     * signal.
     */
    private WbShareHandler wbShareHandler;

    //微信分享的对象
    private IWXAPI iwxapi;
    //qq分享的对象
    private Tencent tencent;
    //singleton对象
    private static ShareUtil shareUtil = null;
    //微博SsoHandler
    private static SsoHandler mSsoHandler;
    //微博分享发送文本状态
    private boolean hasText = true;
    //微博分享发送图片状态
    private boolean hasImage = false;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ShareUtil getInstance() {
        if (shareUtil == null) {
            shareUtil = new ShareUtil();
        }
        return shareUtil;
    }

    /**
     * Returns the static SSO handler, which stays null until the first Weibo share that needs
     * authorization.
     */
    public SsoHandler getSsoHandler() {
        return mSsoHandler;
    }

    public void regToWX(Context context) {
        // Must run before any WeChat share; until then iwxapi is null and the share methods end in
        // a caught NullPointerException.
        iwxapi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);
    }

    public void regToQQ(Context context) {
        // Creates the Tencent instance used by shareToQQ and shareToQzone; before this call
        // tencent is null.
        tencent = Tencent.createInstance(QQ_APP_ID, context);
    }

    /**
     * Installs the Weibo SDK with this app's auth info on every call. The share handler is created
     * again for each activity passed, so shares start from the current one, and registered.
     */
    public void regToWB(Context context, Activity activity) {
        WbSdk.install(
                context,
                new AuthInfo(context, WB_APP_ID, REDIRECT_URL, SCOPE));
        wbShareHandler = new WbShareHandler(activity);
        wbShareHandler.registerApp();
    }

    public WbShareHandler getWbShareHandler() {
        return wbShareHandler;
    }

    public IWXAPI getIwxapi() {
        return iwxapi;
    }

    public void setIwxapi(IWXAPI iwxapi) {
        this.iwxapi = iwxapi;
    }

    public Tencent getTencent() {
        return tencent;
    }

    public void setTencent(Tencent tencent) {
        this.tencent = tencent;
    }

    public String getWxAppId() {
        return WX_APP_ID;
    }

    public String getQqAppId() {
        return QQ_APP_ID;
    }

    /**
     * @param description 分享内容
     */
    public Intent sendSMS(String description) {
        // The smsto: URI has no number, so the user chooses the recipient; the caller must start
        // the returned intent.
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
        sendIntent.putExtra("sms_body", description);
        //通过putExtra()方法指定短信内容
        sendIntent.setType("vnd.android-dir/mms-sms");
        return sendIntent;
    }


    /**
     * 分享好友
     *
     * @param shareUrl
     * @param shareTitle
     * @param description
     */
    public void shareToWXSceneSession(Activity activity,String shareUrl, String shareTitle, String description) {

        // Any failure, including a missing iwxapi, is caught and printed, so the caller gets no
        // signal that the share was not sent.
        try {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = shareUrl;
            WXMediaMessage mWxMediaMessage = new WXMediaMessage(webpageObject);
            mWxMediaMessage.title = shareTitle;
            mWxMediaMessage.description = description;
            // The thumbnail is decoded from icon_logo_share on each call.
            Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_logo_share);
            mWxMediaMessage.setThumbImage(bmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds is used as the transaction id for this request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = mWxMediaMessage;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            iwxapi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the session and timeline shares, this one sends no thumbnail and so needs no
     * activity.
     */
    public void shareToWXSceneFavorite(String shareUrl, String shareTitle, String description) {

        try {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = shareUrl;
            WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
            wxMediaMessage.title = shareTitle;
            wxMediaMessage.description = description;


            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = wxMediaMessage;
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
            iwxapi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareToWXSceneTimeline(Activity activity,String shareUrl, String shareTitle, String description) {

        try {
            WXWebpageObject webpage = new WXWebpageObject();
            //分享出去的网页
            webpage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareTitle;
            msg.description = description;
            //分享的内容缩略图
            Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_logo_share);
            msg.setThumbImage(bmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            //SendMessageToWX.Req.WXSceneTimeline 分享到朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            iwxapi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * APP_NAME fills the appName field, and the given listener is handed to the SDK to receive the
     * share outcome.
     */
    public void shareToQQ(Activity activity, String shareUrl, String shareTitle,
                          String description, IUiListener uiListener) {
        try {
            Bundle qqParams = new Bundle();
            qqParams.putInt("req_type", 1);
            qqParams.putString("title", shareTitle);
            qqParams.putString("summary", description);
            qqParams.putString("targetUrl", shareUrl);
            qqParams.putString("appName", APP_NAME);
            tencent.shareToQQ(activity, qqParams, uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void shareToQzone(Activity activity, String shareUrl, String imagePath, String shareTitle,
                             String description, IUiListener uiListener) {

        try {
            final Bundle bundle = new Bundle();
            // 图文分享类型
            bundle.putInt("req_type", 1);
            //分享的标题
            bundle.putString("title", shareTitle);
            //分享的消息摘要
            bundle.putString("summary", description);
            //点击后跳转的URL
            bundle.putString("targetUrl", shareUrl);
            //分享的图片URL
            ArrayList<String> imageUrlList = new ArrayList<>();
            // The image key takes a list, so the single path is wrapped in a one-element list; a
            // null path becomes a null entry.
            imageUrlList.add(imagePath);
            bundle.putStringArrayList("imageUrl", imageUrlList);
            //应用名称
            bundle.putString("appName", APP_NAME);

            tencent.shareToQzone(activity, bundle, uiListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * An empty or missing marker means no share has been authorized yet. The marker is written
     * before authorization starts, so every later call goes straight to sharing, whatever the
     * outcome of this authorization.
     */
    public void shareToWeiBo(final Activity activity, final String title, final String url, final String des) {
        boolean isNeedAuth = ShareInfoUtil.isFirstShare(App.context());
        if (isNeedAuth) {
            ShareInfoUtil.saveShareInfo(App.context(), "share");
            // The handler is static, built from the first activity that reaches this point and
            // reused for later authorizations.
            if (mSsoHandler == null) {
                mSsoHandler = new SsoHandler(activity);
            }
            mSsoHandler.authorize(new WbAuthListener() {
                // Sharing continues only after authorization succeeds; on cancel or failure the
                // flow ends with nothing sent.
                @Override
                public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
                    shareMessageToWeiBo(activity, title, url, des);
                }

                @Override
                public void cancel() {

                }

                @Override
                public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {

                }
            });

        } else {
            shareMessageToWeiBo(activity, title, url, des);
        }
    }

    private void shareMessageToWeiBo(Activity activity, String title, String url, String des) {


        // With hasText true and hasImage false as the fields stand, the message carries the text
        // and webpage objects but no image.
        if (wbShareHandler != null) {
            WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
            if (hasText) {
                weiboMultiMessage.textObject = getTextObject(title, url, des);
            }
            if (hasImage) {
                weiboMultiMessage.imageObject = getImageObj(activity);
            }
            weiboMultiMessage.mediaObject = getWebPageObject(activity, title, url, des);
            wbShareHandler.shareMessage(weiboMultiMessage, false);
        }
    }

    private TextObject getTextObject(String title, String url, String des) {
        TextObject textObject = new TextObject();
        // Empty parts drop their label but the joining space stays: title A and description B give
        // "标题：A 内容：B", while an empty title gives " 内容：B".
        textObject.text = String.valueOf("" +
                (TextUtils.isEmpty(title) ? "" : "标题：" + title) + " " +
                (TextUtils.isEmpty(des) ? "" : "内容：" + des)
        );
        // String.valueOf on a null string yields "null", so null inputs appear as that text in
        // these fields.
        textObject.title = String.valueOf(title);
        textObject.description = String.valueOf(des);
        textObject.actionUrl = String.valueOf(url);
        return textObject;
    }

    private ImageObject getImageObj(Activity activity) {
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_new_logo);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }


    private WebpageObject getWebPageObject(Activity activity, String title, String url, String des) {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID identifies each webpage object; the thumbnail is icon_new_logo, and an
        // empty or null description becomes "".
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = String.valueOf(title);
        mediaObject.description = TextUtils.isEmpty(des) ? "" : des;

        // 设置 Bitmap 类型的缩略图
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_new_logo);
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = String.valueOf(url);
        mediaObject.defaultText = "";
        return mediaObject;
    }
}
