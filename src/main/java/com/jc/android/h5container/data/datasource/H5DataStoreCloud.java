/*
 * Fetches module lists and uploads files through the H5Service Retrofit interface. The constructor
 * reads the stored Config and binds the service to its business server, so an instance keeps that
 * address for its whole life. Both calls unwrap the JCResponse envelope with flatMap: a success
 * code emits the body, and any other code becomes a BusinessException error.
 */
package com.jc.android.h5container.data.datasource;

import android.content.Context;

import com.jc.android.base.data.entity.Config;
import com.jc.android.base.data.entity.JCResponse;
import com.jc.android.base.data.exception.BusinessException;
import com.jc.android.base.data.net.RetrofitFactory;
import com.jc.android.config.data.datasource.ConfigDataStoreFactory;
import com.jc.android.h5container.data.entity.Attach4M;
import com.jc.android.h5container.data.net.H5Service;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;

import rx.Observable;
import rx.functions.Func1;

/**
 * 云端管理H5文件
 */
public class H5DataStoreCloud implements H5DataStore {
    private final H5Service h5Service;
    private final Context mContext;
    public H5DataStoreCloud(Context context) {
        mContext = context;
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(context);
        Config config = configDataStoreFactory.create().readConfig();

        // The business server from the stored config becomes the base address for every request
        // this instance makes.
        h5Service = RetrofitFactory.getRetrofit(config.getBusinessServer()).create(H5Service.class);
    }

    @Override
    public Observable<List<Map<String, String>>> getModules(){
        return h5Service.getModules().flatMap(new Func1<JCResponse<List<Map<String, String>>>, Observable<List<Map<String, String>>>>() {
            @Override
            public Observable<List<Map<String, String>>> call(JCResponse<List<Map<String, String>>> jcResponse) {
                // The server's error message is carried into the exception so subscribers can show
                // it.
                if(!JCResponse.RESPONSE_CODE_SUCCESS.equals(jcResponse.getCode()))return Observable.error(new BusinessException(jcResponse.getErrormsg()));
                return Observable.just(jcResponse.getBody());
            }
        });
    }

    @Override
    public Observable<Attach4M> uploadFile(InputStream inputStream, String filePath) {
        byte[]bytes;
        try {
            // The whole stream is read into memory when this method is called, before anything
            // subscribes. A read failure returns an error Observable instead of throwing.
            bytes = Okio.buffer(Okio.source(inputStream)).readByteArray();    // 将文件内容全部读出赋给字节
        } catch (IOException e) {
            e.printStackTrace();
            return Observable.error(new BusinessException("无法读取源文件"));
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), bytes);
        // The form part is named "file", and its filename is the text after the last "/".
        // "/sdcard/a/b.png" gives "b.png", and a path without "/" is used whole, because
        // lastIndexOf returns -1 and -1 + 1 is 0.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", filePath.substring(filePath.lastIndexOf("/") + 1), requestFile);
        return h5Service.upload(body).flatMap(new Func1<JCResponse<Attach4M>, Observable<Attach4M>>() {
            @Override
            public Observable<Attach4M> call(JCResponse<Attach4M> jcResponse) {
                // Unlike getModules, a failed upload gives a BusinessException with no server
                // message.
                return !JCResponse.RESPONSE_CODE_SUCCESS.equals(jcResponse.getCode())? Observable.error(new BusinessException()):Observable.just(jcResponse.getBody());
            }
        });
    }

}
