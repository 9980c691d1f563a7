/*
 * Keeps the app's two server addresses, a business server and an H5 server, as a MyConfig object
 * in preferences. The file is named after the package and the key is the Config class name.
 * getConfig returns the stored copy, and when either address is empty it fills both from the
 * manifest meta-data and saves. initConfig always rebuilds the config from the manifest and
 * overwrites it. Both go through saveConfig, which is the single writer.
 */
package com.jc.android.lookforher_h5.main.presentation.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.jc.android.base.data.cache.persister.PrefrenceTool;
import com.jc.android.base.data.entity.Config;
import com.jc.android.base.presentation.App;
import com.jc.android.lookforher_h5.main.data.entity.MyConfig;

public class LocalConfigUtils {

    /**
     * These are manifest meta-data keys; AppUtils reads SERVICE_URL too.
     */
    public static final String SERVICE_URL = "jcmp_url";

    public static final String H5_URL = "h5_url";


    /**
     * 获取保存在本地的地址
     */
    public static MyConfig getConfig() {
        Context ctx = App.context();
        MyConfig config = PrefrenceTool.getObjectValue(ctx.getPackageName(),
                Config.class.getName(),
                MyConfig.class, ctx);

        if (null == config) {
            config = new MyConfig();
        }

        // A missing address of either kind refreshes both from the manifest, so a stored H5 server
        // is replaced even when only the business server was empty.
        if (TextUtils.isEmpty(config.getBusinessServer()) || TextUtils.isEmpty(config.getH5Server())) {
            PackageManager packageManager = ctx.getPackageManager();
            //GET_META_DATA属性，可以返回ApplicationInfo中的MetaData元数据信息
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = applicationInfo.metaData;
                String jcmp_url = metaData.getString(SERVICE_URL);
                String H5_url = metaData.getString(H5_URL);
                config.setBusinessServer(jcmp_url);
                config.setH5Server(H5_url);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // This runs even when the package lookup failed, persisting whatever the config holds
            // at that point.
            saveConfig(config);
        }

        return config;
    }

    public static void initConfig() {
        Context ctx = App.context();
        MyConfig config = new MyConfig();
        PackageManager packageManager = ctx.getPackageManager();
        //GET_META_DATA属性，可以返回ApplicationInfo中的MetaData元数据信息
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            String jcmp_url = metaData.getString(SERVICE_URL);
            String H5_url = metaData.getString(H5_URL);
            config.setBusinessServer(jcmp_url);
            config.setH5Server(H5_url);

            // This sits inside the try, so a failed lookup leaves the stored config untouched.
            saveConfig(config);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 保存到本地
     */
    public static boolean saveConfig(MyConfig config) {
        Context ctx = App.context();
        boolean saved = false;
        // A null config is not written and yields false.
        if (null != config) {
            PrefrenceTool.saveValue(ctx.getPackageName(), Config.class.getName(), config, ctx);
            saved = true;
        }
        return saved;
    }

}
