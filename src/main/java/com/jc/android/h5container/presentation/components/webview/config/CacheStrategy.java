package com.jc.android.h5container.presentation.components.webview.config;

/**
 * Two-value choice of cache strategy carried by ConfigDetails and its Builder.
 */
public enum CacheStrategy {
    MORTAL,  //普通缓存策略
    EMPEROR;  //极端缓存策略
}
