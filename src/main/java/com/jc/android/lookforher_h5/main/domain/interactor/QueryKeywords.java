/*
 * Fetches the popular search keywords as a UseCase. The caller sets a parameter map, then
 * buildUseCaseObservable sends it to the queryHotWords endpoint of a Retrofit service that the
 * constructor binds to the business server named in the stored config. A non-success response code
 * becomes a BusinessException with the server's message, and a success emits the keyword list.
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

/**
 * 热门找找
 */
public class QueryKeywords extends UseCase {

    /**
     * Passed to the service when buildUseCaseObservable runs, so setParams has to come first.
     */
    private Map<String, Object> params;

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    private FindHerNetService findHerNetService;

    public QueryKeywords(Context context) {
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(context);
        Config config = configDataStoreFactory.create().readConfig();
        findHerNetService = RetrofitFactory.getRetrofit(config.getBusinessServer()).create(FindHerNetService.class);
    }

    @Override
    public Observable buildUseCaseObservable() {
        return findHerNetService.queryHotWords(params).flatMap(new Func1<JCResponse<List<KeywordEntity>>, Observable<List<KeywordEntity>>>() {
            @Override
            public Observable<List<KeywordEntity>> call(JCResponse<List<KeywordEntity>> response) {
                // A failure code here is not passed to LoginUtils.userIsDeleted, so only the error
                // message is propagated.
                if (!JCResponse.RESPONSE_CODE_SUCCESS.equals(response.getCode())) {
                    return Observable.error(new BusinessException(response.getErrormsg()));
                }
                // The whole List<KeywordEntity> is emitted as one item, so subscribers get a
                // single onNext for all keywords rather than one per keyword.
                return Observable.just(response.getBody());
            }
        });
    }
}
