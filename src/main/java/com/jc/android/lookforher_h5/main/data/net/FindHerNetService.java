/*
 * Declares the app's gateway HTTP API for Retrofit. Each method names one gateway/api path and
 * returns an Observable of the decoded reply, a JCResponse wrapper for every method except
 * weather. Parameters are passed as a query map. On the login and register POSTs, @Headers set a
 * JSON content type, but with no @Body the map still goes into the URL query and the body is sent
 * empty. uploadImage is multipart, sending the prepared file part with its map likewise as query
 * parameters.
 */
package com.jc.android.lookforher_h5.main.data.net;

import com.jc.android.base.data.entity.JCResponse;
import com.jc.android.lookforher_h5.main.data.entity.CategoryBean;
import com.jc.android.lookforher_h5.main.data.entity.CurriculumBean;
import com.jc.android.lookforher_h5.main.data.entity.DataEntity;
import com.jc.android.lookforher_h5.main.data.entity.KeywordEntity;
import com.jc.android.lookforher_h5.main.data.entity.LoginBean;
import com.jc.android.lookforher_h5.main.data.entity.MapEntity;
import com.jc.android.lookforher_h5.main.data.entity.PluginEntity;
import com.jc.android.lookforher_h5.main.data.entity.RecommendInfo;
import com.jc.android.lookforher_h5.main.data.entity.TypeEntity;
import com.jc.android.lookforher_h5.main.data.entity.WeatherEntity;
import com.jc.android.lookforher_h5.main.data.entity.WeatherResponse;
import com.jc.android.lookforher_h5.main.presentation.model.FileAttach4M;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Paths carry no leading slash, so Retrofit resolves them relative to the base URL's path. Each
 * call returns a cold RxJava 1 Observable, and no request is sent until it is subscribed. Most
 * edit methods, such as modifyUserInfo, modifyPassword and sendCode, use GET, so their map entries
 * become URL query parameters. A null key or value in any of these maps makes Retrofit throw when
 * building the request.
 */
public interface FindHerNetService {

    /**
     * 插件列表
     */
    @GET("gateway/api/modules")
    Observable<JCResponse<List<PluginEntity>>> pluginList();

    /**
     * 地图内容
     */
    @GET("gateway/api/v1/getMap")
    Observable<JCResponse<List<MapEntity>>> getMap(@QueryMap Map<String, Object> params);

    /**
     * 轮播图内容
     */
    @GET("gateway/api/v1/sowingMap")
    Observable<JCResponse<List<RecommendInfo>>> sowingMap(@QueryMap Map<String, Object> params);

    /**
     * 热搜关键字列表
     */
    @GET("gateway/api/v1/getHotKeywords")
    Observable<JCResponse<List<KeywordEntity>>> getKeywords(@QueryMap Map<String, Object> params);

    @GET()
    Observable<WeatherResponse<WeatherEntity>> weather(@Url String url, @Query("key") String key, @Query("city") String City, @Query("extensions") String extensions, @Query("output") String output);

    /**
     * 修改个人信息
     */
    @GET("gateway/api/v1/modifyUserInfo")
    Observable<JCResponse<Object>> modifyUserInfo(@QueryMap Map<String, Object> params);

    /**
     * 获取单个用户信息
     */
    @GET("gateway/api/v1/userInfo")
    Observable<JCResponse<LoginBean>> userInfo(@QueryMap Map<String, Object> params);

    /**
     * 发送验证码
     */
    @GET("gateway/api/v1/sendCode")
    Observable<JCResponse<Object>> sendCode(@QueryMap Map<String, Object> params);

    /**
     * 修改密码
     */
    @GET("gateway/api/v1/modifyPassword")
    Observable<JCResponse<Object>> modifyPassword(@QueryMap Map<String, Object> params);

    /**
     * 查询热搜词
     */
    @GET("gateway/api/v1/queryHotWords")
    Observable<JCResponse<List<KeywordEntity>>> queryHotWords(@QueryMap Map<String, Object> params);

    /**
     * 公开大街
     */
    @GET("gateway/api/v1/publicAddress")
    Observable<JCResponse<String>> publicAddress(@QueryMap Map<String, Object> params);

    /**
     * 用户注册
     */
    @Headers({"Content-Type:application/json;charset=utf-8","Accept:application/json;"})
    @POST("gateway/api/v1/register")
    Observable<JCResponse<Object>> register(@QueryMap Map<String, Object> params);

    /**
     * 修改手机号码
     */
    @GET("gateway/api/v1/modifyPhone")
    Observable<JCResponse<Object>> modifyPhone(@QueryMap Map<String, Object> params);

    /**
     * 找回密码
     */
    @GET("gateway/api/v1/forgetPassword")
    Observable<JCResponse<Object>> forgetPassword(@QueryMap Map<String, Object> params);

    /**
     * 获取课程信息
     */
    @GET("gateway/api/v1/getCurriculums")
    Observable<JCResponse<List<CurriculumBean>>> getCurriculums(@QueryMap Map<String, Object> params);

    /**
     * 获取维护页数据
     */
    @GET("gateway/api/v1/getMaintainPage")
    Observable<JCResponse<List<DataEntity>>> getMaintainPage(@QueryMap Map<String, Object> params);

    /**
     * 获取维护类型
     */
    @GET("gateway/api/v1/getMaintainType")
    Observable<JCResponse<List<TypeEntity>>> getMaintainType(@QueryMap Map<String, Object> params);

    /**
     * 获取标签分类
     */
    @GET("gateway/api/v1/getCategories")
    Observable<JCResponse<List<CategoryBean>>> getCategories(@QueryMap Map<String, Object> params);

    /**
     * 登录
     */
    @Headers({"Content-Type:application/json;charset=utf-8","Accept:application/json;"})
    @POST("gateway/api/v1/login")
    Observable<JCResponse<LoginBean>> login(@QueryMap Map<String, Object> params);

    /**
     * 推荐内容
     */
    @GET("gateway/api/v1/recommendationInformation")
    Observable<JCResponse<List<RecommendInfo>>> recommendationInformation(@QueryMap Map<String, Object> params);

    /**
     * 上传图片
     */
    @Multipart
    @POST("gateway/api/v1/uploadImage")
    Observable<JCResponse<FileAttach4M>> uploadImage(@Part MultipartBody.Part file, @QueryMap Map<String, Object> params);
}
