/*
 * OkHttp interceptor that adds app id, device id and access token headers to every outgoing
 * request. For form-body requests it also rebuilds the body with a timestamp field and a sign
 * field. CryptTool computes the sign over a map holding the URL query values, the form values, the
 * timestamp and the three header values. Requests with other bodies get only the headers. Any
 * failure while building the request reaches the caller as an IOException.
 */
package com.jc.android.base.data.net.utils;

import android.content.Context;
import android.util.Log;

import com.jc.android.base.data.cache.LocalToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Request拦截器
 */
public class RequestInterceptor implements Interceptor {

    private final String TAG = RequestInterceptor.class.getSimpleName();

    private final Context mContext;
    private CryptTool cryptTool;

    public static final String KEY_CLIENT_APP_ID = "client-app-id";
    public static final String KEY_CLIENT_DEVICE_ID = "client-device-id";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_SIGN = "sign";

    public RequestInterceptor(Context context) {
        mContext = context;
        // The public key is loaded once here and reused for every request this interceptor
        // handles.
        cryptTool = new CryptTool(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String deviceId = DeviceUtil.getDeviceId(mContext);
        String appId = mContext.getPackageName();
        // One timestamp per request is used both in the form field and in the signed map, so the
        // two always match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Only values enter the signature, because RequestParamUtil drops keys. Keys here just
        // keep entries apart: a later put with the same name replaces an earlier one, for example
        // a form field named like a query parameter.
        Map<String, Object> paramMap = new HashMap<>();

        Request.Builder newRequestBuilder = originalRequest.newBuilder();

        try {
            // 加入统一header
            newRequestBuilder
                    .addHeader(KEY_CLIENT_APP_ID, appId)
                    .addHeader(KEY_CLIENT_DEVICE_ID, deviceId)
                    .addHeader(LocalToken.ACCESS_TOKEN, LocalToken.getToken(mContext));
            // request params hold
            HttpUrl originalHttpUrl = originalRequest.url();
            int i;
            // Query values are signed but the URL is left unchanged. A repeated query name keeps
            // only its last value in the map.
            for (i = 0; i < originalHttpUrl.querySize(); i++) {
                paramMap.put(originalHttpUrl.queryParameterName(i), originalHttpUrl.queryParameterValue(i));
            }
            //表单
            if (originalRequest.body() instanceof FormBody) {
                FormBody oldFormBody = (FormBody) originalRequest.body();
                FormBody.Builder newFormBody = new FormBody.Builder();
                for (i = 0; i < oldFormBody.size(); i++) {
                    // Names and values stay in their encoded form, both in the rebuilt body and in
                    // the signed map.
                    newFormBody.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
                    paramMap.put(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
                }
                newFormBody.add(KEY_TIMESTAMP, timestamp);
                paramMap.put(KEY_TIMESTAMP, timestamp);
                paramMap.put(KEY_CLIENT_APP_ID, appId);
                paramMap.put(KEY_CLIENT_DEVICE_ID, deviceId);
                // The header values also go into the signed map, so the signature covers them even
                // though they travel as headers.
                paramMap.put(LocalToken.ACCESS_TOKEN, LocalToken.getToken(mContext));
                // 签名参数
                newFormBody.add(KEY_SIGN, cryptTool.sign(paramMap));

                // Rebuilding with the original method swaps in the new body. Without this step the
                // builder would still carry the old body without timestamp and sign.
                newRequestBuilder.method(originalRequest.method(), newFormBody.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "intercept: ", e);
            // Unsigned, the request would be refused, so the call fails here instead.
            throw new IOException(e);
        }

        // Requests without a form body arrive here carrying only the added headers.
        return chain.proceed(newRequestBuilder.build());
    }
}
