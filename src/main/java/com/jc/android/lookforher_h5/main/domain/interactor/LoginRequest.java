/*
 * Submits login parameters from a caller-supplied map to the business server and turns the coded
 * reply into an Rx stream. The constructor binds the service to the configured business server.
 * setParams has to be called before buildUseCaseObservable, which forwards the map unchanged. On a
 * success code the LoginBean body is emitted as the single item; on any other code the stream
 * fails with a BusinessException holding the server's message.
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

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class LoginRequest extends UseCase{
    /**
     * Kept by reference as the caller built it; null until set.
     */
    private Map<String,Object> params;
    private FindHerNetService findHerNetService;



    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public LoginRequest(Context context){
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(context);
        Config config = configDataStoreFactory.create().readConfig();
        // Server address read once from config, so it does not follow later changes.
        findHerNetService = RetrofitFactory.getRetrofit(config.getBusinessServer()).create(FindHerNetService.class);
    }

    @Override
    public Observable buildUseCaseObservable() {
        return findHerNetService.login(params)
                .flatMap(new Func1<JCResponse<LoginBean>, Observable<LoginBean>>() {
                    @Override
                    public Observable<LoginBean> call(JCResponse<LoginBean> response) {
                        if(!JCResponse.RESPONSE_CODE_SUCCESS.equals(response.getCode())){
                            // On failure the code is not passed to LoginUtils, unlike the password
                            // and phone requests; only the error is emitted.
                            return Observable.error(new BusinessException(response.getErrormsg()));
                        }else{
                            return Observable.just(response.getBody());
                        }
                    }
                });
    }
}
