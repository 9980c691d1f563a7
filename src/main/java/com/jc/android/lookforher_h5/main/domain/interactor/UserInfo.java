/*
 * Fetches the current user's profile as a UseCase. The caller sets a parameter map, then
 * buildUseCaseObservable sends it to the userInfo endpoint of a Retrofit service that the
 * constructor binds to the business server read from the stored config. A response whose code is
 * not the success code is first passed to LoginUtils.userIsDeleted and then turned into a
 * BusinessException with the server's message; a success emits the LoginBean body.
 */
package com.jc.android.lookforher_h5.main.domain.interactor;

import android.content.Context;

import com.jc.android.base.data.entity.Config;
import com.jc.android.base.data.entity.JCResponse;
import com.jc.android.base.data.exception.BusinessException;
import com.jc.android.base.data.net.RetrofitFactory;
import com.jc.android.base.domain.interactor.UseCase;
import com.jc.android.config.data.datasource.ConfigDataStoreFactory;
import com.jc.android.lookforher_h5.main.data.entity.LoginBean;
import com.jc.android.lookforher_h5.main.data.net.FindHerNetService;
import com.jc.android.lookforher_h5.main.presentation.utils.LoginUtils;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 用户信息
 */
public class UserInfo extends UseCase {

    /**
     * Read when buildUseCaseObservable runs, so setParams must be called first.
     */
    private Map<String, Object> params;

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    private FindHerNetService findHerNetService;

    public UserInfo(Context context) {
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(context);
        Config config = configDataStoreFactory.create().readConfig();
        // The server address is fixed per instance at construction time.
        findHerNetService = RetrofitFactory.getRetrofit(config.getBusinessServer()).create(FindHerNetService.class);
    }

    @Override
    public Observable buildUseCaseObservable() {
        return findHerNetService.userInfo(params).flatMap(new Func1<JCResponse<LoginBean>, Observable<LoginBean>>() {
            @Override
            public Observable<LoginBean> call(JCResponse<LoginBean> result) {
                if (!JCResponse.RESPONSE_CODE_SUCCESS.equals(result.getCode())) {
                    // Runs before the error is emitted, so whatever LoginUtils does with the code
                    // happens before the subscriber's onError.
                    LoginUtils.userIsDeleted(result.getCode());
                    return Observable.error(new BusinessException(result.getErrormsg()));
                }
                return Observable.just(result.getBody());
            }
        });
    }
}
