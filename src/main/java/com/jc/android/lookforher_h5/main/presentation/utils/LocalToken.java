/*
 * Caches the access token and its expiry in preferences, in the file named after the package.
 * Every save writes two keys, a hyphen name and an underscore name. The getters read the hyphen
 * key first and fall back to the underscore one, but isTokenAllowed checks only the hyphen keys.
 * The Response overloads pull the values from HTTP headers and pass them to the Context-based
 * savers.
 */
package com.jc.android.lookforher_h5.main.presentation.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jc.android.base.data.cache.persister.PrefrenceTool;
import com.jc.android.base.presentation.App;

import okhttp3.Response;

/**
 * @Description: token本地缓存
 */
public class LocalToken {
	
	/**
	 * These names serve both as preference keys and as HTTP header names in the Response
	 * overloads.
	 */
	public static final String ACCESS_TOKEN = "access-token";
	public static final String ACCESS_TOKEN_EXPIRED = "access-token-expired";
	public static final String ACCESS_TOKEN_UNDERSCORE = "access_token";
	public static final String ACCESS_TOKEN_EXPIRED_UNDERSCORE = "access_token_expired";

	public static boolean isTokenAllowed(Context context) {
		String token = PrefrenceTool.getStringValue(context.getPackageName(),ACCESS_TOKEN, context);
		String tokenExpired = PrefrenceTool.getStringValue(context.getPackageName(),ACCESS_TOKEN_EXPIRED, context);
		// No token means not allowed; an expiry stored without a token is ignored.
		if (TextUtils.isEmpty(token)) {
			return false;
		}
		if (TextUtils.isEmpty(tokenExpired)) {
			// 防止失效字段没有返回
			return true;
		}
		// The expiry is read as epoch milliseconds. With a stored "1000", any current time after
		// that instant returns false.
		if (System.currentTimeMillis() > Long.parseLong(tokenExpired)) {
			return false;
		}
		return true;
	}

	/**
	 * Removes both spellings of both values, so neither getter's fallback can find an old value.
	 */
	public static void clearToken(Context context) {
		PrefrenceTool.removeValue(context.getPackageName(), ACCESS_TOKEN, context);
		PrefrenceTool.removeValue(context.getPackageName(), ACCESS_TOKEN_UNDERSCORE, context);
		PrefrenceTool.removeValue(context.getPackageName(), ACCESS_TOKEN_EXPIRED, context);
		PrefrenceTool.removeValue(context.getPackageName(), ACCESS_TOKEN_EXPIRED_UNDERSCORE, context);
	}

	public static void saveToken(Context context, String access_token) {
		PrefrenceTool.saveValue(context.getPackageName(), ACCESS_TOKEN, access_token, context);
		PrefrenceTool.saveValue(context.getPackageName(), ACCESS_TOKEN_UNDERSCORE, access_token, context);
	}
	public static void saveTokenExpired(Context context, String access_token_expired) {
		PrefrenceTool.saveValue(context.getPackageName(), ACCESS_TOKEN_EXPIRED, access_token_expired, context);
		PrefrenceTool.saveValue(context.getPackageName(), ACCESS_TOKEN_EXPIRED_UNDERSCORE, access_token_expired, context);
	}

	public static String getToken(Context context) {
		String token = PrefrenceTool.getStringValue(context.getPackageName(), ACCESS_TOKEN, context);
		if (TextUtils.isEmpty(token)){
			token = PrefrenceTool.getStringValue(context.getPackageName(), ACCESS_TOKEN_UNDERSCORE, context);
		}
		return token;
	}
	public static String getAccessTokenExpired(Context context) {
		String tokenExpired = PrefrenceTool.getStringValue(context.getPackageName(), ACCESS_TOKEN_EXPIRED, context);
		if (TextUtils.isEmpty(tokenExpired)){
			tokenExpired = PrefrenceTool.getStringValue(context.getPackageName(), ACCESS_TOKEN_EXPIRED_UNDERSCORE, context);
		}
		return tokenExpired;
	}

	public static void saveToken(Response response) {

		Iterable<String> headers = null;
		String access_token = "";
		// The hyphen header wins over the underscore one. When a header repeats, the loop keeps
		// its last value.
		if (!response.headers(LocalToken.ACCESS_TOKEN).isEmpty()) {
            headers = response.headers(LocalToken.ACCESS_TOKEN);
            for (String header : headers) {
                access_token = header;
            }
        }else if(!response.headers(LocalToken.ACCESS_TOKEN_UNDERSCORE).isEmpty()){
            headers = response.headers(LocalToken.ACCESS_TOKEN_UNDERSCORE);
            for (String header : headers) {
                access_token = header;
            }
        }

		// When neither header is present, an empty string is saved, replacing any token stored
		// before.
		LocalToken.saveToken(App.instance(), access_token);
	}

	public static void saveTokenExpired(Response response) {

		Iterable<String> headers = null;
		String access_token_expired = "";
		if (!response.headers(LocalToken.ACCESS_TOKEN_EXPIRED).isEmpty()) {
            headers = response.headers(LocalToken.ACCESS_TOKEN_EXPIRED);
            for (String header : headers) {
                access_token_expired = header;
            }
        }else if(!response.headers(LocalToken.ACCESS_TOKEN_EXPIRED_UNDERSCORE).isEmpty()){
            headers = response.headers(LocalToken.ACCESS_TOKEN_EXPIRED_UNDERSCORE);
            for (String header : headers) {
                access_token_expired = header;
            }
        }

		// Uses the same header selection and empty-string default as saveToken(Response), with
		// App.instance() as the context.
		LocalToken.saveTokenExpired(App.instance(), access_token_expired);
	}
}
