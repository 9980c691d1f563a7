/*
 * Use case for the update check: each CheckVersion builds its own UpdateRepository from the given
 * context and returns that repository's version observable as the use case observable.
 */
package com.jc.android.update.domain.interactor;

import android.content.Context;

import com.jc.android.base.domain.interactor.UseCase;
import com.jc.android.update.domain.interactor.repository.UpdateRepository;

import rx.Observable;

public class CheckVersion extends UseCase {
    UpdateRepository updateRepository;

    public CheckVersion(Context context) {
        this.updateRepository = new UpdateRepository(context);
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return updateRepository.checkVersion();
    }
}
