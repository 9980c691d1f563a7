/*
 * Returns the User that getUser of a UserRepositoryImpl, built from the constructor's context,
 * yields, directly rather than through an Observable.
 */
package com.jc.android.user.domain.interactor;

import android.content.Context;

import com.jc.android.user.data.entity.User;
import com.jc.android.user.domain.interactor.repository.UserRepository;
import com.jc.android.user.domain.interactor.repository.UserRepositoryImpl;

public class GetCachedUser{
    UserRepository userRepository;
    Context context;

    public GetCachedUser(Context context) {
        this.context = context;
        userRepository = new UserRepositoryImpl(context);
    }

    public User buildUseCaseObservable() {
        return userRepository.getUser();
    }

}
