/*
 * Wraps a WeWebview in a FrameLayout together with an error container and a cover image, and
 * exposes the webview's loading, caching and navigation calls to the hosting screen. Construction
 * inflates the layout, finds the three child views, installs a loading listener and registers the
 * JavaScript bridge handlers, in that order, because the last two both use mWebview. The listener
 * switches between the webview and the error container, hides the cover image when a page
 * finishes, and times each load in the shared time field. Bridge handlers answer page requests for
 * user data, network state and URLs, and forward phone and audio requests to the PluginPerformer
 * set by bindPerformer. After release nulls mWebview, the delegating methods that dereference it
 * must not be called.
 */
package com.jc.android.h5container.presentation.components.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.jc.android.base.presentation.utils.ToastUtils;
import com.jc.android.config.domain.interactor.GetConfig;
import com.jc.android.h5container.R;
import com.jc.android.h5container.presentation.components.errorview.AbsErrorView;
import com.jc.android.h5container.presentation.components.webview.cache.WeWebviewCache;
import com.jc.android.h5container.presentation.components.webview.cache.utils.CacheUtils;
import com.jc.android.h5container.presentation.plugin.H5PluginSetting;
import com.jc.android.h5container.presentation.plugin.PluginPerformer;
import com.jc.android.h5container.presentation.plugin.ValuePairs;
import com.jc.android.h5container.presentation.utils.AppUtils;
import com.jc.android.h5container.presentation.utils.NetUnit;
import com.jc.android.update.presentation.service.UpdateService;
import com.jc.android.update.presentation.service.UpdateState;
import com.jc.android.user.data.cache.UserCache;
import com.jc.android.user.data.entity.User;
import com.jc.android.user.presentation.utils.LogoutUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * @描述 所有webview页面的容器,当然其内封装了一个webview组件。
 */
public class WeWebviewContainer extends FrameLayout {


    /**
     * Cover image from the layout; it is hidden on every finished page load and never shown again
     * by this class.
     */
    private ImageView mCacheImg;
    private Context mContext;
    private PluginPerformer mPerformer;
    private WeWebview mWebview;
    private LinearLayout mErrorContainer;
    /**
     * Passed to AppUtils.exitByDBClick when the webview has no history left; it stays false unless
     * notifyIsSpa is called.
     */
    private boolean mIsSpa;


    /**
     * Holds the page-start timestamp in milliseconds, then is overwritten with the elapsed time
     * when the page finishes.
     */
    private long time;
    private long firstTime = 0L;


