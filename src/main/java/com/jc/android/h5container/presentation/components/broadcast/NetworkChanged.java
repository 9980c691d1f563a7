/*
 * Receives a broadcast, checks connectivity through NetWorkUtils at that moment, and calls one of
 * the two callbacks of the action given at construction, passing the intent on unchanged.
 */
package com.jc.android.h5container.presentation.components.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jc.android.base.presentation.utils.NetWorkUtils;

/**
 * Tells the screen when the network is lost or back.
 */
public class NetworkChanged extends BroadcastReceiver {

    private final INetworkAction action;

    public NetworkChanged(INetworkAction action) {
        this.action = action;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetWorkUtils.isNetworkConnected(context)) {
            action.onNetworkCanBeUsed(intent);
        } else {
            action.onNetworkCannotBeUsed(intent);
        }
    }
}
