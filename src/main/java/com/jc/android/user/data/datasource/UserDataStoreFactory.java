/*
 * Builds user stores that share one non-null context. createDataStore returns the disk store, and
 * the cloud store is built only through createCloudDataStore.
 */
package com.jc.android.user.data.datasource;

import android.content.Context;

public class UserDataStoreFactory {

    private Context context;
    public UserDataStoreFactory(Context context) {
        // A null context fails immediately with IllegalArgumentException instead of failing later
        // inside a store.
        if (context == null){
            throw  new IllegalArgumentException(UserDataStoreFactory.class.getSimpleName()+"错了");
        }
        this.context = context;
    }

    public UserDataStore createCloudDataStore(){
        return new UserDataStoreCloud(context);
    }

    public UserDataStore createDiskDataStore(){
        return new UserDataStoreDisk(context);
    }

    public UserDataStore createDataStore() {
        return createDiskDataStore();
    }
}
