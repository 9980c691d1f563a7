/*
 * A use case that logs in. Callers set the user name and password first. buildUseCaseObservable
 * then hands both to the UserRepositoryImpl built on the given context, so the emitted code is
 * whatever that repository's login emits.
 */
package com.jc.android.user.domain.interactor;

import android.content.Context;

import com.jc.android.base.domain.interactor.UseCase;
import com.jc.android.user.domain.interactor.repository.UserRepository;
import com.jc.android.user.domain.interactor.repository.UserRepositoryImpl;

import rx.Observable;

/**
 * Logs in on the business server; emits the answer's code.
 */
public class Login extends UseCase {
    private final UserRepository userRepository;
    private String userName;
    private String password;

    public Login(Context context) {
        userRepository = new UserRepositoryImpl(context);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public Observable<String> buildUseCaseObservable() {
        // The fields are read only when the observable is built, so a setter that was never called
        // sends null.
        return userRepository.login(userName, password);
    }
}
