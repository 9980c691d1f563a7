package com.jc.android.user.domain.interactor.repository;

import com.jc.android.user.data.entity.User;

import rx.Observable;

/**
 * getUser returns a User directly. The remote, login and logout calls return Observables.
 */
public interface UserRepository {
    /**
     * Get the User.
     */
    User getUser();

    /**
     * Get an {@link rx.Observable} which will emit a User.
     */
    Observable<User> getRemoteUser();

    /**
     * Get an {@link Observable} which will emit the login result.
     */
    Observable<String> login(String userName, String password);

    /**
     * Get an {@link Observable} which will emit the logout result.
     */
    Observable<String> logout();
}
