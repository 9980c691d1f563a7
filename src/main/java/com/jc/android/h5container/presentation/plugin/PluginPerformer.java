/*
 * Sends lifecycle calls to every plugin a setting resolves from a flag mask, and routes tagged
 * resume and process calls to one plugin by tag. One of the onCreate methods must run first, since
 * it fills the plugin map; before that every other method throws NullPointerException.
 */
package com.jc.android.h5container.presentation.plugin;

import android.app.Activity;
import android.util.Log;

import com.jc.android.h5container.presentation.components.webview.WeWebviewContainer;

import java.util.Map;

public class PluginPerformer implements IPlugin {

    private Map<String, AbsPlugin> mPluginMap;
    private H5PluginSetting mSetting;
    private int mMods;

    public PluginPerformer(H5PluginSetting setting, int mods) {
        mSetting = setting;
        mMods = mods;
    }

    @Override
    @Deprecated
    public void onCreate(Activity activity, IPluginCallback callback) {
        mPluginMap = mSetting.resolve(mMods);

        for (IPlugin plugin : mPluginMap.values()) {
            plugin.onCreate(activity, callback);
        }
    }

    /**
     * 创建插件
     * @param webviewContainer
     */
    public void onCreate(WeWebviewContainer webviewContainer){
        //插件加入容器
        mPluginMap = mSetting.resolve(mMods);
        for (AbsPlugin plugin : mPluginMap.values()) {
            plugin.onCreate(webviewContainer);
        }
    }


    /**
     * Returns null for an unknown tag; for a known plugin whose activity was never set it throws
     * IllegalStateException instead of returning.
     */
    public AbsPlugin check(String tag) {
        AbsPlugin plugin = mPluginMap.get(tag);

        if (null != plugin) {
            plugin.checkInit();
        }

        return plugin;
    }

    @Override
    public void resume() {
        // Reaches every plugin without the initialisation check. AbsPlugin.resume() leads to
        // resume(null, null), which AudioRecordPlugin treats as a finished recording and starts
        // conversion and upload.
        for (AbsPlugin plugin : mPluginMap.values()) {
            plugin.resume();
        }
    }

    @Override
    public void resume(String plugin_tag) {
        resume(plugin_tag, null);
    }


    @Override
    public void resume(String plugin_tag, ValuePairs valuePairs) {
        AbsPlugin plugin = check(plugin_tag);

        if (null != plugin) {
            plugin.resume(plugin_tag, valuePairs);
        }
    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        for (AbsPlugin plugin : mPluginMap.values()) {
            plugin.destroy();
        }
    }

    @Override
    public void process(String plugin_tag) {
        process(plugin_tag, null);
    }

    @Override
    public void process(String plugin_tag, ValuePairs valuePairs) {
        // An uninitialised plugin throws here, before the log line; an unknown tag is only logged.
        AbsPlugin plugin = check(plugin_tag);
        Log.e("************", "process: plugin_tag=="+plugin_tag);
        if (null != plugin) {
            plugin.process(plugin_tag, valuePairs);
        }else {
            Log.e("************", "process: plugin=null");
        }
    }
}
