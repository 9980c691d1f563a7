/*
 * Fragment that shows an H5 page inside a WeWebviewContainer and reacts to connectivity changes.
 * getInstance stores the page uri and a plugin value in the arguments; onCreate reads them and
 * builds a PluginPerformer, and onCreateView inflates the container, adds an error view, then init
 * registers a connectivity receiver and loads the uri extended with app, device, token and server
 * query parameters. After loading starts, the performer is bound to the container. Activity
 * results are routed to the audio plugin or the file chooser, and onDestroy releases the
 * container, the performer and the receiver.
 */
package com.jc.android.h5container.presentation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jc.android.base.data.cache.LocalToken;
import com.jc.android.base.data.entity.Config;
import com.jc.android.base.data.net.utils.DeviceUtil;
import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.utils.ToastUtils;
import com.jc.android.base.presentation.view.fragment.BaseFragment;
import com.jc.android.config.domain.interactor.GetConfig;
import com.jc.android.h5container.R;
import com.jc.android.h5container.presentation.components.broadcast.INetworkAction;
import com.jc.android.h5container.presentation.components.broadcast.NetworkChanged;
import com.jc.android.h5container.presentation.components.errorview.DefaultErrorView;
import com.jc.android.h5container.presentation.components.webview.WeWebviewContainer;
import com.jc.android.h5container.presentation.components.webview.WeWebviewHelper;
import com.jc.android.h5container.presentation.plugin.AudioRecordPlugin;
import com.jc.android.h5container.presentation.plugin.H5PluginSetting;
import com.jc.android.h5container.presentation.plugin.PluginPerformer;

import java.io.IOException;
import java.net.URLEncoder;

public class H5Fragment extends BaseFragment implements INetworkAction {
    public static final String TAG = H5Fragment.class.getSimpleName();
    /**
     * Argument key for the page uri.
     */
    public static final String INDEX_URL = "indexUrl";

    //插件 PLUGIN
    public static final String PLUGINS = "PLUGINS";


    private WeWebviewContainer mWebViewContainer;
    /**
     * Stays null when the fragment has no arguments; onCreateView checks this before binding.
     */
    private PluginPerformer mPluginPerformer;

    //网络链接丢失类
    private NetworkChanged mNetworkChanged;

    //网络是否不可用标志
    private boolean isNetworkUnused;

    private String uri;
    private String mainUrl;

    private GetConfig getConfig = new GetConfig(App.context());

    /**
     * Keeps the performer from being rebuilt if onCreate runs again on the same fragment object.
     */
    private boolean isFirstIn = true;

    /**
     * 返回一个不带plugin的H5Fragment
     *
     * @param uri h5页面的uri
     * @return H5Fragment
     */
    public static H5Fragment getInstance(String uri) {
        // Same as passing 0 as the plugin value.
        return H5Fragment.getInstance(uri, 0);
    }

