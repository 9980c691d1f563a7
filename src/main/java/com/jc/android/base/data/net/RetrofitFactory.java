/*
 * Builds Retrofit instances and caches one per combination of base URL and options. Builder and
 * the shorter getRetrofit overloads fill in defaults and end in the five-argument getRetrofit. On
 * a cache miss, that method builds an OkHttpClient with logging, a Stetho network interceptor and
 * a cookie jar that stores cookies in preferences under the base URL. It can also add the token
 * interceptors, then wraps the client in Retrofit with the RxJava call adapter and, if asked, the
 * Gson converter.
 */
package com.jc.android.base.data.net;

import android.content.Context;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.reflect.TypeToken;
import com.jc.android.base.data.cache.persister.PrefrenceTool;
import com.jc.android.base.data.net.utils.RequestInterceptor;
import com.jc.android.base.data.net.utils.ResponseInterceptor;
import com.jc.android.base.presentation.App;

import java.lang.reflect.Type;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    /**
     * Static map keyed by the option string from getRetrofit; nothing here removes entries, so
     * each combination is built once and reused.
     */
    private static HashMap<String, Retrofit> retrofitHashMap = new HashMap<>();

    /**
     * Defaults match the overloads: converter on, 10-second timeouts, token interceptors on, BODY
     * logging.
     */
    public static class Builder {
        private String baseUrl;
        private boolean convert = true;
        private long timeout = 10;
        private boolean haveToken = true;
        private HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.BODY;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder convert(boolean convert) {
            this.convert = convert;
            return this;
        }

        public Builder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder haveToken(boolean haveToken) {
            this.haveToken = haveToken;
            return this;
        }

        public Builder logLevel(HttpLoggingInterceptor.Level logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * baseUrl has no default, so build throws IllegalArgumentException unless a non-empty
         * baseUrl was set.
         */
        public Retrofit build() {
            return getRetrofit(baseUrl, convert, timeout, haveToken, logLevel);
        }
    }

    public static Retrofit getRetrofit(String baseUrl,
                                       boolean convert,
                                       long timeout,
                                       boolean haveToken,
                                       HttpLoggingInterceptor.Level logLevel) {
        if (baseUrl == null || baseUrl.length() <= 0) {
            throw new IllegalArgumentException("Need baseUrl");
        }

        String retrofitKey = baseUrl + convert + timeout + haveToken + logLevel;
        //复用retrofit
        Retrofit retrofit = retrofitHashMap.get(retrofitKey);
        if (retrofit == null) {

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            //设置 Debug Log 模式
            if (App.isDebug()) {
                // The requested level applies only in debug builds; other builds always log at
                // BASIC.
                logging.setLevel(logLevel);
            } else {
                logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            }

            // Replaces the process-wide default CookieHandler on each miss; the OkHttp client
            // below keeps cookies through its own CookieJar instead.
            CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            CookieHandler.setDefault(cookieManager);

            RequestInterceptor requestInterceptor = new RequestInterceptor(App.context());
            ResponseInterceptor responseInterceptor = new ResponseInterceptor();

            //for stetho network analysis
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .addNetworkInterceptor(new StethoInterceptor())
                    .cookieJar(new CookieJar() {
                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            Context context = App.instance();
                            // Cookies are stored under baseUrl, not the request url, so every path
                            // under one base shares one list. A new cookie replaces the stored one
                            // of the same name; the others are kept.
                            List<Cookie> stored = loadForRequest(url);
                            // Example: stored [A=1, B=2] and incoming [A=3] give [B=2, A=3]; if
                            // two incoming cookies share a name, the later one wins.
                            for (Cookie cookie : cookies) {
                                for (Iterator<Cookie> it = stored.iterator(); it.hasNext(); ) {
                                    if (it.next().name().equals(cookie.name())) it.remove();
                                }
                                stored.add(cookie);
                            }
                            // Saves the whole merged list, with the package name as the preference
                            // name and baseUrl as the key.
                            PrefrenceTool.saveValue(context.getPackageName(), baseUrl, stored, context);

                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            Context context = App.instance();
                            Type t = new TypeToken<List<Cookie>>() {
                            }.getType();
                            List<Cookie> cookieList = PrefrenceTool.getObjectValue(context.getPackageName(), baseUrl, t, context);
                            if (cookieList != null) {
                                return cookieList;
                            } else {
                                // A new mutable list when nothing is stored, so saveFromResponse
                                // can add to it.
                                return new ArrayList<>();
                            }
                        }
                    });

            // Application interceptors run in the order added: logging first, so it sees each
            // request before the token interceptors change it; then the response interceptor,
            // which wraps the request interceptor.
            if (haveToken) {
                okHttpClientBuilder.addInterceptor(responseInterceptor);
                okHttpClientBuilder.addInterceptor(requestInterceptor);
            }

            OkHttpClient client = okHttpClientBuilder.build();

            //addCallAdapterFactory  引入RxJava支持
            //addConverterFactory  自动将JSON解析为实体
            //.baseUrl  基础URL
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client);
            // Without the converter, service methods can only use types Retrofit handles on its
            // own, such as ResponseBody.
            if (convert) {
                builder.addConverterFactory(GsonConverterFactory.create());
            }
            retrofit = builder.build();
            retrofitHashMap.put(retrofitKey, retrofit);
        }
        return retrofit;
    }

    /**
     * Same as the full form with BODY logging.
     */
    public static Retrofit getRetrofit(String baseUrl,
                                       boolean convert,
                                       long timeout,
                                       boolean haveToken) {
        return getRetrofit(baseUrl, convert, timeout, haveToken, HttpLoggingInterceptor.Level.BODY);
    }

    /**
     * Uses a 10-second timeout and the token interceptors.
     */
    public static Retrofit getRetrofit(String baseUrl,
                                       boolean convert) {
        return getRetrofit(baseUrl, convert, 10, true);
    }

    /**
     * Uses the converter, the 10-second timeout, the token interceptors and BODY logging.
     */
    public static Retrofit getRetrofit(String baseUrl) {
        return getRetrofit(baseUrl, true);
    }

    /**
     * Goes through the same cache, so it returns the existing instance when this baseUrl and
     * timeout were used before.
     */
    public static Retrofit newRetrofit(String baseUrl, long timeout) {

        return getRetrofit(baseUrl, true, timeout, true);
    }
}
