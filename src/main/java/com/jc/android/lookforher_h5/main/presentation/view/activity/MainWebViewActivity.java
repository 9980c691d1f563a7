/*
 * Shows a web page inside a MainH5Fragment under an optional title bar, configured by route extras
 * that ARouter injects into the @Autowired fields. onCreate injects those fields first and builds
 * the fragment from indexUri, plugins and isShare. It then optionally starts the update check,
 * colours the status bar and sets up the title bar's back and right buttons. Back presses, from
 * the key or the title-bar button, go through onKeyDown to the fragment's WeWebviewContainer.
 * Activity results and new intents are passed on to the fragment.
 */
package com.jc.android.lookforher_h5.main.presentation.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.view.activity.BaseActivity;
import com.jc.android.h5container.presentation.components.webview.WeWebviewContainer;
import com.jc.android.h5container.presentation.components.webview.config.TempGlobalConfig;
import com.jc.android.h5container.presentation.utils.StatusUtils;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.presentation.utils.LocalConfigUtils;
import com.jc.android.lookforher_h5.main.presentation.view.fragment.MainH5Fragment;
import com.jc.android.update.presentation.service.UpdateService;

/**
 * webview容器
 */
@Route(path = "/mainWebContainer/webView")
public class MainWebViewActivity extends BaseActivity {
    public static final String TAG = "MainWebViewActivity";
    /**
     * Filled from the route's extras by ARouter.inject in onCreate, so they only hold the caller's
     * values after that call.
     */
    @Autowired
    public String indexUri;
    @Autowired
    public boolean isSPA = false;
    @Autowired
    public int plugins = 0;
    @Autowired
    public boolean isHasTitleBack = true;
    @Autowired
    public String titleName;
    @Autowired
    public String titleRight;
    @Autowired
    public String type;
    @Autowired
    public boolean isShare = true;

    public LinearLayout menuView;
    public RelativeLayout titleView;
    public TextView back;
    public TextView title;
    public TextView right;

    private MainH5Fragment fragment;


    private final String tag = MainWebViewActivity.class.getSimpleName();
    private String baseH5Url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the fragment is built below, because getInstance reads indexUri, plugins
        // and isShare.
        ARouter.getInstance().inject(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        setContentView(R.layout.activity_main_web_view);
        fragment = MainH5Fragment.getInstance(indexUri, plugins, isShare);
        addFragment(R.id.webViewContainer, fragment, MainH5Fragment.TAG);

        // Only a single-page-app host triggers the version check here.
        if (isSPA) {
            App.context().startService(UpdateService.getCheckVersionIntent(App.context()));
        }
        // A configured colour of 0 leaves the status bar as it is.
        int color = TempGlobalConfig.getConfig().getStatusBarColor();
        if (color != 0)
            StatusUtils.setStatusBarColor(this, color);

        baseH5Url = LocalConfigUtils.getConfig().getH5Server();

        titleView = findViewById(R.id.titleView);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        right = findViewById(R.id.right);

        // Feeds a back key code with a null KeyEvent into onKeyDown, so the title-bar button takes
        // the same path as the hardware back key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
            }
        });

        if (isHasTitleBack) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }

        // An empty or null titleName hides the whole title view instead of showing a blank title.
        if (!TextUtils.isEmpty(titleName)) {
            title.setText(titleName);
            findViewById(R.id.titleView).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.titleView).setVisibility(View.GONE);
        }

        // Without titleRight the right button keeps its layout text, and that text decides what
        // manageToFinish does on click.
        if (!TextUtils.isEmpty(titleRight)) {
            right.setText(titleRight);
        }
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageToFinish(right);
            }
        });
    }

    /**
     * Toggles the page between two modes through the JS handler functionJs: the label 管理 sends "1"
     * and the label 完成 sends "0". The label flips only after the page answers with non-empty data,
     * so an empty reply leaves it unchanged. Any other label text makes the click do nothing.
     */
    private void manageToFinish(final TextView right) {
        if ("管理".equals(right.getText().toString())) {
            fragment.getWebViewContainer().getWebview().callHandler("functionJs", "1", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.e(TAG,"js_response:"+data);
                    if (!TextUtils.isEmpty(data)) {
                        right.setText("完成");
                    }
                }
            });
        } else if ("完成".equals(right.getText().toString())) {
            fragment.getWebViewContainer().getWebview().callHandler("functionJs", "0", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.e(TAG,"js_response:"+data);
                    if (!TextUtils.isEmpty(data)) {
                        right.setText("管理");
                    }
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Looks the container up in the fragment's view on each call and passes it the isSPA flag
     * before delegating, so the container decides how back is handled and what this returns. event
     * is null when the call comes from the title-bar back button.
     */
    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        WeWebviewContainer container = getFragment(MainH5Fragment.TAG).getView().findViewById(R.id.webViewContainer);
        container.notifyIsSpa(isSPA); //通知webview是否为单页应用
        return container.onKeyDown(keyCode, event);
    }

    //禁用系统字体变更导致的展示效果变化
    @Override
    public Resources getResources() {

        // Applies a default Configuration on every call, so values such as fontScale are reset to
        // their defaults before any resource is read.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the fragment, which is only set once onCreate has run.
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents, delivered when this activity is reused rather than recreated, are also
        // passed to the fragment.
        if (fragment != null) {
            fragment.onNewIntent(intent);
        }
    }
}
