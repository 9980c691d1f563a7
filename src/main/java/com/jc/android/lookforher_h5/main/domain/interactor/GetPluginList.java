/*
 * Fetches the plugin list from the business server and unwraps the coded reply into an Rx stream.
 * Unlike the other requests it sends no parameters, so the only required step is construction,
 * which binds the service to the configured business server. A success code emits the
 * List<PluginEntity> body as one item; any other code ends the stream with a BusinessException
 * carrying the server's error message.
 */
package com.jc.android.lookforher_h5.main.domain.interactor;

import android.content.Context;

import com.jc.android.base.data.entity.Config;
import com.jc.android.base.data.entity.JCResponse;
import com.jc.android.base.data.exception.BusinessException;
import com.jc.android.base.data.net.RetrofitFactory;
import com.jc.android.base.domain.interactor.UseCase;
import com.jc.android.config.data.datasource.ConfigDataStoreFactory;
import com.jc.android.lookforher_h5.main.data.entity.PluginEntity;
import com.jc.android.lookforher_h5.main.data.net.FindHerNetService;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class GetPluginList extends UseCase{
    private FindHerNetService findHerNetService;

    public GetPluginList(Context context){
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(context);
        Config config = configDataStoreFactory.create().readConfig();
        // Server address read once from config, so a config change needs a new instance.
        findHerNetService = RetrofitFactory.getRetrofit(config.getBusinessServer()).create(FindHerNetService.class);
    }

    @Override
    public Observable buildUseCaseObservable() {
        // Takes no arguments, so each build sends the same request.
        return findHerNetService.pluginList()
                .flatMap(new Func1<JCResponse<List<PluginEntity>>, Observable<List<PluginEntity>>>() {
                    @Override
                    public Observable<List<PluginEntity>> call(JCResponse<List<PluginEntity>> response) {
                        // A null code fails this test because the constant is the receiver.
                        if (!JCResponse.RESPONSE_CODE_SUCCESS.equals(response.getCode())) {
                            return Observable.error(new BusinessException(response.getErrormsg()));
                        } else {
                            return Observable.just(response.getBody());
                        }
                    }
                });
    }
}
