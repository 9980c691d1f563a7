/*
 * User store that talks to the network. It calls UserService on the business server taken from
 * config and turns each JCResponse into an Rx stream. A success code becomes an emitted value, and
 * any other code becomes a BusinessException. Login records the user name under a package-scoped
 * key and caches the returned User through UserCache. Logout reads that name, sends it to the
 * server, and clears it on success. A separate builder makes a Retrofit client for the CAS server
 * and keeps its cookies in preferences.
 */
package com.jc.android.user.data.datasource;

import android.content.Context;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.reflect.TypeToken;
import com.jc.android.base.data.cache.persister.PrefrenceTool;
import com.jc.android.base.data.entity.Config;
import com.jc.android.base.data.entity.JCResponse;
import com.jc.android.base.data.exception.BusinessException;
import com.jc.android.base.data.net.RetrofitFactory;
import com.jc.android.base.presentation.App;
import com.jc.android.config.data.datasource.ConfigDataStoreFactory;
import com.jc.android.user.data.cache.UserCache;
import com.jc.android.user.data.entity.User;
import com.jc.android.user.data.net.UserService;

import java.lang.reflect.Type;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.functions.Func1;

public class UserDataStoreCloud implements UserDataStore {
    private final Context mContext;
    private final UserService mUserService;
    private final Config config;
    /**
     * Preference key for the logged-in user name, in the form "<package>/USER_NAME". Login writes
     * it, and logout reads it and then removes it.
     */
    private final String KEY_USER_NAME;

    public UserDataStoreCloud(Context mContext) {
        this.mContext = mContext;
        KEY_USER_NAME = mContext.getPackageName() + "/USER_NAME";
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(mContext);
        config = configDataStoreFactory.create().readConfig();
        // The business server address is read once here to build mUserService. The CAS address, by
        // contrast, is read from config each time it is used.
        mUserService = RetrofitFactory.getRetrofit(config.getBusinessServer()).create(UserService.class);
    }

    /**
     * Builds Retrofit on the CAS server address with an RxJava call adapter, full body logging,
     * Stetho network inspection and a preference-backed cookie jar.
     */
    private Retrofit createCASService (){
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(config.getCASServer())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        // Sets a process-wide default handler used by java.net connections. The OkHttp client
        // below uses its own cookieJar instead.
        CookieHandler.setDefault(cookieManager);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .addNetworkInterceptor(new StethoInterceptor())
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        Context context = App.instance();
                        PrefrenceTool.saveValue(context.getPackageName(), config.getCASServer(), cookies, context);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        Context context = App.instance();
                        // The TypeToken captures the generic List<Cookie> type, which a class
                        // literal cannot express, so the stored value can be read back as a list.
                        Type type = new TypeToken<List<Cookie>>() {
                        }.getType();
                        List<Cookie> cookies = PrefrenceTool.getObjectValue(context.getPackageName(),
                                config.getCASServer(), type, context);
                        // When nothing is stored, an empty list is returned, because OkHttp
                        // expects a non-null list from loadForRequest.
                        return cookies == null ? new ArrayList<Cookie>() : cookies;
                    }
                }).build();
        builder.client(client);
        return builder.build();
    }

    @Override
    public User getUser() {
        return null;
    }

    @Override
    public Observable<String> login(final String username,String password) {
        return mUserService.login(username, password)
                .flatMap(new Func1<JCResponse<User>, Observable<String>>() {
                    @Override
                    public Observable<String> call(JCResponse<User> jcResponse) {
                        Observable observable;
                        // The constant is on the left of equals, so a null response code counts as
                        // a failure instead of throwing.
                        if (JCResponse.RESPONSE_CODE_SUCCESS.equals(jcResponse.getCode())){
                            // The user name saved here is the one logout later reads and sends to
                            // the server.
                            PrefrenceTool.saveValue(mContext.getPackageName(),KEY_USER_NAME,username,mContext);
                            UserCache.getInstance(mContext).saveUser(jcResponse.getBody());
                            observable = Observable.just(jcResponse.getCode());
                        } else {
                            // The server's error message becomes the exception text, so
                            // subscribers receive it through onError.
                            observable = Observable.error(new BusinessException(jcResponse.getErrormsg()));
                        }
                        return observable;
                    }
                });
    }

    @Override
    public Observable<String> logout() {
        // The name is read when logout() is called, not when the returned stream is subscribed.
        String username = PrefrenceTool.getStringValue(mContext.getPackageName(),KEY_USER_NAME,mContext);
        return mUserService.logout(username)
                .flatMap(new Func1<JCResponse, Observable<String>>() {
                    @Override
                    public Observable<String> call(JCResponse jcResponse) {
                        Observable observable;
                        if (JCResponse.RESPONSE_CODE_SUCCESS.equals(jcResponse.getCode())){
                            // The name is removed only on success, so after a failed logout it is
                            // still stored and a retry can send it again.
                            PrefrenceTool.removeValue(mContext.getPackageName(),KEY_USER_NAME,mContext);
                            observable = Observable.just(jcResponse.getCode());
                        } else {
                            // On failure, a fixed message is used instead of the server's
                            // errormsg.
                            observable = Observable.error(new BusinessException("退出登陆失败"));
                        }
                        return observable;
                    }
                });
    }

    @Override
    public Observable<User> getRemoteUser() {
        return mUserService.userInfo().flatMap(new Func1<JCResponse<User>, Observable<User>>() {
            @Override
            public Observable<User> call(JCResponse<User> jcResponse) {
                Observable observable;
                if (JCResponse.RESPONSE_CODE_SUCCESS.equals(jcResponse.getCode())){
                    // The fetched user is emitted without being written to UserCache.
                    observable = Observable.just(jcResponse.getBody());
                } else {
                    observable = Observable.error(new BusinessException(jcResponse.getErrormsg()));
                }
                return observable;
            }
        });
    }
}
