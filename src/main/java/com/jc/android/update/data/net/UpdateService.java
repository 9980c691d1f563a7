/*
 * Retrofit declaration of the update-check endpoint, a GET whose reply is wrapped Version data
 * emitted through an RxJava Observable.
 */
package com.jc.android.update.data.net;

import com.jc.android.base.data.entity.JCResponse;
import com.jc.android.update.data.entity.Version;

import retrofit2.http.GET;

import rx.Observable;

public interface UpdateService {
    @GET("gateway/api/v1/checkUpdate")
    Observable<JCResponse<Version>> check();
}
