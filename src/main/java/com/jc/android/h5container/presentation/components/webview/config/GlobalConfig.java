/*
 * Process-wide lazy singleton holding two ConfigDetails: a custom one and a reserve one, each
 * stored and returned as given. customConfig must be called before getMainUrl, which reads the url
 * from the custom config; until then grabCustomConfig returns null and getMainUrl fails. The
 * reserve config is never consulted by getMainUrl.
 */
package com.jc.android.h5container.presentation.components.webview.config;

/**
 * 制定客户端与h5之间交互的配置文件
 */
public final class GlobalConfig {
    private ConfigDetails mConfigDetails, mReserveConfigDetails;
    private String mainUrl;

    //单例配置文件
    private static GlobalConfig instance;

    //懒加载单例
    public static GlobalConfig getConfig() {
        if (instance == null) {
            synchronized (GlobalConfig.class) {
                if (instance == null) {
                    instance = new GlobalConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 定制配置存入
     *
     * @param configDetails 配置
     */
    public void customConfig(ConfigDetails configDetails) {
        this.mConfigDetails = configDetails;
        // configDetails must be non-null, since its url is read straight away.
        String url = configDetails.getMainUrl();
        setMainUrl(url);
    }

    /**
     * Stored apart from the custom config; replacing one does not touch the other.
     */
    public void reserveConfig(ConfigDetails configDetails) {
        this.mReserveConfigDetails = configDetails;
    }

    //取定制的config
    public ConfigDetails grabCustomConfig() {
        return this.mConfigDetails;
    }

    //取预留的config
    public ConfigDetails grabReservationConfig() {
        return this.mReserveConfigDetails;
    }

    private void setMainUrl(String url) {
        this.mainUrl = url;
    }

    /**
     * Reads from the custom config rather than the mainUrl field, so it reflects the latest
     * customConfig call.
     */
    public String getMainUrl() {
        return grabCustomConfig().getMainUrl();
    }

}
