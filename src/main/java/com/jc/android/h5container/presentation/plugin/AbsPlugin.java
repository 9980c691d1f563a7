/*
 * Base for the container's plugins: it holds the host activity, an optional callback and the web
 * view container, and treats a plugin as initialised once an activity is set. The container-based
 * onCreate stores the container, then takes the activity from its context, so subclasses
 * overriding it must call super before using activity or webViewContainer. The one-argument resume
 * and process forward with null value pairs, leaving subclasses to implement the two-argument
 * forms.
 */
package com.jc.android.h5container.presentation.plugin;

import android.app.Activity;

import com.jc.android.h5container.presentation.components.webview.WeWebviewContainer;

public abstract class AbsPlugin implements IPlugin {

    protected Activity activity;
    protected IPluginCallback pluginCallback;
    protected WeWebviewContainer webViewContainer;
    private final Object mLockObject = new Object();

    public static final String PARAM_EXCEPTION = "exception";

    @Override
    public void onCreate(Activity activity, IPluginCallback pluginCallback) {
        synchronized (mLockObject) {
            this.activity = activity;
            this.pluginCallback = pluginCallback;
        }
    }

    /**
     * oncreate
     * @param webViewContainer
     */
    public void onCreate(WeWebviewContainer webViewContainer){
        this.webViewContainer = webViewContainer;
        // The cast throws ClassCastException if the container's context is not an Activity; the
        // callback is passed as null here.
        Activity activity = (Activity) this.webViewContainer.getContext();

        onCreate(activity,null);

    }

    /**
     * If had been initial
     * @return
     */
    protected boolean isInit() {
        synchronized (mLockObject) {
            return null != activity;
        }
    }

    public void checkInit() {
        if (!isInit()) {
            throw new IllegalStateException(getClass().getCanonicalName() + " This plugin had not been initial!");
        }
    }

    @Override
    public void resume() {
        resume(null);
    }

    @Override
    public void resume(String plugin_tag) {
        resume(plugin_tag, null);
    }

    @Override
    public void process(String plugin_tag) {
        process(plugin_tag, null);
    }

}
