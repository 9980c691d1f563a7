// STAND-IN for the iAppRevision handwriting SDK (com.almetix), which no registry serves.
package com.almetix.iapprevision_iwebrevision;

import android.content.Context;

/**
 * The SDK's licence: the copyright string that the SDK's maker assigns to an app. A stand-in can
 * verify no such string, so it licenses nothing and the pad gives no signature.
 */
public class iAppRevision_iWebRevision {

    public void setCopyRight(Context context, String copyRight, String userName) {
    }
}
