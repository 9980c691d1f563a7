/*
 * Hands out H5 data stores; each call builds a new H5DataStoreCloud, which rereads the stored
 * config.
 */
package com.jc.android.h5container.data.datasource;

import android.content.Context;

public class H5DataStoreFactory {

    private final Context context;
    public H5DataStoreFactory(Context applicationContext) {
        this.context = applicationContext;
    }

    /**
     * The userId is not consulted here, and the cloud store is returned every time.
     */
    public H5DataStore create(int userId){
        return this.createCloudDataStore();
    }

    public H5DataStore createCloudDataStore(){
        return new H5DataStoreCloud(context);
    }

}
