// STAND-IN for the JsBridge library (com.github.lzyzsd.jsbridge), which no registry serves.
package com.github.lzyzsd.jsbridge;

/** Handles a message the page sends to a named native handler. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
