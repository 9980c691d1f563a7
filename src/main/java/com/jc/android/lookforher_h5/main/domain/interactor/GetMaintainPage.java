/*
 * Loads a page of maintenance items for a caller-supplied parameter map and converts the coded
 * reply into an Rx stream. The constructor fixes the service to the configured business server.
 * setParams needs to run before buildUseCaseObservable, which passes the map unchanged. A success
 * code emits the List<DataEntity> body once; any other code terminates the stream with a
 * BusinessException holding the server's error message.
 */
package com.jc.android.lookforher_h5.main.domain.interactor;

import android.content.Context;

import com.jc.android.base.data.entity.Config;
import com.jc.android.base.data.entity.JCResponse;
import com.jc.android.base.data.exception.BusinessException;
import com.jc.android.base.data.net.RetrofitFactory;
import com.jc.android.base.domain.interactor.UseCase;
import com.jc.android.config.data.datasource.ConfigDataStoreFactory;
import com.jc.android.lookforher_h5.main.data.entity.DataEntity;
import com.jc.android.lookforher_h5.main.data.net.FindHerNetService;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 获取养护项目
 */
public class GetMaintainPage extends UseCase{
    /**
     * Kept by reference and null until set; the map's keys are whatever the server expects.
     */
    private Map<String,Object> params;
    private FindHerNetService findHerNetService;

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public GetMaintainPage(Context context){
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(context);
        Config config = configDataStoreFactory.create().readConfig();
        // The business server address is read once here, so each instance stays tied to that
        // address.
        findHerNetService = RetrofitFactory.getRetrofit(config.getBusinessServer()).create(FindHerNetService.class);
    }

    @Override
    public Observable buildUseCaseObservable() {
        return findHerNetService.getMaintainPage(params)
                .flatMap(new Func1<JCResponse<List<DataEntity>>, Observable<List<DataEntity>>>() {
                    @Override
                    public Observable<List<DataEntity>> call(JCResponse<List<DataEntity>> response) {
                        if(!JCResponse.RESPONSE_CODE_SUCCESS.equals(response.getCode())){
                            return Observable.error(new BusinessException(response.getErrormsg()));
                        } else{
                            // The page arrives as a single list item, including when it is empty.
                            return Observable.just(response.getBody());
                        }
                    }
                });
    }
}
