/*
 * Loads and stores the app's Config in preferences, filed under the package name with the Config
 * class name as key. getConfig returns the stored object, or a new one if none exists. When the
 * business server is empty, it fills it from the manifest meta-data key "jcmp_url" and writes the
 * config back, so the next read finds it stored.
 */
package com.jc.android.base.data.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jc.android.base.data.cache.persister.PrefrenceTool;
import com.jc.android.base.data.entity.Config;

public class LocalConfig {

    public static final String SERVICE_URL="jcmp_url";

    public static Config getConfig(Context context){
        Config config=PrefrenceTool.getObjectValue(context.getPackageName(), Config.class.getName(), Config.class, context);
        if(config==null){
            config=new Config();
        }
        if(TextUtils.isEmpty(config.getBusinessServer())){

            try {
                ApplicationInfo applicationInfo= context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
                String url = applicationInfo.metaData.getString(SERVICE_URL);
                config.setBusinessServer(url);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The save also runs after a failed package lookup, so a config without a server is
            // still stored.
            saveConfig(config, context);
        }

        return config;
    }

    public static boolean saveConfig(Config config,Context context){
        if(config!=null){
            PrefrenceTool.saveValue(context.getPackageName(), Config.class.getName(), config, context);
            return true;
        }else{
            // False means nothing was written.
            return false;
        }

    }

}
