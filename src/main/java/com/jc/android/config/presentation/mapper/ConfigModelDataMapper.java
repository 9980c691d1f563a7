package com.jc.android.config.presentation.mapper;

import com.jc.android.base.data.entity.Config;
import com.jc.android.config.presentation.model.ConfigModel;

public class ConfigModelDataMapper {

    public ConfigModelDataMapper() {
    }

    /**
     * Transform a {@link Config} into an {@link ConfigModel}.
     *
     * @param config Object to be transformed.
     * @return {@link ConfigModel}.
     */
    public ConfigModel transformConfig(Config config) {
        // Null is rejected instead of mapped to an empty model, so callers must deal with a
        // missing config before calling.
        if (config == null) {
            throw new IllegalArgumentException("Cannot transform a null value");
        }
        final ConfigModel configModel = new ConfigModel();
        configModel.setBusinessServer(config.getBusinessServer());
        // The CAS server value is exposed as casServer; PutConfig stores its updateServer into
        // this same field.
        configModel.setCasServer(config.getCASServer());
        configModel.setLoginMode(config.getLoginMode());
        return configModel;
    }
}
