/*
 * Requests map entries from the business server with a caller-supplied parameter map and converts
 * the coded reply into an Rx result. The service is built once in the constructor from the
 * configured business server. setParams must be called before buildUseCaseObservable, which
 * forwards the map as given. A success code emits the List<MapEntity> body once; any other code
 * errors the stream with a BusinessException holding the reply's message.
 */
package com.jc.android.lookforher_h5.main.domain.interactor;

import android.content.Context;

import com.jc.android.base.data.entity.Config;
import com.jc.android.base.data.entity.JCResponse;
import com.jc.android.base.data.exception.BusinessException;
import com.jc.android.base.data.net.RetrofitFactory;
import com.jc.android.base.domain.interactor.UseCase;
import com.jc.android.config.data.datasource.ConfigDataStoreFactory;
import com.jc.android.lookforher_h5.main.data.entity.MapEntity;
import com.jc.android.lookforher_h5.main.data.net.FindHerNetService;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class GetMap extends UseCase{
    /**
     * Stored by reference, not copied; null until set.
     */
    private Map<String,Object> params;
    private FindHerNetService findHerNetService;

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public GetMap(Context context){
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(context);
        Config config = configDataStoreFactory.create().readConfig();
        // The business server address comes from config at construction only.
        findHerNetService = RetrofitFactory.getRetrofit(config.getBusinessServer()).create(FindHerNetService.class);
    }

    @Override
    public Observable buildUseCaseObservable() {
        return findHerNetService.getMap(params)
                .flatMap(new Func1<JCResponse<List<MapEntity>>, Observable<List<MapEntity>>>() {
                    @Override
                    public Observable<List<MapEntity>> call(JCResponse<List<MapEntity>> response) {
                        // A null or unknown code fails this check and goes to the error branch.
                        if(!JCResponse.RESPONSE_CODE_SUCCESS.equals(response.getCode())){
                            return Observable.error(new BusinessException(response.getErrormsg()));
                        }else{
                            return Observable.just(response.getBody());
                        }
                    }
                });
    }
}
