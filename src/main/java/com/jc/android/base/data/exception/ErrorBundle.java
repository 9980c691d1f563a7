package com.jc.android.base.data.exception;

/**
 * Interface that represents a Bundle used to send information between the Data layer and the UI Layer
 */

public interface ErrorBundle {

    /**
     * Carries the original exception; the display text comes from getErrorMessage separately.
     */
    Exception getException();

    String getErrorMessage();

}
