/*
 * Shows a splash screen, then opens the main H5 page through ARouter, either when the user taps
 * the screen or 5 seconds after the runtime permissions are granted. On creation it initializes
 * the local config and reads the H5 server base once; jumpPage adds the index path to that base
 * and closes the splash. num counts taps, so a delayed jump does nothing once a tap has already
 * navigated. The permission request runs in onResume, so each resume asks again and, once
 * permissions are granted, schedules another delayed jump.
 */
package com.jc.android.lookforher_h5.main.presentation.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.utils.ToastUtils;
import com.jc.android.base.presentation.view.activity.BaseActivity;
import com.jc.android.h5container.presentation.plugin.H5PluginSetting;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.domain.interactor.GetSowingMap;
import com.jc.android.lookforher_h5.main.presentation.utils.LocalConfigUtils;
import com.jc.android.lookforher_h5.main.presentation.view.weight.permission.Action;
import com.jc.android.lookforher_h5.main.presentation.view.weight.permission.AndPermission;
import com.jc.android.lookforher_h5.main.presentation.view.weight.permission.runtime.Permission;

import java.util.List;

public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Any value above 0 means a tap has already jumped, and the delayed runnable checks this
     * before jumping.
     */
    private int num = 0;
    private GetSowingMap getSowingMap = new GetSowingMap(App.context());

    private String baseH5Url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jcm_splash);

        //初始化内网地址
        LocalConfigUtils.initConfig();
        // Read once at creation, so config changes saved later do not reach this screen's jump
        // URL.
        baseH5Url = LocalConfigUtils.getConfig().getH5Server();

        FrameLayout mainLayout = findViewById(R.id.container);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Incremented before jumping, so a delayed runnable that fires afterwards sees num
                // > 0 and skips.
                num++;
                jumpPage();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If permissions are denied, no delayed jump is scheduled; the user can still leave the
        // splash by tapping.
        goToH5();
    }

    private void goToH5() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE, Permission.Group.CAMERA, Permission.Group.PHONE, Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        goToH5Activity();
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // The toast appears only when a permission is permanently denied; an ordinary
                // denial shows nothing.
                if (AndPermission.hasAlwaysDeniedPermission(SplashActivity.this, permissions)) {
                    ToastUtils.show("请先为应用设置所需要的权限");
                }
            }
        }).start();
    }

    public void goToH5Activity() {
        // Waits 5 * 1000 = 5000 ms. Once the screen is finishing, by an earlier jump or by back,
        // a pending jump does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (num <= 0 && !isFinishing()) {
                    jumpPage();
                }
            }
        }, 5 * 1000);
    }

    private void jumpPage() {
        ARouter.getInstance().build("/menuController/webView")
                .withString("indexUri", baseH5Url + "/ztapp/index.html")
                .withString("titleName", "")
                .withBoolean("isHasMenu", true)
                .withBoolean("isHasTitleBack", false)
                .withBoolean("isMainPage", true)
                .withBoolean("isSPA", true)
                .withInt("plugins", H5PluginSetting.GPS | H5PluginSetting.AUDIO | H5PluginSetting.HANDWRITTING | H5PluginSetting.CALLPHONE)
                .navigation();
        // finish removes the splash from the back stack and makes isFinishing() true, so any
        // pending delayed jump does nothing.
        finish();
    }
}
