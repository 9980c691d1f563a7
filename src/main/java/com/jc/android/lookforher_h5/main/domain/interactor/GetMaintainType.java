/*
 * Fetches maintenance types for a parameter map and unwraps the server's coded reply. The
 * constructor binds the service to the configured business server. Callers set the map through
 * setParams before calling buildUseCaseObservable, which forwards it unchanged. On a success code
 * the List<TypeEntity> body is emitted as a single item; on any other code the stream fails with a
 * BusinessException that carries the server's error message.
 */
package com.jc.android.lookforher_h5.main.domain.interactor;

import android.content.Context;

import com.jc.android.base.data.entity.Config;
import com.jc.android.base.data.entity.JCResponse;
import com.jc.android.base.data.exception.BusinessException;
import com.jc.android.base.data.net.RetrofitFactory;
import com.jc.android.base.domain.interactor.UseCase;
import com.jc.android.config.data.datasource.ConfigDataStoreFactory;
import com.jc.android.lookforher_h5.main.data.entity.TypeEntity;
import com.jc.android.lookforher_h5.main.data.net.FindHerNetService;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class GetMaintainType extends UseCase{
    /**
     * Caller-owned map held by reference; sent as null if setParams was skipped.
     */
    private Map<String,Object> params;
    private FindHerNetService findHerNetService;

    public GetMaintainType(Context context) {
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(context);
        Config config = configDataStoreFactory.create().readConfig();
        // Config is read only in the constructor, so the server address does not follow later
        // config changes.
        findHerNetService = RetrofitFactory.getRetrofit(config.getBusinessServer()).create(FindHerNetService.class);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return findHerNetService.getMaintainType(params)
                .flatMap(new Func1<JCResponse<List<TypeEntity>>, Observable<List<TypeEntity>>>() {
                    @Override
                    public Observable<List<TypeEntity>> call(JCResponse<List<TypeEntity>> response) {
                        // The constant is the receiver, so a missing code counts as failure
                        // instead of throwing a NullPointerException.
                        if(!JCResponse.RESPONSE_CODE_SUCCESS.equals(response.getCode())){
                            return Observable.error(new BusinessException(response.getErrormsg()));
                        }else{
                            return Observable.just(response.getBody());
                        }
                    }
                });
    }
}
