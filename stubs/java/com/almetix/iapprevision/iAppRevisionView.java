// STAND-IN for the iAppRevision handwriting SDK (com.almetix), which no registry serves.
package com.almetix.iapprevision;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/**
 * The handwriting pad. Unlicensed (see iAppRevision_iWebRevision), it records no strokes and gives
 * no signature.
 */
public class iAppRevisionView extends View {

    public static boolean isRevisionImgCanZoom = false;

    public iAppRevisionView(Context context) {
        super(context);
    }

    /** The signature written on the pad, or null. */
    public Bitmap getRevisionBitmap() {
        return null;
    }
}
