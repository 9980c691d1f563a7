/*
 * Keeps one string marker under the key share-info in the preference store named after the app's
 * package, and uses it to tell whether a share has happened before.
 */
package com.jc.android.lookforher_h5.main.presentation.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jc.android.base.data.cache.persister.PrefrenceTool;

/**
 * 保存分享信息
 */
public class ShareInfoUtil {

    /**
     * 微博分享到缓存的键值
     */
    public static final String SHARE_INFO = "share-info";

    /**
     * True when nothing is stored or the stored value is empty.
     */
    public static boolean isFirstShare(Context context) {
        String value = PrefrenceTool.getStringValue(context.getPackageName(), SHARE_INFO, context);
        return TextUtils.isEmpty(value);
    }

    public static void clearShareInfo(Context context) {
        PrefrenceTool.removeValue(context.getPackageName(), SHARE_INFO, context);
    }

    public static void saveShareInfo(Context context, String userId) {
        PrefrenceTool.saveValue(context.getPackageName(), SHARE_INFO, userId, context);
    }

    public static String getShareInfo(Context context) {
        String value = PrefrenceTool.getStringValue(context.getPackageName(), SHARE_INFO, context);
        // A missing value comes back as "" rather than null.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return value;
    }
}
