/*
 * Uploads an image as a multipart form post and emits the server's FileAttach4M result. The caller
 * sets the parameter map, the file path and an input stream, then calls buildUseCaseObservable,
 * which forwards all three to uploadFile. That method reads the whole stream into memory, wraps it
 * as a form part named file whose filename is the last path segment, and sends it with the params
 * to the business server configured at construction. A non-success code is handed to
 * LoginUtils.userIsDeleted and becomes a message-less BusinessException.
 */
package com.jc.android.lookforher_h5.main.domain.interactor;

import android.content.Context;

import com.jc.android.base.data.entity.Config;
import com.jc.android.base.data.entity.JCResponse;
import com.jc.android.base.data.exception.BusinessException;
import com.jc.android.base.data.net.RetrofitFactory;
import com.jc.android.base.domain.interactor.UseCase;
import com.jc.android.config.data.datasource.ConfigDataStoreFactory;
import com.jc.android.lookforher_h5.main.data.net.FindHerNetService;
import com.jc.android.lookforher_h5.main.presentation.model.FileAttach4M;
import com.jc.android.lookforher_h5.main.presentation.utils.LoginUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;

import rx.Observable;
import rx.functions.Func1;

public class UploadImage extends UseCase {

    /**
     * All three fields must be set before buildUseCaseObservable, which reads them at that moment.
     */
    private Map<String, Object> params;
    private String filePath;
    private InputStream inputStream;

    private FindHerNetService findHerNetService;

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public UploadImage(Context context) {
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(context);
        Config config = configDataStoreFactory.create().readConfig();
        findHerNetService = RetrofitFactory.getRetrofit(config.getBusinessServer()).create(FindHerNetService.class);
    }

    @Override
    public Observable buildUseCaseObservable() {
        // The stream is read right here on the calling thread, before the returned Observable is
        // subscribed, because uploadFile reads it eagerly.
        return uploadFile(inputStream, filePath, params);
    }

    /**
     * post 方式上传附件
     *
     * @return Observable
     */
    public Observable<FileAttach4M> uploadFile(InputStream inputStream, String filePath, Map<String, Object> params) {
        byte[] b = null;
        try {
            // Reads the entire stream into one byte array, so memory use grows with file size; a
            // read failure returns an error Observable rather than throwing.
            b = Okio.buffer(Okio.source(inputStream)).readByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return Observable.error(new BusinessException("无法读取源文件"));
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), b);
        // The filename is everything after the last slash: "/sdcard/pics/a.jpg" gives "a.jpg", and
        // a path with no slash gives index -1 + 1 = 0, so the whole string. filePath must not be
        // null.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", filePath.substring(filePath.lastIndexOf("/") + 1), requestFile);
        return findHerNetService.uploadImage(body, params).flatMap(new Func1<JCResponse<FileAttach4M>, Observable<FileAttach4M>>() {
            @Override
            public Observable<FileAttach4M> call(JCResponse<FileAttach4M> jcResponse) {
                if (!JCResponse.RESPONSE_CODE_SUCCESS.equals(jcResponse.getCode())) {
                    LoginUtils.userIsDeleted(jcResponse.getCode());
                    // This BusinessException carries no server message, unlike the other use cases
                    // that pass getErrormsg.
                    return Observable.error(new BusinessException());
                }
                return Observable.just(jcResponse.getBody());
            }
        });
    }

}
