package com.jc.android.user.data.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * cas service
 */

public interface CASService {

    /**
     * 申请TGT
     */
    @FormUrlEncoded
    @POST("cas/v1/tickets")
    Call<ResponseBody> requestTGT(@Field("username") String username, @Field("password") String password, @Field("additionalParam1") String additionalParam1);

    /**
     * 申请ST
     */
    @FormUrlEncoded
    @POST("cas/v1/tickets/{TGT_id}")
    Call<ResponseBody> requestST(@Path("TGT_id") String tgt, @Field("service") String service);

    /**
     * 注销cas service server 登陆
     */
    @DELETE("cas/v1/tickets/{TGT_id}")
    Observable<ResponseBody> logout(@Path("TGT_id") String tgt);

}
