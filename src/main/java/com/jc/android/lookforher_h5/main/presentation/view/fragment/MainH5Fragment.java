/*
 * Shows an H5 page inside a web view container and connects the page to native features through JS
 * bridge handlers: map navigation, closing the host screen, login checks, social sharing, and the
 * host activity's title bar and menu. The flow starts in getInstance, which packs the URL, plugin
 * flags and share flag into arguments. onCreate reads them and builds the PluginPerformer once.
 * onCreateView inflates the container, and init registers a connectivity receiver and loads the
 * URL with client, device, token and server query parameters. It then binds the performer,
 * registers the share SDKs and the bridge handlers. Results from other screens come back through
 * onActivityResult and are routed to the audio plugin, the file chooser, the Tencent SDK, the
 * login notice and the Weibo SSO handler.
 */
package com.jc.android.lookforher_h5.main.presentation.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jc.android.base.data.cache.LocalToken;
import com.jc.android.base.data.entity.Config;
import com.jc.android.base.data.net.utils.DeviceUtil;
import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.utils.ToastUtils;
import com.jc.android.base.presentation.view.fragment.BaseFragment;
import com.jc.android.config.domain.interactor.GetConfig;
import com.jc.android.h5container.presentation.components.broadcast.INetworkAction;
import com.jc.android.h5container.presentation.components.broadcast.NetworkChanged;
import com.jc.android.h5container.presentation.components.errorview.DefaultErrorView;
import com.jc.android.h5container.presentation.components.webview.WeWebview;
import com.jc.android.h5container.presentation.components.webview.WeWebviewContainer;
import com.jc.android.h5container.presentation.components.webview.WeWebviewHelper;
import com.jc.android.h5container.presentation.plugin.AudioRecordPlugin;
import com.jc.android.h5container.presentation.plugin.H5PluginSetting;
import com.jc.android.h5container.presentation.plugin.PluginPerformer;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.data.entity.BodyData;
import com.jc.android.lookforher_h5.main.data.entity.MenuBody;
import com.jc.android.lookforher_h5.main.presentation.utils.BaseIUiListener;
import com.jc.android.lookforher_h5.main.presentation.utils.CommonUtils;
import com.jc.android.lookforher_h5.main.presentation.utils.LoginUtils;
import com.jc.android.lookforher_h5.main.presentation.utils.MapUtils;
import com.jc.android.lookforher_h5.main.presentation.utils.MyMapLocation;
import com.jc.android.lookforher_h5.main.presentation.utils.ShareUtil;
import com.jc.android.lookforher_h5.main.presentation.view.activity.LoginActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.MainWebViewActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.MenuControllerActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * @description 展示 h5 页面的 fragment
 */
public class MainH5Fragment extends BaseFragment implements INetworkAction,WbShareCallback{
    /**
     * Set in onCreateView and released in onDestroy; it owns the web view, the error view and the
     * bound plugin performer.
     */
    private WeWebviewContainer mWebViewContainer;

    /**
     * Created in init with this fragment as its INetworkAction; unregistered both in init, when
     * the view is rebuilt, and in onDestroy.
     */
    private NetworkChanged mNetworkChanged;
    /**
     * Set true only when connectivity is lost, so the page reloads only on a real recovery and not
     * on every "available" callback.
     */
    private boolean isNetworkUnused;

    // a pluginPerformer makes pluginSetting(configurations and data) effective
    private PluginPerformer mPluginPerformer;

