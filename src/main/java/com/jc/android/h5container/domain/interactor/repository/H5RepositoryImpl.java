/*
 * Serves H5Repository calls by asking its H5DataStoreFactory for a cloud data store on every call
 * and delegating to it. Because each request gets a fresh store, each one rereads the stored
 * config, so a changed business server applies from the next call.
 */
package com.jc.android.h5container.domain.interactor.repository;

import android.content.Context;

import com.jc.android.h5container.data.datasource.H5DataStore;
import com.jc.android.h5container.data.datasource.H5DataStoreFactory;
import com.jc.android.h5container.data.entity.Attach4M;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class H5RepositoryImpl implements H5Repository {
    private H5DataStoreFactory factory;
    public H5RepositoryImpl(Context appContext) {
        this(new H5DataStoreFactory(appContext));
    }

    public H5RepositoryImpl(H5DataStoreFactory factory){
        this.factory = factory;
    }

    /**
     * Replacing the factory changes the store used by later calls only; Observables already
     * returned keep their store.
     */
    public void setFactory(H5DataStoreFactory factory){
        this.factory = factory;
    }

    @Override
    public Observable<List<Map<String, String>>> getModules() {
        return this.factory.createCloudDataStore().getModules();
    }

    @Override
    public Observable<Attach4M> uploadFile(InputStream inputStream, String filePath) {
        H5DataStore dataStore = this.factory.createCloudDataStore();
        return dataStore.uploadFile(inputStream,filePath);
    }
}
