// STAND-IN for the JsBridge library (com.github.lzyzsd.jsbridge), which no registry serves.
package com.github.lzyzsd.jsbridge;

/** Carries an answer across the bridge. */
public interface CallBackFunction {
    void onCallBack(String data);
}
