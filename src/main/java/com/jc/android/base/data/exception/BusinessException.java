package com.jc.android.base.data.exception;

/**
 * An error answered by the business server: its message is the server's errormsg.
 */
public class BusinessException extends Exception {

    public BusinessException() {
        super();
    }

    public BusinessException(String message) {
        super(message);
    }
}
