/*
 * Use case whose buildUseCaseObservable passes on the Observable<String> from logout of a
 * UserRepositoryImpl built from the constructor's context; no other work happens here.
 */
package com.jc.android.user.domain.interactor;

import android.content.Context;

import com.jc.android.base.domain.interactor.UseCase;
import com.jc.android.user.domain.interactor.repository.UserRepository;
import com.jc.android.user.domain.interactor.repository.UserRepositoryImpl;

import rx.Observable;

public class Logout extends UseCase {
    UserRepository userRepository;
    Context context;

    public Logout(Context context) {
        this.context = context;
        // Each Logout builds its own repository, and with it its own data store factory.
        userRepository = new UserRepositoryImpl(context);
    }

    @Override
    public Observable<String> buildUseCaseObservable() {
        return userRepository.logout();

    }
}
