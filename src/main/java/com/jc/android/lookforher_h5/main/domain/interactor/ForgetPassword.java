/*
 * Sends a forgotten-password request built from a caller-supplied parameter map to the business
 * server, and turns the coded reply into an Rx stream. The constructor binds the service once.
 * setParams has to run before buildUseCaseObservable, which passes the map along unchanged. A
 * success code yields the reply body as the single item; any other code ends the stream with a
 * BusinessException.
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
import com.jc.android.lookforher_h5.main.presentation.utils.LoginUtils;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class ForgetPassword extends UseCase {
    /**
     * Stored by reference and sent as is; it stays null if setParams was never called.
     */
    private Map<String, Object> params;
    private FindHerNetService findHerNetService;



    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public ForgetPassword(Context context) {
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(context);
        Config config = configDataStoreFactory.create().readConfig();
        // The server address is read from config only here, so a later config change needs a new
        // instance.
        findHerNetService = RetrofitFactory.getRetrofit(config.getBusinessServer()).create(FindHerNetService.class);
    }

    @Override
    public Observable buildUseCaseObservable() {
        return findHerNetService.forgetPassword(params)
                .flatMap(new Func1<JCResponse<Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(JCResponse<Object> response) {
                        // The success constant is the receiver, so a null code fails the test and
                        // takes the error branch.
                        if (!JCResponse.RESPONSE_CODE_SUCCESS.equals(response.getCode())) {
                            // Runs only on a failing reply, before the error is emitted, and
                            // receives the raw code.
                            LoginUtils.userIsDeleted(response.getCode());
                            return Observable.error(new BusinessException(response.getErrormsg()));
                        } else {
                            return Observable.just(response.getBody());
                        }
                    }
                });
    }
}
