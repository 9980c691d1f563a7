/*
 * Holds the web container settings (main url, disk and RAM cache switches and sizes, cache path,
 * preload switch, strategy) as a read-only object. Values are gathered by chained calls on the
 * nested Builder, and build() copies them into a new instance through the private constructor, so
 * there is no other way to create one. No setters exist, so a built instance never changes
 * afterwards. GlobalConfig stores instances of this class and reads the main url back from the
 * custom one.
 */
package com.jc.android.h5container.presentation.components.webview.config;

/**
 * 配置类
 */
public final class ConfigDetails {
    /**
     * Read by GlobalConfig.customConfig and GlobalConfig.getMainUrl.
     */
    private String mainUrl;
    private boolean isAllowDiskCache;
    private long diskCacheSize;
    private long ramCacheSize;
    private String cachePath;
    private boolean isAllowPreload;
    private CacheStrategy strategy;

    // 隐藏默认构造方法
    private ConfigDetails(Builder builder) {
        this.mainUrl = builder.url;
        this.isAllowPreload = builder.isAllowPreload;
        this.isAllowDiskCache = builder.isAllowDiskCache;
        this.diskCacheSize = builder.diskCacheSize;
        this.ramCacheSize = builder.ramCacheSize;
        this.cachePath = builder.cachePath;
        this.strategy = builder.strategy;
    }

    public String getMainUrl() {
        return this.mainUrl;
    }

    /**
     * Returns the flag set by Builder.isAllowDiskCache; false if it was never set.
     */
    public boolean getAllowDiskCacheSwitch() {
        return this.isAllowDiskCache;
    }

    public long getDiskCacheSize() {
        return this.diskCacheSize;
    }

    public long getRamCacheSize() {
        return this.ramCacheSize;
    }

    public String getCachePath() {
        return this.cachePath;
    }

    public boolean getAllowPreLoadSwitch() {
        return this.isAllowPreload;
    }

    public CacheStrategy getCacheStrategy() {
        return this.strategy;
    }

    /**
     * Any field left unset keeps the Java default: null url, path and strategy, false switches,
     * and 0 for both sizes.
     */
    public static class Builder {
        private String url;
        private boolean isAllowDiskCache;
        private long diskCacheSize;
        private long ramCacheSize;
        private String cachePath;
        private CacheStrategy strategy;
        private boolean isAllowPreload;

        /**
         * Each setter returns this so calls can be chained before build().
         */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder isAllowPreLoad(boolean isAllowPreload) {
            this.isAllowPreload = isAllowPreload;
            return this;
        }

        public Builder isAllowDiskCache(boolean isAllowDiskCache) {
            this.isAllowDiskCache = isAllowDiskCache;
            return this;
        }

        public Builder diskCacheSize(long diskCacheSize) {
            this.diskCacheSize = diskCacheSize;
            return this;
        }

        public Builder ramCacheSize(long ramCacheSize) {
            this.ramCacheSize = ramCacheSize;
            return this;
        }

        public Builder cachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        public Builder cacheStrategy(CacheStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        /**
         * Can be called repeatedly; each call takes the builder's current values into a separate
         * instance.
         */
        public ConfigDetails build() {
            return new ConfigDetails(this);
        }
    }
}
