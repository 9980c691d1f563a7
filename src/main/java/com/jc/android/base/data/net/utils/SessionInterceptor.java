/*
 * OkHttp interceptor that adds the session id stored in SessionData as a Cookie header. When no id
 * is stored, the request passes through unchanged.
 */
package com.jc.android.base.data.net.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SessionInterceptor implements Interceptor {

    String PARAM_HEADER_COOKIE = "Cookie";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request newRequest;
        Response proceed;
        if (SessionData.getSessionId() != null) {
            newRequest = originalRequest.newBuilder()
                    .addHeader(PARAM_HEADER_COOKIE, SessionData.getSessionId())
                    .build();
            proceed = chain.proceed(newRequest);
        } else {
            proceed = chain.proceed(originalRequest);
        }
        return proceed;
    }
}
