/*
 * Process-wide lazy singleton that keeps a main url and a status bar colour exactly as callers set
 * them. Both are plain fields with no checks: mainUrl is null and statusBarColor is 0 until their
 * setters run, and each setter simply overwrites the previous value.
 */
package com.jc.android.h5container.presentation.components.webview.config;

/**
 * 全局缓存类
 */
public final class TempGlobalConfig {
    private static TempGlobalConfig instance;
    private String mainUrl;
    private int statusBarColor;

    //懒加载单例
    public static TempGlobalConfig getConfig() {
        if (instance == null) {
            synchronized (TempGlobalConfig.class) {
                if (instance == null) {
                    instance = new TempGlobalConfig();
                }
            }
        }
        return instance;
    }

    public void setMainUrl(String url) {
        this.mainUrl = url;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public int getStatusBarColor() {
        return this.statusBarColor;
    }

    public void setStatusBarColor(int color) {
        this.statusBarColor = color;
    }
}