    /**
     * Built eagerly with App.context(); init uses buildUseCase() to read the business server that
     * goes into the page URL.
     */
    private GetConfig getConfig = new GetConfig(App.context());
    public static final String TAG = MainH5Fragment.class.getSimpleName();
    private SsoHandler mSsoHandler;
    private BaseIUiListener mIUiListener;
    /**
     * Holds the ShareUtil singleton; registered in onCreateView, then fetched again by the Weibo
     * handler and by onNewIntent.
     */
    private ShareUtil shareUtil;
    private MyMapLocation myMapLocation;
    /**
     * Same web view as mWebViewContainer.getWebview(); the handlers and onActivityResult use it to
     * push values back to JS through callHandler.
     */
    private WeWebview webView;
    /**
     * Starts as true and is overwritten in onCreate with the "SHARE" argument, which the factories
     * always store.
     */
    private boolean isShare = true;
    /**
     * Used only as the image of Qzone shares; the other share calls take no image from here.
     */
    String imageUrl = "http://share.example/img/icon_logo_zt2.png";
    public WeWebviewContainer getWebViewContainer() {
        return mWebViewContainer;
    }

    /**
     * The page URL actually loaded: uri plus the query parameters added in init.
     */
    private String mainUrl;
    private String uri;
    /**
     * Guards performer creation so that a second onCreate on the same instance keeps the first
     * PluginPerformer.
     */
    private boolean isFirstIn = true;

    public static final String INDEX_URL = "indexUrl";
    public static final String PLUGINS = "PLUGINS";
    public MainH5Fragment() {
    }

    /**
     * Delegates with plugins = 0, so the result has no plugin flags and SHARE is false.
     */
    public static MainH5Fragment getInstance(String url) {
        return getInstance(url, 0);
    }

