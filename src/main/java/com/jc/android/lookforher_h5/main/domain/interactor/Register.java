/*
 * Sends a registration request as a UseCase. The caller sets a parameter map, then
 * buildUseCaseObservable posts it through a Retrofit service bound in the constructor to the
 * business server from the stored config. A non-success response code becomes a BusinessException
 * carrying the server's error message; a success emits the untyped response body.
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

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 注册
 */
public class Register extends UseCase {

    /**
     * Read when buildUseCaseObservable runs, so it must be set before that call.
     */
    private Map<String, Object> params;

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    private FindHerNetService findHerNetService;

    public Register(Context context) {
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(context);
        Config config = configDataStoreFactory.create().readConfig();
        findHerNetService = RetrofitFactory.getRetrofit(config.getBusinessServer()).create(FindHerNetService.class);
    }

    @Override
    public Observable buildUseCaseObservable() {
        return findHerNetService.register(params).flatMap(new Func1<JCResponse<Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(JCResponse<Object> result) {
                // Calling equals on the constant sends a null code down this error branch; the
                // code is not passed to LoginUtils.userIsDeleted here.
                if (!JCResponse.RESPONSE_CODE_SUCCESS.equals(result.getCode())) {
                    return Observable.error(new BusinessException(result.getErrormsg()));
                }
                return Observable.just(result.getBody());
            }
        });
    }
}
