/*
 * Callback through which plugins report procedure, request and response codes.
 */
package com.jc.android.h5container.presentation.plugin;

public interface IPluginCallback {
    void response(int procTag, int request, int response, ValuePairs parameters);
}