    /**
     * 返回一个带plugin的H5Fragment
     *
     * @param uri     h5页面的uri
     * @param plugins 插件
     * @return H5Fragment
     */
    public static H5Fragment getInstance(String uri, int plugins) {
        H5Fragment webFragment = new H5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(INDEX_URL, uri);
        bundle.putInt(PLUGINS, plugins);
        // Arguments are kept by Android when it recreates the fragment, which is why the values
        // travel in the Bundle and not in fields.
        webFragment.setArguments(bundle); //存数据
        return webFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments(); //取出数据
        if (bundle != null) {
            uri = bundle.getString(INDEX_URL);
            // getInt yields 0 when the key is missing.
            int plugins = bundle.getInt(PLUGINS);

            if (isFirstIn) {
                H5PluginSetting h5PluginSetting = new H5PluginSetting();//放不同的插件
                mPluginPerformer = new PluginPerformer(h5PluginSetting, plugins);//h5插件setting

                isFirstIn = false;
            }


        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflater 工具类 container是父容器，让当前的控件挂载到父容器
        View view = inflater.inflate(R.layout.fragment_webview, null); //第二个参数一般null，后面需要在添加
        mWebViewContainer = view.findViewById(R.id.webViewContainer);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebViewContainer.setLayoutParams(params);
        mWebViewContainer.addErrorView(new DefaultErrorView(getActivity(), R.layout.webview_error, mWebViewContainer));
        // Must follow the container lookup, since init calls loadUrl on it.
        init();

        if (null != mPluginPerformer) {
            mWebViewContainer.bindPerformer(mPluginPerformer);
            mPluginPerformer.onCreate(mWebViewContainer);
        }
        return view;
    }

    private void init() {
        // A recreated view registers anew, so the receiver of the earlier view is dropped first.
        if (mNetworkChanged != null) unRegistBroadcast();
        // Passing this routes the receiver's callbacks to onNetworkCanBeUsed and
        // onNetworkCannotBeUsed.
        mNetworkChanged = new NetworkChanged(this);
        registBroadcast();
        if (!TextUtils.isEmpty(uri)) {
            Config config = getConfig.buildUseCase();
            mainUrl = uri;
            if (mainUrl.indexOf('?') == -1) {
                mainUrl = mainUrl + "?idx=1";
            }

            try {
                // Device id, token and server are URL-encoded as UTF-8; a null business server
                // becomes the text "null" through String.valueOf.
                mainUrl += "&client_app_id=" + getActivity().getPackageName()
                        + "&client_device_id=" + URLEncoder.encode(DeviceUtil.getDeviceId(getActivity()), "UTF-8")
                        + "&access_token=" + URLEncoder.encode(LocalToken.getToken(getActivity()), "UTF-8")
                        + "&jcmp_url=" + URLEncoder.encode(String.valueOf(config.getBusinessServer()), "UTF-8");
            } catch (IOException e) {
                // The whole right side is built before +=, so on an exception mainUrl gets none of
                // these parameters and the page still loads below.
                e.printStackTrace();
                Log.e(TAG, "init: ", e);
            }
            mWebViewContainer.loadUrl(mainUrl);
        } else {
            Toast.makeText(getActivity(), "请配置首页地址", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 注册广播
     */
    private void registBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the host activity, so it has to be unregistered on that same activity.
        getActivity().registerReceiver(mNetworkChanged, intentFilter);

    }

    /**
     * 取消注册广播
     */
    private void unRegistBroadcast() {
        // Must follow a matching registBroadcast; Android throws IllegalArgumentException for a
        // receiver that is not registered.
        getActivity().unregisterReceiver(mNetworkChanged);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The audio plugin resumes only on RESULT_OK; any other result is dropped.
        if (requestCode == AudioRecordPlugin.PERMISSION_RECORD_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                mPluginPerformer.resume(H5PluginSetting.TAG_AUDIO);
            }
        } else if (requestCode == WeWebviewHelper.REQUEST_FILE_CHOOSER) {
            // Forwards the request code, result code and data to the chrome client unchanged.
            mWebViewContainer.getWebChromeClient().asViewResume(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the web view, then the plugins, then the receiver, before calling super.
        mWebViewContainer.release();
        mPluginPerformer.destroy();
        unRegistBroadcast();
        super.onDestroy();
    }

    /**
     * 网络恢复后回调
     */
    @Override
    public void onNetworkCanBeUsed(Intent intent) {
        // Repeated connectivity broadcasts while already online find the flag false and cause no
        // reload.
        if (isNetworkUnused) {
            mWebViewContainer.reload();
            Log.e("****h5Container****", "onNetworkCanBeUsed: Page has been refreshed.");
            isNetworkUnused = false;
            ToastUtils.show("重新连接到网络，页面即将自动刷新！");

        }
    }

    /**
     * 网络断开回调
     */
    @Override
    public void onNetworkCannotBeUsed(Intent intent) {
        // Runs on every loss broadcast, showing the toast each time.
        isNetworkUnused = true;
        ToastUtils.show("当前网络不可用，重新联网后会自动为您刷新页面。");
    }
}
