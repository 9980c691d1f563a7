/*
 * Serves the user store interface from the device. getUser reads whatever user UserCache holds for
 * the stored context. Login, logout and getRemoteUser each return an Observable that fails at once
 * with UnsupportedOperationException, so a subscriber gets onError and no exception is thrown at
 * the call site.
 */
package com.jc.android.user.data.datasource;

import android.content.Context;

import com.jc.android.user.data.cache.UserCache;
import com.jc.android.user.data.entity.User;

import rx.Observable;

/**
 * The user kept on the device. Login, logout and the remote user are the cloud store's.
 */
public class UserDataStoreDisk implements UserDataStore {
    private final Context mContext;

    public UserDataStoreDisk(Context context) {
        mContext = context;
    }

    @Override
    public User getUser() {
        return UserCache.getInstance(mContext).getUser();
    }

    @Override
    public Observable<String> login(String userName, String password) {
        return Observable.error(new UnsupportedOperationException("login goes through the cloud store"));
    }

    @Override
    public Observable<String> logout() {
        return Observable.error(new UnsupportedOperationException("logout goes through the cloud store"));
    }

    @Override
    public Observable<User> getRemoteUser() {
        return Observable.error(new UnsupportedOperationException("the remote user comes from the cloud store"));
    }
}
