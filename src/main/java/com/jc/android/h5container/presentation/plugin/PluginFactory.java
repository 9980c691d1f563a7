/*
 * Singleton that creates plugins by reflection through their public no-argument constructor.
 */
package com.jc.android.h5container.presentation.plugin;

public class PluginFactory {

    private static PluginFactory pluginFactory;

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (null == pluginFactory) {
            synchronized (PluginFactory.class) {
                if (null == pluginFactory) {
                    pluginFactory = new PluginFactory();
                }
            }
        }

        return pluginFactory;
    }

    public AbsPlugin create(Class<? extends AbsPlugin> clazz) {
        AbsPlugin plugin = null;

        try {
            // Any failure, such as a missing public no-argument constructor or an exception thrown
            // by it, is swallowed and null is returned.
            plugin = clazz.newInstance();
        } catch (Exception e) {
        }

        return plugin;
    }
}
