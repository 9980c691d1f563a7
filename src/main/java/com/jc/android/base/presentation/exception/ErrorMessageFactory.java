/*
 * Maps an exception to the message shown to the user, choosing by the exception's type.
 */
package com.jc.android.base.presentation.exception;

import android.content.Context;

import com.jc.android.base.data.exception.BusinessException;
import com.jc.android.base.data.exception.TokenExpiredException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns an error into the text that the user is told.
 */
public class ErrorMessageFactory {

    /**
     * The first matching type wins. A BusinessException shows the server's own text, and an
     * HttpException with code 500 reads 服务器错误(500). Other IOExceptions say the network connection
     * failed, and anything else falls to the unknown-error text.
     */
    public static String create(Context context, Exception exception) {
        if (exception instanceof BusinessException) {
            return exception.getMessage();
        } else if (exception instanceof TokenExpiredException) {
            return "登录已过期, 请重新登录";
        } else if (exception instanceof HttpException) {
            return "服务器错误(" + ((HttpException) exception).code() + ")";
        } else if (exception instanceof IOException) {
            return "网络连接失败, 请检查网络";
        }
        return "未知错误";
    }
}
