/*
 * Callbacks for the network becoming unusable or usable, each given the triggering intent.
 */
package com.jc.android.h5container.presentation.components.broadcast;

import android.content.Intent;

public interface INetworkAction {
    void onNetworkCannotBeUsed(Intent intent);
    void onNetworkCanBeUsed(Intent intent);
}
