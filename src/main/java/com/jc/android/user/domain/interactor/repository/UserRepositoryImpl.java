/*
 * Implements UserRepository by passing each call to a UserDataStore from a UserDataStoreFactory
 * built once from the context. getUser uses the store from createDiskDataStore and returns its
 * User directly; getRemoteUser, login and logout each use the store from createCloudDataStore and
 * pass on its Observable. A store is requested from the factory on every call, and none is kept
 * between calls.
 */
package com.jc.android.user.domain.interactor.repository;

import android.content.Context;

import com.jc.android.user.data.datasource.UserDataStore;
import com.jc.android.user.data.datasource.UserDataStoreFactory;
import com.jc.android.user.data.entity.User;

import rx.Observable;

public class UserRepositoryImpl implements UserRepository {
    UserDataStoreFactory userDataStoreFactory;

    public UserRepositoryImpl(Context context) {
        userDataStoreFactory = new UserDataStoreFactory(context);
    }

    @Override
    public User getUser() {
        UserDataStore userDataStore = userDataStoreFactory.createDiskDataStore();
        return userDataStore.getUser();
    }

    @Override
    public Observable<User> getRemoteUser() {
        UserDataStore userDataStore = userDataStoreFactory.createCloudDataStore();
        return userDataStore.getRemoteUser();
    }

    @Override
    public Observable<String> login(String name, String password) {
        UserDataStore userDataStore = userDataStoreFactory.createCloudDataStore();
        return userDataStore.login(name, password);
    }

    @Override
    public Observable<String> logout() {
        UserDataStore userDataStore = userDataStoreFactory.createCloudDataStore();
        return userDataStore.logout();
    }
}
