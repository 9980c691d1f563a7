package com.jc.android.config.data.datasource;

import android.content.Context;

/**
 * Factory that creates different implementations of {@link ConfigDataStore}.
 */
public class ConfigDataStoreFactory {

    private Context context;

    public ConfigDataStoreFactory(Context context) {
        this.context = context;
    }

    /**
     * Create a disk based {@link ConfigDataStore}.
     */
    public ConfigDataStore create() {
        // Always returns a new disk-backed store; there is no other implementation to choose
        // between here.
        return new ConfigDataStoreDisk(context);
    }
}
