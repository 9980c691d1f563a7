/*
 * Passes each request on unchanged. If the response carries a token or token-expiry header,
 * LocalToken stores it, and the response is returned untouched.
 */
package com.jc.android.base.data.net.utils;

import com.jc.android.base.data.cache.LocalToken;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Response拦截器: keeps the token and its expiry that a response's headers carry.
 */
public class ResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Each header is looked for under both the plain and the underscore name. A response that
        // carries neither leaves the stored token as it was.
        if (!response.headers(LocalToken.ACCESS_TOKEN).isEmpty()
                || !response.headers(LocalToken.ACCESS_TOKEN_UNDERSCORE).isEmpty()) {
            LocalToken.saveToken(response);
        }
        if (!response.headers(LocalToken.ACCESS_TOKEN_EXPIRED).isEmpty()
                || !response.headers(LocalToken.ACCESS_TOKEN_EXPIRED_UNDERSCORE).isEmpty()) {
            LocalToken.saveTokenExpired(response);
        }
        return response;
    }
}
