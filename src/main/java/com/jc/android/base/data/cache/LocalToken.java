/*
 * Keeps an access token and its expiry string in preferences under the package name. Every save
 * writes each value under both a hyphenated key and an underscore key. Values come either as plain
 * strings or from an OkHttp Response's headers, and the response variants store them through the
 * global App context. Getters read the hyphen key first and fall back to the underscore one.
 * isTokenAllowed checks only the hyphen keys, and clearToken removes all four.
 */
package com.jc.android.base.data.cache;

import android.content.Context;
import android.text.TextUtils;

import com.jc.android.base.data.cache.persister.PrefrenceTool;
import com.jc.android.base.presentation.App;

import okhttp3.Response;

public class LocalToken {

    public static final String ACCESS_TOKEN="access-token";
    public static final String ACCESS_TOKEN_EXPIRED="access-token-expired";

    public static final String ACCESS_TOKEN_UNDERSCORE="access_token";
    public static final String ACCESS_TOKEN_EXPIRED_UNDERSCORE="access_token_expired";


    /**
     * The token is allowed when it is non-empty and either has no expiry or has an expiry not yet
     * passed.
     */
    public static boolean isTokenAllowed(Context context) {

        String token = PrefrenceTool.getStringValue(context.getPackageName(), ACCESS_TOKEN, context);
        String tokenExpired = PrefrenceTool.getStringValue(context.getPackageName(), ACCESS_TOKEN_EXPIRED, context);

        if (TextUtils.isEmpty(token)) {
            return false;
        }

        // The expiry is read as epoch milliseconds. For example, "1000" compared with any current
        // time is already past, so the result is false. A non-numeric expiry makes parseLong throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(tokenExpired) && System.currentTimeMillis() > Long.parseLong(tokenExpired)) {
            return false;
        }

        return true;
    }

    public static void clearToken(Context context) {
        PrefrenceTool.removeValue(context.getPackageName(), ACCESS_TOKEN, context);
        PrefrenceTool.removeValue(context.getPackageName(), ACCESS_TOKEN_UNDERSCORE, context);

        PrefrenceTool.removeValue(context.getPackageName(), ACCESS_TOKEN_EXPIRED, context);
        PrefrenceTool.removeValue(context.getPackageName(), ACCESS_TOKEN_EXPIRED_UNDERSCORE, context);
    }

    /**
     * Writing both spellings keeps readers of either key in agreement.
     */
    public static void saveToken(Context context,String access_token){
        PrefrenceTool.saveValue(context.getPackageName(), ACCESS_TOKEN, access_token, context);
        PrefrenceTool.saveValue(context.getPackageName(), ACCESS_TOKEN_UNDERSCORE, access_token, context);
    }

    public static void saveTokenExpired(Context context,String access_token_expired){
        PrefrenceTool.saveValue(context.getPackageName(), ACCESS_TOKEN_EXPIRED, access_token_expired, context);
        PrefrenceTool.saveValue(context.getPackageName(), ACCESS_TOKEN_EXPIRED_UNDERSCORE, access_token_expired, context);
    }

    /**
     * An empty hyphen-key value falls back to the underscore key. If both are empty, that empty or
     * null result is returned.
     */
    public static String getToken(Context context){
        String token = PrefrenceTool.getStringValue(context.getPackageName(), ACCESS_TOKEN, context);
        if(TextUtils.isEmpty(token)){
            token = PrefrenceTool.getStringValue(context.getPackageName(), ACCESS_TOKEN_UNDERSCORE, context);
        }
        return token;
    }

    public static String getAccessTokenExpired(Context context){
        String tokenExpired = PrefrenceTool.getStringValue(context.getPackageName(), ACCESS_TOKEN_EXPIRED, context);
        if(TextUtils.isEmpty(tokenExpired)){
            tokenExpired = PrefrenceTool.getStringValue(context.getPackageName(), ACCESS_TOKEN_EXPIRED_UNDERSCORE, context);
        }
        return tokenExpired;
    }

    /**
     * The hyphen header wins whenever it is present. When a header has several values, the loop
     * keeps the last one. With neither header present, an empty string is saved over the previous
     * token.
     */
    public static void saveToken(Response response){
        String token="";
        if(!response.headers(ACCESS_TOKEN).isEmpty()){
            for (String header : response.headers(ACCESS_TOKEN)) {
                token=header;
            }
        }else if(!response.headers(ACCESS_TOKEN_UNDERSCORE).isEmpty()){
            for (String header : response.headers(ACCESS_TOKEN_UNDERSCORE)) {
                token=header;
            }
        }
        saveToken(App.instance(),token);
    }

    /**
     * Follows the same header priority and last-value rule as the token. A missing header stores
     * an empty expiry, which isTokenAllowed treats as no expiry.
     */
    public static void saveTokenExpired(Response response){
        String tokenExpired="";
        if(!response.headers(ACCESS_TOKEN_EXPIRED).isEmpty()){
            for (String header : response.headers(ACCESS_TOKEN_EXPIRED)) {
                tokenExpired=header;
            }
        }else if(!response.headers(ACCESS_TOKEN_EXPIRED_UNDERSCORE).isEmpty()){
            for (String header : response.headers(ACCESS_TOKEN_EXPIRED_UNDERSCORE)) {
                tokenExpired=header;
            }
        }
        saveTokenExpired(App.instance(),tokenExpired);
    }
}