    /**
     * Always stores SHARE as false; use the three-argument overload to choose it.
     */
    public static MainH5Fragment getInstance(String url, int plugins) {
        MainH5Fragment me = new MainH5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(INDEX_URL, url);
        bundle.putInt(PLUGINS, plugins);
        bundle.putBoolean("SHARE",false);
        me.setArguments(bundle);
        return me;
    }
    public static MainH5Fragment getInstance(String url, int plugins,boolean isShare) {
        MainH5Fragment me = new MainH5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(INDEX_URL, url);
        bundle.putInt(PLUGINS, plugins);
        bundle.putBoolean("SHARE",isShare);
        me.setArguments(bundle);
        return me;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, uri stays null, so init shows the "configure home URL" toast.
        // mPluginPerformer also stays null, so onCreateView skips binding it.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        uri = bundle.getString(INDEX_URL);
        // Bundle.getInt returns 0 when the key is absent, the same value the one-argument factory
        // stores.
        int plugins = bundle.getInt(PLUGINS);
        isShare = bundle.getBoolean("SHARE");

        if(isFirstIn){
            H5PluginSetting h5PluginSetting = new H5PluginSetting();
            mPluginPerformer = new PluginPerformer(h5PluginSetting, plugins);
            isFirstIn = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the XML root's layout params are dropped;
        // the next line sets MATCH_PARENT params by hand to fill the host.
        View view = inflater.inflate(R.layout.fragment_webview,null);
        mWebViewContainer = view.findViewById(R.id.webViewContainer);
        mWebViewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // add a error page
        mWebViewContainer.addErrorView(new DefaultErrorView(getActivity(), R.layout.webview_error, mWebViewContainer));

        // Must run after mWebViewContainer is assigned, because init calls loadUrl on it. The page
        // therefore starts loading before the performer is bound.
        init();
        // bind the performer with containerView
        if(mPluginPerformer != null){
            mWebViewContainer.bindPerformer(mPluginPerformer);
            // invoke onCreate method of Performer to do some init operation
            mPluginPerformer.onCreate(mWebViewContainer);
        }

        // The WX, QQ and WB SDKs are registered each time the view is created; the share handlers
        // below depend on this.
        shareUtil = ShareUtil.getInstance();
        shareUtil.regToWX(App.context());
        shareUtil.regToQQ(App.context());
        shareUtil.regToWB(App.context(),getActivity());
        // Each override only delegates to BaseIUiListener. The same instance receives QQ share
        // results and Tencent results in onActivityResult.
        mIUiListener = new BaseIUiListener() {
            @Override
            public void onComplete(Object o) {
                super.onComplete(o);
            }

            @Override
            public void onError(UiError uiError) {
                super.onError(uiError);
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        };

        // Fetched before any registerHandler call, because every bridge handler below is
        // registered on this web view.
        webView = mWebViewContainer.getWebview();
        WebSettings webSettings = webView.getSettings();
        webSettings.setMediaPlaybackRequiresUserGesture(false);  // h5视频无需用户点击即可播放
        // setAppCacheMaxSize takes bytes: 1024*1024*8 = 8,388,608.
        webSettings.setAppCacheMaxSize(1024*1024*8);  // 8M cache
        // setMixedContentMode is applied only on API 21 (Lollipop) and above; older devices keep
        // the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }

        /**
         *  h5 开启地图导航
         */
        webView.registerHandler("startNavigation", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {

                    // For example, "31.2!@!121.4!@!Station" yields 31.2 and 121.4 from
                    // Double.valueOf and the label "Station". Any fields after the third are
                    // ignored, and null data throws a NullPointerException that is caught below.
                    String[] str = data.split("!@!");
                    MapUtils.popSelectWindow(getActivity(),Double.valueOf(str[0]),Double.valueOf(str[1]),str[2]);

                } catch (NumberFormatException | IndexOutOfBoundsException | NullPointerException e) {
                    // Data that is not "lat!@!lon!@!address" opens no map.
                    e.printStackTrace();
                }
                // Logged whether or not the parse succeeded, so failed payloads also appear in the
                // log.
                Log.e(TAG,"start map navigation data:"+data);
            }
        });
        webView.registerHandler("back", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Finishes the host activity; the bridge callback function is not invoked.
                getActivity().finish();
            }
        });
        /**
         * 未登录时跳转登录页
         */
        webView.registerHandler("isLoginToPage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Nothing happens when the user is already logged in. Otherwise the login screen
                // opens from this fragment, so its result returns to onActivityResult, which then
                // pushes "isLoginJs".
                boolean isLogin = LoginUtils.isLogin(App.context());
                if (!isLogin){
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), LoginUtils.requestCode);
                }
            }
        });
        /**
         * 判断是否登录
         */
        webView.registerHandler("isLogin", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Defaults to "0" when there is no login info or the user id is empty. The answer
                // goes back through a separate "isLoginJs" call, not the CallBackFunction, in the
                // same format onActivityResult uses.
                String userId = "0";
                if (LoginUtils.getLoginInfo(App.context()) != null && !TextUtils.isEmpty(LoginUtils.getLoginInfo(App.context()).getUserId())) {
                    userId = LoginUtils.getLoginInfo(App.context()).getUserId();
                }
                webView.callHandler("isLoginJs", userId, null);
            }
        });
        /**
         * 分享到微信好友
         */
        webView.registerHandler("shareToWeChatFriends", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // Every share handler follows this pattern. BodyData is parsed from JSON, and
                    // a syntax error is logged and leaves it null. Gson also returns null for null
                    // or empty input, and a null BodyData means nothing is shared.
                    BodyData bodyData = null;
                    try {
                        Gson gson = new Gson();
                        bodyData = gson.fromJson(data, BodyData.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (bodyData != null) {
                        // The session scene sends to a single chat; the Timeline handler below
                        // uses the same fields.
                        shareUtil.shareToWXSceneSession(getActivity(),bodyData.getUrl(),bodyData.getTitle(),bodyData.getDes());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        /**
         * 分享到微信朋友圈
         */
        webView.registerHandler("shareToWeChatSpace", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    BodyData bodyData = null;
                    try {
                        Gson gson = new Gson();
                        bodyData = gson.fromJson(data, BodyData.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (bodyData != null) {
                        // Same payload as shareToWeChatFriends but sent to the timeline scene.
                        shareUtil.shareToWXSceneTimeline(getActivity(),bodyData.getUrl(),bodyData.getTitle(),bodyData.getDes());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        /**
         * 分享到QQ好友
         */
        webView.registerHandler("shareToQQFriends", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    BodyData bodyData = null;
                    try {
                        Gson gson = new Gson();
                        bodyData = gson.fromJson(data, BodyData.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (bodyData != null) {
                        // mIUiListener receives the QQ result; the result data also reaches
                        // Tencent through onActivityResult.
                        shareUtil.shareToQQ(getActivity(),bodyData.getUrl(),bodyData.getTitle(),bodyData.getDes(),mIUiListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        /**
         * 分享到qq空间
         */
        webView.registerHandler("sharesWithQQSpace", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    BodyData bodyData = null;
                    try {
                        Gson gson = new Gson();
                        bodyData = gson.fromJson(data, BodyData.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (bodyData != null) {
                        // Qzone is the only share that takes an image, and it comes from the
                        // imageUrl field, not from the page payload.
                        shareUtil.shareToQzone(getActivity(),bodyData.getUrl(),imageUrl,bodyData.getTitle(),bodyData.getDes(),mIUiListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        /**
         * 分享到微博
         */
        webView.registerHandler("shareToWeiBo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    BodyData bodyData = null;
                    try {
                        Gson gson = new Gson();
                        bodyData = gson.fromJson(data, BodyData.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (bodyData != null) {
                        // Fetches the singleton again and re-registers WB with the current
                        // activity just before sharing. Note the argument order here is title,
                        // url, des, unlike the WX and QQ calls.
                        shareUtil = ShareUtil.getInstance();
                        shareUtil.regToWB(App.context(), getActivity());
                        shareUtil.shareToWeiBo(getActivity(),bodyData.getTitle(),bodyData.getUrl(),bodyData.getDes());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        /**
         * 改变导航标题
         */
        webView.registerHandler("modifyTitle", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // The data is the raw title text, not JSON. Only MenuControllerActivity and
                // MainWebViewActivity hosts are updated; any other host ignores the call.
                if (getActivity() instanceof MenuControllerActivity) {
                    MenuControllerActivity activity = (MenuControllerActivity) getActivity();
                    if (activity !=null && activity.title != null) {
                        activity.title.setText(data);
                    }
                }else if (getActivity() instanceof MainWebViewActivity) {
                    MainWebViewActivity activity = (MainWebViewActivity) getActivity();
                    if (activity !=null && activity.title != null) {
                        activity.title.setText(data);
                    }
                }
            }
        });
        /**
         * 控制导航栏右边按钮
         */
        webView.registerHandler("modifyTitleRight", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (getActivity() instanceof MenuControllerActivity) {
                    MenuControllerActivity activity = (MenuControllerActivity) getActivity();
                    if (activity !=null && activity.right != null) {
                        // Only "0" hides and "1" shows the right button; any other value leaves
                        // its visibility unchanged.
                        if ("0".equals(data)) {
                            activity.right.setVisibility(View.GONE);
                        }else if ("1".equals(data)) {
                            activity.right.setVisibility(View.VISIBLE);
                        }
                    }
                }else if (getActivity() instanceof MainWebViewActivity) {
                    MainWebViewActivity activity = (MainWebViewActivity) getActivity();
                    if (activity !=null && activity.right != null) {
                        if ("0".equals(data)) {
                            activity.right.setVisibility(View.GONE);
                        }else if ("1".equals(data)) {
                            activity.right.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        /**
         * H5要求原生控制的事件
         */
        webView.registerHandler("menuControl", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Parsing happens before any view change, so malformed JSON is caught by the outer
                // catch and leaves the bar as it was.
                try {
                    if (getActivity() instanceof MenuControllerActivity) {
                        MenuControllerActivity activity = (MenuControllerActivity) getActivity();
                        if (activity !=null) {
                            Gson gson = new Gson();
                            MenuBody menuBody = gson.fromJson(data, MenuBody.class);
                            if (menuBody != null) {
                                if (activity.title != null) {
                                    // An empty titleName hides the whole titleView; otherwise it
                                    // is shown and the text is set. Note this branch is gated on
                                    // title, not titleView, being non-null.
                                    if (TextUtils.isEmpty(menuBody.getTitleName())) {
                                        activity.titleView.setVisibility(View.GONE);
                                    } else {
                                        activity.titleView.setVisibility(View.VISIBLE);
                                        activity.title.setText(CommonUtils.stringNotEmpty(menuBody.getTitleName()));
                                    }
                                }
                                if (activity.back != null) {
                                    // isTitleBack and isBottomMenu map directly to VISIBLE or GONE
                                    // on back and menuView.
                                    if (menuBody.isTitleBack()) {
                                        activity.back.setVisibility(View.VISIBLE);
                                    } else {
                                        activity.back.setVisibility(View.GONE);
                                    }
                                }
                                if (activity.menuView != null) {
                                    if (menuBody.isBottomMenu()) {
                                        activity.menuView.setVisibility(View.VISIBLE);
                                    } else {
                                        activity.menuView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }else if (getActivity() instanceof MainWebViewActivity) {

                        // Mirrors the MenuControllerActivity branch field for field; a change to
                        // one branch needs the same change in the other.
                        MainWebViewActivity activity = (MainWebViewActivity) getActivity();
                        if (activity !=null) {
                            Gson gson = new Gson();
                            MenuBody menuBody = gson.fromJson(data, MenuBody.class);
                            if (menuBody != null) {
                                if (activity.title != null) {
                                    if (TextUtils.isEmpty(menuBody.getTitleName())) {
                                        activity.titleView.setVisibility(View.GONE);
                                    } else {
                                        activity.titleView.setVisibility(View.VISIBLE);
                                        activity.title.setText(CommonUtils.stringNotEmpty(menuBody.getTitleName()));
                                    }
                                }
                                if (activity.back != null) {
                                    if (menuBody.isTitleBack()) {
                                        activity.back.setVisibility(View.VISIBLE);
                                    } else {
                                        activity.back.setVisibility(View.GONE);
                                    }
                                }
                                if (activity.menuView != null) {
                                    if (menuBody.isBottomMenu()) {
                                        activity.menuView.setVisibility(View.VISIBLE);
                                    } else {
                                        activity.menuView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    private void init(){
        // 获取网络广播；重建的视图先注销前一个
        if (mNetworkChanged != null) unRegistBroadcast();
        mNetworkChanged = new NetworkChanged(this);
        // 注册网络广播
        registBroadcast();

        // An empty or null uri shows a toast and loads nothing, which leaves mainUrl null.
        if (!TextUtils.isEmpty(uri)) {
            Config config = getConfig.buildUseCase();
            mainUrl = uri;
            // Ensures a query string exists so the parameters below can start with "&". For
            // example, "/index" becomes "/index?idx=1&client_app_id=…", while a URL that already
            // has '?' only gets the "&" parameters.
            if (mainUrl.indexOf('?') == -1) {
                mainUrl += "?idx=1";
            }
            try {
                // The device id, token and server are URL-encoded as UTF-8; the package name is
                // appended as is. The whole right side is evaluated before +=, so if encoding
                // throws, mainUrl keeps only the "?idx=1" form. A null business server becomes the
                // text "null" through String.valueOf.
                mainUrl += "&client_app_id=" + getActivity().getPackageName()
                        + "&client_device_id=" + URLEncoder.encode(DeviceUtil.getDeviceId(getActivity()), "UTF-8")
                        + "&access_token=" + URLEncoder.encode(LocalToken.getToken(getActivity()), "UTF-8")
                        + "&jcmp_url=" + URLEncoder.encode(String.valueOf(config.getBusinessServer()), "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "init: ", e);
            }
            // 加载网页
            mWebViewContainer.loadUrl(mainUrl);
        } else {
            Toast.makeText(getActivity(), "请配置首页地址", Toast.LENGTH_SHORT).show();
        }
    }

    // 注册网络广播
    private void registBroadcast() {
        // Listens for ConnectivityManager.CONNECTIVITY_ACTION; NetworkChanged turns these into
        // onNetworkCanBeUsed and onNetworkCannotBeUsed calls on this fragment.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the host activity, so unRegistBroadcast must run while getActivity() still
        // returns that same activity.
        getActivity().registerReceiver(mNetworkChanged, intentFilter);
    }

    // 取消网络广播
    private void unRegistBroadcast() {
        getActivity().unregisterReceiver(mNetworkChanged);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // handle activity result event through Performer
        if (requestCode == AudioRecordPlugin.PERMISSION_RECORD_REQUEST_CODE) {
            if(resultCode == Activity.RESULT_OK){
                // 录音结束
                mPluginPerformer.resume(H5PluginSetting.TAG_AUDIO);
            }
        }else if(requestCode == WeWebviewHelper.REQUEST_FILE_CHOOSER){
            // 异步任务后回调
            mWebViewContainer.getWebChromeClient().asViewResume(requestCode, resultCode, data);
        }
        // Every result is passed to Tencent regardless of request code, with mIUiListener as the
        // listener.
        Tencent.onActivityResultData(requestCode,resultCode,data,mIUiListener);

        // Only for this request code and these three result codes is the data also passed to
        // Tencent.handleResultData.
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, mIUiListener);
        }

        // 登录页返回后通知h5登录状态
        if (requestCode == LoginUtils.requestCode && resultCode == LoginUtils.resultCode) {
            try {
                String userId = "0";
                if (LoginUtils.getLoginInfo(App.context()) != null && !TextUtils.isEmpty(LoginUtils.getLoginInfo(App.context()).getUserId())) {
                    userId = LoginUtils.getLoginInfo(App.context()).getUserId();
                }
                if (webView != null) {
                    webView.callHandler("isLoginJs", userId, null);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // The SSO handler is read from shareUtil on every result, and results are forwarded only
        // when one exists.
        mSsoHandler = shareUtil.getSsoHandler();
        // 新浪微博授权回调
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Replaces the current page with about:blank before the container is released.
        mWebViewContainer.getWebview().loadUrl("about:blank");
        mWebViewContainer.release();
        mPluginPerformer.destroy();
        // Unregistered before super.onDestroy, because the receiver was registered on the activity
        // returned by getActivity().
        unRegistBroadcast();
        super.onDestroy();
    }

    /**
     * implement interface INetworkAction
     */
    @Override
    public void onNetworkCanBeUsed(Intent intent) {
        // Reloads only after a recorded loss, then clears the flag, so the next reload needs
        // another loss first.
        if(isNetworkUnused){
            mWebViewContainer.reload();
            Log.e("****h5Container****", "onNetworkCanBeUsed: Page has been refreshed.");
            isNetworkUnused = false;
            ToastUtils.show("重新连接到网络，页面即将自动刷新！");
        }
    }
    @Override
    public void onNetworkCannotBeUsed(Intent intent) {
        // Repeated loss callbacks simply set the flag again and show the toast again.
        isNetworkUnused = true;
        ToastUtils.show("当前网络不可用，重新联网后会自动为您刷新页面。");
    }



    /**
     * 分享成功后的回调
     */
    @Override
    public void onWbShareSuccess() {
        // The WbShareCallback methods are reached through doResultIntent in onNewIntent, which
        // passes this fragment as the callback.
        ToastUtils.show("分享成功");

    }

    /**
     * 取消分享
     */
    @Override
    public void onWbShareCancel() {
        Log.d(TAG,"取消分享");
    }

    /**
     * 分享失败
     */
    @Override
    public void onWbShareFail() {
        Log.d(TAG,"分享失败");
    }
    /**
     * This is not a Fragment lifecycle method, so it runs only when called directly with the Weibo
     * share result intent.
     */
    public void onNewIntent(Intent data) {
        // shareUtil is still null if this runs before onCreateView, so the singleton is fetched
        // here.
        if (shareUtil == null) {
            shareUtil = ShareUtil.getInstance();
        }
        shareUtil.getWbShareHandler().doResultIntent(data, this);
    }
}
