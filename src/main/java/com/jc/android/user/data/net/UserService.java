package com.jc.android.user.data.net;

import com.jc.android.base.data.entity.JCResponse;
import com.jc.android.user.data.entity.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The user module's calls on the business server. Login and logout are signed form posts.
 */
public interface UserService {

    @FormUrlEncoded
    @POST("gateway/api/user/login")
    Observable<JCResponse<User>> login(@Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("gateway/api/user/logout")
    Observable<JCResponse> logout(@Field("username") String username);

    @GET("gateway/api/user/info")
    Observable<JCResponse<User>> userInfo();
}
