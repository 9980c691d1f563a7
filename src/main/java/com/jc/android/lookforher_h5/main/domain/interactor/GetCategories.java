/*
 * Fetches the category list for a caller-supplied parameter map and unwraps the server's coded
 * reply. The constructor binds the service to the configured business server once. setParams must
 * be called before buildUseCaseObservable, which hands the map over unchanged. On a success code
 * the List<CategoryBean> body is emitted as one item; any other code becomes a BusinessException
 * that carries the server's error message.
 */
package com.jc.android.lookforher_h5.main.domain.interactor;

import android.content.Context;

import com.jc.android.base.data.entity.Config;
import com.jc.android.base.data.entity.JCResponse;
import com.jc.android.base.data.exception.BusinessException;
import com.jc.android.base.data.net.RetrofitFactory;
import com.jc.android.base.domain.interactor.UseCase;
import com.jc.android.config.data.datasource.ConfigDataStoreFactory;
import com.jc.android.lookforher_h5.main.data.entity.CategoryBean;
import com.jc.android.lookforher_h5.main.data.net.FindHerNetService;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class GetCategories extends UseCase{
    /**
     * Held by reference; null until setParams is called, and passed to the service in that state.
     */
    private Map<String,Object> params;
    private FindHerNetService findHerNetService;

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public GetCategories(Context context){
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(context);
        Config config = configDataStoreFactory.create().readConfig();
        // Config is read only at construction, so the business server address is fixed per
        // instance.
        findHerNetService = RetrofitFactory.getRetrofit(config.getBusinessServer()).create(FindHerNetService.class);
    }

    @Override
    public Observable buildUseCaseObservable() {
        return findHerNetService.getCategories(params)
                .flatMap(new Func1<JCResponse<List<CategoryBean>>, Observable<List<CategoryBean>>>() {
                    @Override
                    public Observable<List<CategoryBean>> call(JCResponse<List<CategoryBean>> response) {
                        if(!JCResponse.RESPONSE_CODE_SUCCESS.equals(response.getCode())){
                            return Observable.error(new BusinessException(response.getErrormsg()));
                        } else{
                            // The whole list is a single emission, not one per category, and an
                            // empty list is still emitted.
                            return Observable.just(response.getBody());
                        }
                    }
                });
    }
}
