/*
 * Retrofit interface for the H5 gateway, with one multipart upload and one module list fetch. Both
 * answer with a JCResponse envelope that H5DataStoreCloud unwraps. Paths are relative to the
 * business server address the service is built with.
 */
package com.jc.android.h5container.data.net;

import com.jc.android.base.data.entity.JCResponse;
import com.jc.android.h5container.data.entity.Attach4M;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface H5Service {
    @Multipart
    @POST("gateway/api/v1/uploadAttach")
    public Observable<JCResponse<Attach4M>> upload(@Part MultipartBody.Part file);

    /**
     * 获取模版
     */
    @GET("gateway/api/modules")
    Observable<JCResponse<List<Map<String, String>>>> getModules();

}
