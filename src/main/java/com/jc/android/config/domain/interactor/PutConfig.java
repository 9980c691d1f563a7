/*
 * Collects a login mode and two server addresses through setters, copies them onto a Config and
 * writes it through a ConfigRepository. Setters must be called before buildUseCase; a server left
 * unset is copied as null, while the login mode falls back to the Shiro default.
 */
package com.jc.android.config.domain.interactor;

import android.content.Context;

import com.jc.android.base.data.cache.LoginMode;
import com.jc.android.base.data.entity.Config;
import com.jc.android.config.domain.interactor.repository.ConfigRepository;
import com.jc.android.config.domain.interactor.repository.ConfigRepositoryImpl;

public class PutConfig {

    ConfigRepository configRepository;
    //get with none,default value is shiro
    private String loginMode = LoginMode.SHIRO_LOGIN;
    private String businessServer;
    private String updateServer;

    public PutConfig(Context context) {
        this.configRepository = new ConfigRepositoryImpl(context);
    }

    public PutConfig(ConfigRepository configRepository) {
        this.configRepository = configRepository;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }

    public void setBusinessServer(String businessServer) {
        this.businessServer = businessServer;
    }

    public void setUpdateServer(String updateServer) {
        this.updateServer = updateServer;
    }

    /**
     * Fills the given {@link Config} with the set values and writes it to the repository.
     */
    public boolean buildUseCase(Config config) {
        config.setBusinessServer(businessServer);
        // The value given to setUpdateServer is stored as the Config's CAS server, not under a
        // separate update field.
        config.setCASServer(updateServer);
        config.setLoginMode(loginMode);
        // All three fields are overwritten on the passed Config, so values it already held for
        // them are replaced.
        return configRepository.writeConfig(config);
    }

    public boolean buildUseCase() {
        return buildUseCase(new Config());
    }

}
