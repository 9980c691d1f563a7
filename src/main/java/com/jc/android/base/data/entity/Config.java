/*
 * Plain bean for the business server address, the CAS server address and the login mode; the login
 * mode starts as LoginMode.SHIRO_LOGIN and keeps that value until setLoginMode replaces it.
 */
package com.jc.android.base.data.entity;

import com.jc.android.base.data.cache.LoginMode;

public class Config {

    private String businessServer;
    private String CASServer;
    /**
     * Because this initializer runs on construction, any Config that never gets setLoginMode keeps
     * the SHIRO default.
     */
    private String loginMode = LoginMode.SHIRO_LOGIN;

    public String getBusinessServer() {
        return businessServer;
    }

    public void setBusinessServer(String businessServer) {
        this.businessServer = businessServer;
    }

    public String getCASServer() {
        return CASServer;
    }

    public void setCASServer(String CASServer) {
        this.CASServer = CASServer;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }

    public String getLoginMode() {
        return loginMode;
    }
}
