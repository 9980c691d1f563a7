package com.jc.android.config.data.datasource;

import com.jc.android.base.data.entity.Config;

/**
 * Interface that represents a data store from where data is retrieved.
 */
public interface ConfigDataStore {
    /**
     * Get a {@link Config} entity.
     */
    Config readConfig();

    /**
     * Write a {@link Config} entity.
     * */
    boolean writeConfig(Config config);
}
