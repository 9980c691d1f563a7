/*
 * Submits a phone-number change from a caller-supplied parameter map to the business server and
 * converts the coded reply into an Rx stream. The constructor binds the service to the configured
 * business server. setParams has to precede buildUseCaseObservable, which forwards the map as is.
 * A success code yields the untyped body once; any other code is first passed to
 * LoginUtils.userIsDeleted, then the stream fails with a BusinessException.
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

/**
 * 更换手机号
 */
public class ModifyPhone extends UseCase {

    /**
     * Stored by reference and sent unchanged; null until setParams is called.
     */
    private Map<String, Object> params;
    private FindHerNetService findHerNetService;



    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public ModifyPhone(Context context) {
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(context);
        Config config = configDataStoreFactory.create().readConfig();
        // The server address is read from config only here, so a config change needs a new
        // instance.
        findHerNetService = RetrofitFactory.getRetrofit(config.getBusinessServer()).create(FindHerNetService.class);
    }

    @Override
    public Observable buildUseCaseObservable() {
        return findHerNetService.modifyPhone(params)
                .flatMap(new Func1<JCResponse<Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(JCResponse<Object> response) {
                        // Comparing from the constant side routes a missing code to the failure
                        // path.
                        if (!JCResponse.RESPONSE_CODE_SUCCESS.equals(response.getCode())) {
                            // Called only on failure, with the raw code, before the error reaches
                            // subscribers.
                            LoginUtils.userIsDeleted(response.getCode());
                            return Observable.error(new BusinessException(response.getErrormsg()));
                        } else {
                            return Observable.just(response.getBody());
                        }
                    }
                });
    }
}
