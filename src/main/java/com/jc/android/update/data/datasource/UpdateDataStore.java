/*
 * Builds an UpdateService for the business server named in the stored config. checkVersion turns
 * that service's response envelope into either the Version body or an error.
 */
package com.jc.android.update.data.datasource;

import android.content.Context;

import com.jc.android.base.data.entity.Config;
import com.jc.android.base.data.entity.JCResponse;
import com.jc.android.base.data.exception.BusinessException;
import com.jc.android.base.data.net.RetrofitFactory;
import com.jc.android.config.data.datasource.ConfigDataStoreFactory;
import com.jc.android.update.data.entity.Version;
import com.jc.android.update.data.net.UpdateService;

import rx.Observable;
import rx.functions.Func1;

/**
 * Asks the business server for its newest version.
 */
public class UpdateDataStore {
    private final UpdateService updateService;

    public UpdateDataStore(Context context) {
        // The server address is read once here, so a later config change does not affect this
        // instance.
        Config config = new ConfigDataStoreFactory(context).create().readConfig();
        updateService = RetrofitFactory.getRetrofit(config.getBusinessServer()).create(UpdateService.class);
    }

    public Observable<Version> checkVersion() {
        return updateService.check().flatMap(new Func1<JCResponse<Version>, Observable<Version>>() {
            @Override
            public Observable<Version> call(JCResponse<Version> response) {
                // Any code other than the success one becomes a BusinessException carrying the
                // server's errormsg, delivered to onError. The comparison starts from the
                // constant, so a null code also counts as a failure.
                if (!JCResponse.RESPONSE_CODE_SUCCESS.equals(response.getCode())) {
                    return Observable.error(new BusinessException(response.getErrormsg()));
                }
                return Observable.just(response.getBody());
            }
        });
    }
}
