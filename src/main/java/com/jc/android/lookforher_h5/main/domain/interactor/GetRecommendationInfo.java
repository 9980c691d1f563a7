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

/**
 * Requests recommendation items for a caller-supplied parameter map and converts the server's
 * coded reply into an Rx stream. The constructor binds the service to the configured business
 * server once. Callers must set the map with setParams before buildUseCaseObservable, which passes
 * it along unchanged. A success code yields the List<RecommendInfo> body as a single item; any
 * other code fails the stream with a BusinessException holding the server's message.
 */
public class GetRecommendationInfo extends UseCase{
    /**
     * The caller's map is kept by reference; null until setParams is called.
     */
    private Map<String,Object> params;
    private FindHerNetService findHerNetService;

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public GetRecommendationInfo(Context context){
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(context);
        Config config = configDataStoreFactory.create().readConfig();
        // Config is read only here, so the server address is fixed for the life of the instance.
        findHerNetService = RetrofitFactory.getRetrofit(config.getBusinessServer()).create(FindHerNetService.class);
    }



    @Override
    public Observable buildUseCaseObservable() {
        return findHerNetService.recommendationInformation(params)
                .flatMap(new Func1<JCResponse<List<RecommendInfo>>, Observable<List<RecommendInfo>>>() {
                    @Override
                    public Observable<List<RecommendInfo>> call(JCResponse<List<RecommendInfo>> response) {
                        // Comparing from the constant side sends a missing code to the error path
                        // rather than throwing.
                        if(!JCResponse.RESPONSE_CODE_SUCCESS.equals(response.getCode())){
                            return Observable.error(new BusinessException(response.getErrormsg()));
                        }else{
                            return Observable.just(response.getBody());
                        }
                    }
                });
    }
}
