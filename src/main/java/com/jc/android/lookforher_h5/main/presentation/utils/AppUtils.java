/*
 * Reads values about the running app from the package manager: a service address from the manifest
 * meta-data, and the display name from the application label resource. Both methods catch a failed
 * package lookup, print it and return their default.
 */
package com.jc.android.lookforher_h5.main.presentation.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppUtils {
    public static String getConfig(Application application) {
        PackageManager packageManager = application.getPackageManager();
        //GET_META_DATA属性，可以返回ApplicationInfo中的MetaData元数据信息
        ApplicationInfo applicationInfo = null;
        // This is the default returned when the lookup fails. The key read is the same SERVICE_URL
        // that LocalConfigUtils uses.
        String jcmp_url = "";
        try {
            applicationInfo = packageManager.getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA);


            Bundle metaData = applicationInfo.metaData;

            jcmp_url = metaData.getString(LocalConfigUtils.SERVICE_URL);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return jcmp_url;
    }

    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        String appName = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // labelRes is a resource id, so the name is resolved through the current resources.
            // appName stays null if the lookup fails.
            int labelRes = applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appName;
    }


}
