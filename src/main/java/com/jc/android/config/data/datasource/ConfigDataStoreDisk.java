package com.jc.android.config.data.datasource;

import android.content.Context;

import com.jc.android.base.data.cache.LocalConfig;
import com.jc.android.base.data.entity.Config;

/**
 * {@link ConfigDataStore} implementation based on file system data store.
 */
public class ConfigDataStoreDisk implements ConfigDataStore {

    /**
     * All reads and writes are delegated to LocalConfig with this context; this class adds no
     * caching or validation of its own.
     */
    private Context context;

    /**
     * Construct a {@link ConfigDataStore} based file system data store.
     */
    public ConfigDataStoreDisk(Context context) {
        this.context = context;
    }

    /**
     * Gets an {@link Config} entity from the user data store.
     * <p/>
     * This {@link #readConfig()} implementation retrieves the entity from the  file system.
     */
    @Override
    public Config readConfig() {
        return LocalConfig.getConfig(context);
    }

    /**
     * Write an {@link Config} entity.
     *
     * This {@link #writeConfig(Config config)} implementation puts the entity to the file system.
     */
    @Override
    public boolean writeConfig(Config config) {
        // The boolean from LocalConfig is returned unchanged to the repository.
        return LocalConfig.saveConfig(config,context);
    }
}