    public WeWebviewContainer(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WeWebviewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public WeWebviewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * 初始化容器
     */
    private void init(Context context) {
        // mContext must be set before the handlers are registered, because several of them read it
        // when JavaScript calls them.
        mContext = context;
        View containerView = resolveLayout(context, R.layout.webview_container);
        addView(containerView);
        findView(containerView);
        // findView must run before this call and the next one, since both use the mWebview that it
        // assigns.
        injectLoadingListener(mWebview);
        registerJSHandler();
    }


    /**
     * 注入自定义的默认页面加载监听数据
     */
    private void injectLoadingListener(WeWebview weWebview) {
        weWebview.setDuringLoadingListener(new CustomDuringLoadingListener());
    }


    /**
     * 定义页面加载中的一些显示
     */
    private class CustomDuringLoadingListener implements DuringLoadingListener {

        /**
         * Marks the start of the load and makes the webview visible again, so an error shown by an
         * earlier load is hidden.
         */
        public void onPageStarted(String url, Bitmap favicon) {
            time = System.currentTimeMillis();
            // mWebview is null after release, and a late callback then only records the time.
            if (mWebview == null) return;
            mWebview.setVisibility(View.VISIBLE);
            mErrorContainer.setVisibility(View.GONE);
        }


        public void onReceivedError(int errorCode, String description, String failingUrl) {
            // The error container replaces the webview only when QbSdk.canLoadX5 reports false;
            // otherwise the error leaves the current views as they are.
            if (!QbSdk.canLoadX5(mContext)) {
                mWebview.setVisibility(View.GONE);
                mErrorContainer.setVisibility(View.VISIBLE);
            }
        }


        public void onPageFinished(String url) {
            mCacheImg.setVisibility(View.GONE);
            // Turns the start timestamp into the duration; a start at 1000 and a finish at 1450
            // gives 450 ms.
            time = System.currentTimeMillis() - time;
            Log.e("*******", "possess time: " + time);
        }
    }


    private void findView(View view) {
        mWebview = view.findViewById(R.id.webView);
        mErrorContainer = view.findViewById(R.id.error_container);
        mCacheImg = view.findViewById(R.id.cache_img);
    }


    /**
     * 绑定上插件执行者
     */
    public void bindPerformer(PluginPerformer performer) {
        // The performer is needed by the callPhone and audioRecord handlers, so it must be bound
        // before the page can call them.
        mPerformer = performer;
    }


    /**
     * 加载相应的URL地址
     */
    public void loadUrl(String url) {
        mWebview.loadUrl(url);
    }


    /**
     * 释放容器相关的资源
     */
    public void release() {
        if (mWebview != null) {
            // Loading empty HTML first replaces the current page content before the history and
            // cache are cleared.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            mWebview.clearCache(true);
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            // Nulling the field makes onPageStarted return early, but the other methods here still
            // dereference it.
            mWebview = null;
        }
    }

    /**
     * 添加一个错误页面进入容器内部
     */
    public View addErrorView(int id) {
        View error = null;
        // A negative id returns null with nothing inflated or added.
        if (id < 0) return null;
        // Inflated with no root, so the layout's own root layout parameters are not applied when
        // it is added to the error container.
        error = resolveLayout(mContext, id);
        mErrorContainer.addView(error);
        return error;
    }


    public void addErrorView(AbsErrorView errorView) {
        View view = errorView.catchLayoutView();
        // A null layout from the error view adds nothing to the container.
        if (view != null) mErrorContainer.addView(view);
    }


    /**
     * 注册js方法
     */
    private void registerJSHandler() {
        // Each handler answers JavaScript through function.onCallBack; the string it passes is
        // what the page receives.
        mWebview.registerHandler("checkUpdate", new BridgeHandler() {
            public void handler(String data, CallBackFunction function) {
                UpdateService.checkVersionWithCallback(new UpdateService.VersionCallback() {
                    public void callback(UpdateState updateState, String s) {
                        if (updateState == UpdateState.IS_LAST_VERSION) {
                            ToastUtils.show("已经是最新版本");
                        } else if (updateState == UpdateState.FAIL) {
                            ToastUtils.show("对比版本失败");
                        } else if (updateState == UpdateState.NETWORK_ERROR) {
                            ToastUtils.show(s);
                        }
                    }
                });
                // The reply is sent at once, before the version check calls back, so the page is
                // not told the outcome; only the toast shows it.
                function.onCallBack("checkUpdate exe, response data from Java");
            }
        });

        mWebview.registerHandler("logout", new BridgeHandler() {
            public void handler(String data, CallBackFunction function) {
                LogoutUtils.logoutNoChoose();
                function.onCallBack("logout exe, response data from Java");
            }
        });


        mWebview.registerHandler("callPhone", new BridgeHandler() {
            public void handler(String data, CallBackFunction function) {
                ValuePairs valuePairs = new ValuePairs();
                // The raw bridge data is passed on unchanged as the phone value.
                valuePairs.push("phone", data);
                mPerformer.process(H5PluginSetting.TAG_CALLPHONE, valuePairs);
                function.onCallBack("callPhone exe, response data from Java");
            }
        });

        mWebview.registerHandler("finishCurUI", new BridgeHandler() {
            public void handler(String data, CallBackFunction function) {
                ((Activity) mContext).finish();
                function.onCallBack("finish current Activity");
            }
        });

        mWebview.registerHandler("goBack", new BridgeHandler() {
            public void handler(String data, CallBackFunction function) {
                // Passing a null event is fine because onKeyDown reads only the key code.
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
                function.onCallBack("Let current Activity or webview page go back.");
            }
        });

        UserCache userCache = UserCache.getInstance(mContext);
        // Runs once during construction and sends the cached user, serialized by Gson, to the page
        // handler; the page's reply is shown as a toast.
        mWebview.callHandler("getUserInfoCallback", new Gson().toJson(userCache.getUser()), new CallBackFunction() {
            public void onCallBack(String data) {
                ToastUtils.show(data);
            }
        });

        mWebview.registerHandler("getUserInfo", new BridgeHandler() {
            public void handler(String data, CallBackFunction function) {
                UserCache userCache = UserCache.getInstance(mContext);
                // Returns only the login name, unlike getUserAllInfo, which returns the whole User
                // as JSON.
                String name = userCache.getUser().getLoginName();
                function.onCallBack(name);

            }
        });

        mWebview.registerHandler("getUserAllInfo", new BridgeHandler() {
            public void handler(String data, CallBackFunction function) {
                UserCache userCache = UserCache.getInstance(mContext);
                User user = userCache.getUser();
                String info = new Gson().toJson(user);
                function.onCallBack(info);

            }
        });

        mWebview.registerHandler("getNetworkState", new BridgeHandler() {
            public void handler(String data, CallBackFunction function) {
                String state = NetUnit.getNetWorkConnectionType(mContext);
                function.onCallBack(state);
            }
        });

        mWebview.registerHandler("getCurrentHostUrl", new BridgeHandler() {
            public void handler(String data, CallBackFunction function) {
                // A new GetConfig is built on each call, so the page gets the business server
                // configured at that moment.
                GetConfig getConfig = new GetConfig(mContext);
                String url = getConfig.buildUseCase().getBusinessServer();
                function.onCallBack(url);
            }
        });

        mWebview.registerHandler("getCurrentOriginalUrl", new BridgeHandler() {
            public void handler(String data, CallBackFunction function) {
                // getOriginalUrl gives the URL first requested for the current page, while the
                // next handler's getUrl gives the URL actually loaded.
                function.onCallBack(mWebview.getOriginalUrl());
            }
        });

        mWebview.registerHandler("getCurrentLoadedUrl", new BridgeHandler() {
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(mWebview.getUrl());
            }
        });

        mWebview.registerHandler("openInBrowser", new BridgeHandler() {
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(data);
                intent.setData(content_url);
                // 判断是否有浏览器
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(intent);
                } else {
                    mContext.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                }
                function.onCallBack("openInBrowser exe, response data from Java");
            }
        });

        mWebview.registerHandler("audioRecord", new BridgeHandler() {
            public void handler(String s, CallBackFunction callBackFunction) {
                // Unlike callPhone, no values are passed to the performer; the bridge data is
                // ignored.
                mPerformer.process(H5PluginSetting.TAG_AUDIO);
                callBackFunction.onCallBack("audioRecord exe, response data from Java");
            }
        });

    }


    /**
     * 根据layout创建相应的view出来
     */
    private View resolveLayout(Context context, int id) {
        // A null root means the view is returned unattached; init and addErrorView add it
        // themselves.
        return LayoutInflater.from(context).inflate(id, null);
    }


    /**
     * 设置系统的webViewChromeClient
     */
    public void setWebChromeClient(WebChromeClient webChromeClient) {
        // Takes the X5 SDK WebChromeClient type, while getWebChromeClient returns the webview's
        // own WeWebChromeClient.
        mWebview.setWebChromeClient(webChromeClient);
    }


    public WeWebChromeClient getWebChromeClient() {
        return mWebview.getWeWebChromeClient();
    }


    public WeWebview getWebview() {
        return mWebview;
    }


    public View getErrorContainer() {
        return mErrorContainer;
    }


    public void addJavascriptInterface(Object obj, String name) {
        mWebview.addJavascriptInterface(obj, name);
    }


    /**
     * 清除缓存
     */
    public void clearCache(boolean b) {
        mWebview.clearCache(b);
    }


    public void reload() {
        mWebview.reload();
    }


    public void clearHistory() {
        mWebview.clearHistory();
    }


    public void notifyIsSpa(boolean isSpa) {
        // Only stored here; it is read by onKeyDown when the back key leaves the webview history.
        this.mIsSpa = isSpa;
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps through webview history and consumes the key; only at the first
            // page does AppUtils.exitByDBClick decide the result.
            if (mWebview.canGoBack()) {
                mWebview.goBack();// 返回前一个页面

                return true;
            } else {
                return AppUtils.exitByDBClick(mContext, mIsSpa);
            }
        }

        // Other keys return false so that they are not consumed.
        return false;
    }


    private Bitmap captureThisView() {
        setDrawingCacheEnabled(true);
        buildDrawingCache(true);
        Bitmap temp = getDrawingCache();
        Bitmap bitmap = null;

        if (temp != null) {
            bitmap = Bitmap.createBitmap(temp);
            setDrawingCacheEnabled(false);
        }

        return bitmap;
    }


    /**
     * 设置cache的加载策略
     */

    public void setCacheStrategy(int strategy) {
        // The strategy is applied through a cache object from CacheUtils; whether NOCACHE or
        // LOADCACHE takes effect depends on that object's preload switch.
        WeWebviewCache weWebviewCache = CacheUtils.createInstance().createWebCache(mContext);
        weWebviewCache.setPreloadStrategy(mWebview, strategy);
    }

}
