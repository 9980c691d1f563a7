/*
 * Broadcast receiver that only logs a message when the intent action equals the logout action
 * string; any other action is ignored.
 */
package com.jc.android.h5container.presentation.components.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AppActionReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.jc.app.action.logout")) {
            Log.e("*****", "onReceive: logout" );
        }
    }
}
