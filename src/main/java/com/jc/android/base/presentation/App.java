/*
 * An Application subclass that keeps a static reference to itself and to the currently tracked
 * activity, for helpers such as navigation, toasts and downloads. attachBaseContext runs first and
 * sets up crash reporting from the local config. onCreate then records the instance and
 * initializes the inspection, image and routing libraries. The instance stays null until onCreate
 * runs, and the current activity stays null until setCurrentActivity is called.
 */
package com.jc.android.base.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.stetho.Stetho;
import com.jc.android.base.data.cache.LocalConfig;
import com.jc.android.base.data.entity.Config;

import org.acra.ACRA;
import org.acra.config.ACRAConfiguration;
import org.acra.config.ACRAConfigurationException;
import org.acra.config.ConfigurationBuilder;

public class App extends MultiDexApplication {

    /**
     * Set in onCreate; the static accessors return null before that.
     */
    private static App instance;
    private Activity mCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the library setup because isDebug(), called below, reads it.
        instance = this;
        // 配置 Stetho, 检查 app 性能
        Stetho.initializeWithDefaults(this);

        // 使用 Fresco 图片库
        Fresco.initialize(this);

        // 配置路由
        if (isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

    public static App context() {
        return instance;
    }

    public static App instance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * Holds whichever activity last called this; callers of getCurrentActivity must allow for null
     * after clearCurrentActivity or before any call.
     */
    public void setCurrentActivity(@NonNull Activity currentActivity) {
        mCurrentActivity = currentActivity;
    }

    public void clearCurrentActivity() {
        mCurrentActivity = null;
    }

    /**
     * 判断是否是 Debug 模式
     */
    public static boolean isDebug() {
        // The catch also covers a null instance before onCreate, which then reports false.
        try {
            ApplicationInfo info = instance.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before onCreate, so the config is read through base. Crash reports are posted
        // to the business server (its address ends with "/") under gateway/api/crash.
        Config config = LocalConfig.getConfig(base);
        try {
            // Reports also carry the shared preferences file named after the package; a bad
            // configuration is only printed, and the app keeps starting without crash reporting.
            ACRAConfiguration acraConf = new ConfigurationBuilder(App.this)
                    .setFormUri(config.getBusinessServer() + "gateway/api/crash")
                    .setAdditionalSharedPreferences(getPackageName())
                    .build();
            ACRA.init(App.this, acraConf);
        } catch (ACRAConfigurationException e) {
            e.printStackTrace();
        }
    }
}
