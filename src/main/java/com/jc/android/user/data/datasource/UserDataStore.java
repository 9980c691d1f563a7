/*
 * Contract for user data: a local user, plus login, logout and remote user fetch as Rx streams.
 */
package com.jc.android.user.data.datasource;

import com.jc.android.user.data.entity.User;

import rx.Observable;

/**
 * 用户数据处理
 */

public interface UserDataStore {

    User getUser();

    Observable<String> login(String userName, String password);

    Observable<String> logout();

    Observable<User> getRemoteUser();
}
