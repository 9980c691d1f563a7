/*
 * Requests the curriculum list for a parameter map and converts the server's coded reply into an
 * Rx result. The service is created once in the constructor from the configured business server
 * address. Callers set the map with setParams before buildUseCaseObservable forwards it. A success
 * code emits the List<CurriculumBean> body once, and any other code fails the stream with a
 * BusinessException holding the reply's error message.
 */
package com.jc.android.lookforher_h5.main.domain.interactor;

import android.content.Context;

import com.jc.android.base.data.entity.Config;
import com.jc.android.base.data.entity.JCResponse;
import com.jc.android.base.data.exception.BusinessException;
import com.jc.android.base.data.net.RetrofitFactory;
import com.jc.android.base.domain.interactor.UseCase;
import com.jc.android.config.data.datasource.ConfigDataStoreFactory;
import com.jc.android.lookforher_h5.main.data.entity.CurriculumBean;
import com.jc.android.lookforher_h5.main.data.net.FindHerNetService;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class GetCurriculums extends UseCase{
    /**
     * Same reference the caller passed in; changes the caller makes to that map are visible here.
     */
    private Map<String,Object> params;
    private FindHerNetService findHerNetService;

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public GetCurriculums(Context context){
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(context);
        Config config = configDataStoreFactory.create().readConfig();
        // The server address is taken from config once, so a config change takes effect only for
        // new instances.
        findHerNetService = RetrofitFactory.getRetrofit(config.getBusinessServer()).create(FindHerNetService.class);
    }

    @Override
    public Observable buildUseCaseObservable() {
        return findHerNetService.getCurriculums(params)
                .flatMap(new Func1<JCResponse<List<CurriculumBean>>, Observable<List<CurriculumBean>>>() {
                    @Override
                    public Observable<List<CurriculumBean>> call(JCResponse<List<CurriculumBean>> response) {
                        // Comparing from the constant side means a missing code is treated as a
                        // failure rather than throwing.
                        if(!JCResponse.RESPONSE_CODE_SUCCESS.equals(response.getCode())){
                            return Observable.error(new BusinessException(response.getErrormsg()));
                        } else{
                            return Observable.just(response.getBody());
                        }
                    }
                });
    }
}
