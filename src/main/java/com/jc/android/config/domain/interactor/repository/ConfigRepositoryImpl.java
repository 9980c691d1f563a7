/*
 * Implements ConfigRepository by asking a ConfigDataStoreFactory for a store on each read or write
 * and delegating to it; with the current factory that store is the disk-backed one using the
 * Context given here.
 */
package com.jc.android.config.domain.interactor.repository;

import android.content.Context;

import com.jc.android.base.data.entity.Config;
import com.jc.android.config.data.datasource.ConfigDataStore;
import com.jc.android.config.data.datasource.ConfigDataStoreFactory;

public class ConfigRepositoryImpl implements ConfigRepository {

    Context context;
    ConfigDataStoreFactory configDataStoreFactory;

    public ConfigRepositoryImpl(Context context) {
        this.context = context;
        this.configDataStoreFactory = new ConfigDataStoreFactory(context);
    }

    /**
     * Read the stored config.
     */
    public Config readConfig() {
        // A fresh store is created per call, so reads and writes never share a store instance.
        final ConfigDataStore configDataStore = this.configDataStoreFactory.create();
        return configDataStore.readConfig();
    }

    /**
     * Write given config to the storage.
     */
    public boolean writeConfig(Config config) {
        final ConfigDataStore configDataStore = this.configDataStoreFactory.create();
        return configDataStore.writeConfig(config);
    }

}
