/*
 * Plain holder of three strings: business server, CAS server and login mode. ConfigModelDataMapper
 * fills it from a Config, copying casServer from getCASServer; each field is null until set.
 */
package com.jc.android.config.presentation.model;

public class ConfigModel {
    private String businessServer;

    private String casServer;

    private String loginMode;

    public String getBusinessServer() {
        return businessServer;
    }

    public void setBusinessServer(String businessServer) {
        this.businessServer = businessServer;
    }

    public String getCasServer() {
        return casServer;
    }

    public void setCasServer(String casServer) {
        this.casServer = casServer;
    }

    public String getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }
}
