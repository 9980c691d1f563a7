/*
 * Use case that produces the module list Observable by delegating to an H5Repository. The Context
 * constructor builds an H5RepositoryImpl, while the other constructor and setRepository let any
 * repository be supplied. buildUseCaseObservable uses whichever repository is set at the moment it
 * runs.
 */
package com.jc.android.h5container.domain.interactor;

import android.content.Context;

import com.jc.android.base.domain.interactor.UseCase;
import com.jc.android.h5container.domain.interactor.repository.H5Repository;
import com.jc.android.h5container.domain.interactor.repository.H5RepositoryImpl;

import rx.Observable;

/**
 * 描述：获取模版
 */

public class GetModules extends UseCase {
    H5Repository h5Repository;
    /**
     * Constructs an {@link UseCase}.
     */
    public GetModules(Context appContext) {
        this(new H5RepositoryImpl(appContext));
    }

    public GetModules(H5Repository h5Repository){
        this.h5Repository = h5Repository;
    }

    public void setRepository(H5Repository h5Repository){
        this.h5Repository = h5Repository;
    }


    @Override
    public Observable buildUseCaseObservable() {
        return h5Repository.getModules();
    }
}
