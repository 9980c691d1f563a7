/*
 * Sends a password change built from a caller-supplied parameter map to the business server and
 * unwraps the coded reply. The constructor binds the service to the configured business server
 * once. setParams must run before buildUseCaseObservable, which passes the map on unchanged. A
 * success code emits the untyped body as one item; otherwise LoginUtils.userIsDeleted receives the
 * failing code and the stream ends with a BusinessException.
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

public class ModifyPassword extends UseCase {
    /**
     * The caller's map, held by reference; null if setParams was never called.
     */
    private Map<String, Object> params;
    private FindHerNetService findHerNetService;



    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public ModifyPassword(Context context) {
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(context);
        Config config = configDataStoreFactory.create().readConfig();
        // Config is read only in the constructor, so the instance stays tied to that business
        // server.
        findHerNetService = RetrofitFactory.getRetrofit(config.getBusinessServer()).create(FindHerNetService.class);
    }

    @Override
    public Observable buildUseCaseObservable() {
        return findHerNetService.modifyPassword(params)
                .flatMap(new Func1<JCResponse<Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(JCResponse<Object> response) {
                        // A null code fails this test because the constant is the receiver, and
                        // takes the error branch.
                        if (!JCResponse.RESPONSE_CODE_SUCCESS.equals(response.getCode())) {
                            // Runs only for a failing reply, before the error is emitted, and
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
