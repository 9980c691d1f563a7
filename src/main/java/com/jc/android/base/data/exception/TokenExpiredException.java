/*
 * Checked IOException subtype marking an expired token; a catch of IOException also catches it
 * unless this type is caught first.
 */
package com.jc.android.base.data.exception;

import java.io.IOException;

public class TokenExpiredException extends IOException{

    public TokenExpiredException(){}

    public TokenExpiredException(Throwable cause) {
        super(cause);
    }

    public TokenExpiredException(String message, Throwable cause) {
        super(message, cause);
    }

    public TokenExpiredException(String message) {
        super(message);
    }
}
