package com.jc.android.h5container.presentation.plugin;

import android.app.Activity;

/**
 * @description 插件接口
 */

public interface IPlugin {
    /**
     * 创建
     *
     * @param mActivity
     * @param pluginCallback
     */
    void onCreate(Activity mActivity, IPluginCallback pluginCallback);

    /**
     * 恢复
     */
    void resume();

    /**
     * 恢复
     */
    void resume(String plugin_tag);

    /**
     * 恢复
     *
     * @param plugin_tag
     * @param valuePairs
     */
    void resume(String plugin_tag, ValuePairs valuePairs);

    /**
     * 销毁
     */
    void destroy();


    /**
     * 执行
     *
     * @param plugin_tag
     */
    void process(String plugin_tag);

    /**
     * @param plugin_tag
     * @param valuePairs 执行
     */
    void process(String plugin_tag, ValuePairs valuePairs);

}
