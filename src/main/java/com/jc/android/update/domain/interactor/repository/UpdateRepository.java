/*
 * Repository between the update use case and its data store: it owns one UpdateDataStore built
 * from the context and passes version checks through to it unchanged.
 */
package com.jc.android.update.domain.interactor.repository;

import android.content.Context;

import com.jc.android.update.data.datasource.UpdateDataStore;
import com.jc.android.update.data.entity.Version;

import rx.Observable;

public class UpdateRepository {
    private final UpdateDataStore updateDataStore;

    public UpdateRepository(Context context) {
        super();
        this.updateDataStore = new UpdateDataStore(context);
    }

    public Observable<Version> checkVersion() {
        return updateDataStore.checkVersion();
    }
}
