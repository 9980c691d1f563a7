/*
 * Fetches the items for a rotating banner using a parameter map and unwraps the coded reply. It
 * reuses the RecommendInfo entity, so its items share that type with the recommendation request.
 * The constructor binds the service to the configured business server, and setParams must run
 * before buildUseCaseObservable. A success code emits the list once; any other code errors with a
 * BusinessException carrying the server's message.
 */
package com.jc.android.lookforher_h5.main.domain.interactor;

import android.content.Context;

import com.jc.android.base.data.entity.Config;
import com.jc.android.base.data.entity.JCResponse;
import com.jc.android.base.data.exception.BusinessException;
import com.jc.android.base.data.net.RetrofitFactory;
import com.jc.android.base.domain.interactor.UseCase;
import com.jc.android.config.data.datasource.ConfigDataStoreFactory;
import com.jc.android.lookforher_h5.main.data.entity.RecommendInfo;
import com.jc.android.lookforher_h5.main.data.net.FindHerNetService;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class GetSowingMap extends UseCase{
    /**
     * Held by reference and forwarded unchanged; null if never set.
     */
    private Map<String,Object> params;
    private FindHerNetService findHerNetService;

    public GetSowingMap(Context context){
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(context);
        Config config = configDataStoreFactory.create().readConfig();
        // The business server address is taken from config once, at construction.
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
        return findHerNetService.sowingMap(params)
                .flatMap(new Func1<JCResponse<List<RecommendInfo>>, Observable<List<RecommendInfo>>>() {
                    @Override
                    public Observable<List<RecommendInfo>> call(JCResponse<List<RecommendInfo>> response) {
                        // A null code does not equal the constant, so it is treated as a failure.
                        if(!JCResponse.RESPONSE_CODE_SUCCESS.equals(response.getCode())){
                            return Observable.error(new BusinessException(response.getErrormsg()));
                        }else{
                            return Observable.just(response.getBody());
                        }
                    }
                });
    }
}
