/*
 * Checked IOException subtype with the usual four constructors, so a telephony failure can be
 * caught on its own or as an ordinary IOException.
 */
package com.jc.android.base.data.exception;

import java.io.IOException;

public class TelephonyManagerException extends IOException {

    public TelephonyManagerException(){}

    public TelephonyManagerException(Throwable cause) {
        super(cause);
    }

    public TelephonyManagerException(String message, Throwable cause) {
        super(message, cause);
    }

    public TelephonyManagerException(String message) {
        super(message);
    }
}
