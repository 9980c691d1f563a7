/*
 * Turns a bit mask of plugin flags into plugin instances keyed by tag. Each flag is a single bit,
 * so flags combine with |, and resolve creates one plugin for each set bit through PluginFactory.
 * Procedure and Status are groups of numeric codes.
 */
package com.jc.android.h5container.presentation.plugin;

import java.util.HashMap;
import java.util.Map;

public final class H5PluginSetting {

    /**
     * 无类型
     */
    public static final int NONE = 0;

    public static final String TAG_GPS = "GPS";
    /**
     * 0000 0000 0001
     * 基于高德地图的定位服务
     */
    public static final int GPS = 1 << 0;

    public static final String TAG_AUDIO = "AUDIO";
    /**
     * 0000 0000 0010
     * 录音
     */
    public static final int AUDIO = 1 << 1;

    public static final String TAG_HANDWRITTING = "HANDWRITTING";
    /**
     * 0000 0000 0100
     * 手写批注
     */
    public static final int HANDWRITTING = 1 << 2;
    public static final String TAG_CALLPHONE = "PHONE";
    /**
     * 0000 0000 1000
     * 打开系统拨打电话界面
     */
    public static final int CALLPHONE = 1 << 3;

    public class Procedure {
        /**
         * 创建
         */
        public static final int CREATE = 1001;
        /**
         * 恢复
         */
        public static final int RESUME = 1002;
        /**
         * 销毁
         */
        public static final int DESTROY = 1003;
        /**
         * 执行
         */
        public static final int PROCESS = 1004;
    }

    public class Status {
        /**
         * 成功
         */
        public static final int SUCCESS = 2001;
        /**
         * 失败
         */
        public static final int FAILURE = 2002;
    }

    /**
     * Owned by this setting and returned itself, so a second resolve on the same setting replaces
     * plugins for repeated tags with new instances and keeps entries from the earlier call.
     */
    private final Map<String, AbsPlugin> mPluginMap = new HashMap<>();

    private void addToQueue(String key, Class<? extends AbsPlugin> clazz) {
        // If the factory cannot instantiate the class it returns null, and that null is stored
        // under the key.
        AbsPlugin plugin = PluginFactory.getInstance().create(clazz);
        mPluginMap.put(key, plugin);
    }

    /**
     * Example: mods = GPS | CALLPHONE = 1 | 8 = 9; 9 & 2 and 9 & 4 are both 0, so only the GPS and
     * PHONE entries are added. Bits above CALLPHONE are ignored.
     */
    public Map<String, AbsPlugin> resolve(int mods) {
        if ((mods & GPS) != NONE) {
            addToQueue(TAG_GPS, LocationPlugin.class);
        }
        if ((mods & AUDIO) != NONE) {
            addToQueue(TAG_AUDIO, AudioRecordPlugin.class);
        }
        if ((mods & HANDWRITTING) != NONE) {
            addToQueue(TAG_HANDWRITTING, HandWirtting.class);
        }
        if ((mods & CALLPHONE) != NONE) {
            addToQueue(TAG_CALLPHONE, CallPhonePlugin.class);
        }
        return mPluginMap;
    }
}
