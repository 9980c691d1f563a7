/*
 * Requests a String from the server's public-address endpoint as a UseCase. The caller sets a
 * parameter map, then buildUseCaseObservable passes it to a Retrofit service built in the
 * constructor for the business server read from the stored config. A non-success code becomes a
 * BusinessException with the server's error message; otherwise the body string is emitted as the
 * single item.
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

public class PublicAddress extends UseCase {

    /**
     * Read when buildUseCaseObservable runs, so it must be set beforehand.
     */
    private Map<String, Object> params;

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    private FindHerNetService findHerNetService;

    public PublicAddress(Context context) {
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(context);
        Config config = configDataStoreFactory.create().readConfig();
        findHerNetService = RetrofitFactory.getRetrofit(config.getBusinessServer()).create(FindHerNetService.class);
    }

    @Override
    public Observable buildUseCaseObservable() {
        return findHerNetService.publicAddress(params).flatMap(new Func1<JCResponse<String>, Observable<String>>() {
            @Override
            public Observable<String> call(JCResponse<String> stringJCResponse) {
                // Unlike ModifyUserInfo, a failure code here is not passed to
                // LoginUtils.userIsDeleted; only the server's message reaches the subscriber.
                if (!JCResponse.RESPONSE_CODE_SUCCESS.equals(stringJCResponse.getCode())) {
                    return Observable.error(new BusinessException(stringJCResponse.getErrormsg()));
                }
                return Observable.just(stringJCResponse.getBody());
            }
        });
    }
}
