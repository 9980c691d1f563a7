/*
 * Looks up keywords on the business server using a caller-supplied parameter map and unwraps the
 * coded reply. The constructor reads the configured business server once and builds the service
 * against it. setParams must precede buildUseCaseObservable, which forwards the map as is. With a
 * success code the List<KeywordEntity> body is emitted as one item; otherwise the stream errors
 * with a BusinessException carrying the server's message.
 */
package com.jc.android.lookforher_h5.main.domain.interactor;

import android.content.Context;

import com.jc.android.base.data.entity.Config;
import com.jc.android.base.data.entity.JCResponse;
import com.jc.android.base.data.exception.BusinessException;
import com.jc.android.base.data.net.RetrofitFactory;
import com.jc.android.base.domain.interactor.UseCase;
import com.jc.android.config.data.datasource.ConfigDataStoreFactory;
import com.jc.android.lookforher_h5.main.data.entity.KeywordEntity;
import com.jc.android.lookforher_h5.main.data.net.FindHerNetService;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class GetKeywords extends UseCase{
    /**
     * Not copied; the caller's map object is what gets sent.
     */
    private Map<String,Object> params;
    private FindHerNetService findHerNetService;

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public GetKeywords(Context context){
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(context);
        Config config = configDataStoreFactory.create().readConfig();
        // Bound to the business server from config at construction; later config changes are not
        // seen.
        findHerNetService = RetrofitFactory.getRetrofit(config.getBusinessServer()).create(FindHerNetService.class);
    }


    @Override
    public Observable buildUseCaseObservable() {
        return findHerNetService.getKeywords(params)
                .flatMap(new Func1<JCResponse<List<KeywordEntity>>, Observable<List<KeywordEntity>>>() {
                    @Override
                    public Observable<List<KeywordEntity>> call(JCResponse<List<KeywordEntity>> response) {
                        // A null code fails this test, because the constant is the receiver, and
                        // so becomes an error.
                        if (!JCResponse.RESPONSE_CODE_SUCCESS.equals(response.getCode())) {
                            return Observable.error(new BusinessException(response.getErrormsg()));
                        } else {
                            return Observable.just(response.getBody());
                        }
                    }
                });
    }
}
