// STAND-IN for the iAppRevision handwriting SDK (com.almetix), which no registry serves.
package com.almetix.iapprevision;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/** Bitmap helpers for signatures. */
public class iAppRevisionUtil {

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** Cuts the blank (white or transparent) margins away; keepMargin leaves one pixel. */
    public static Bitmap cutImage(Bitmap bitmap, boolean keepMargin) {
        int left = bitmap.getWidth(), top = bitmap.getHeight(), right = -1, bottom = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) != 0 && pixel != Color.WHITE) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return bitmap;
        }
        int margin = keepMargin ? 1 : 0;
        left = Math.max(0, left - margin);
        top = Math.max(0, top - margin);
        right = Math.min(bitmap.getWidth() - 1, right + margin);
        bottom = Math.min(bitmap.getHeight() - 1, bottom + margin);
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /** The bitmap as base64 PNG. */
    public static String getBitmapString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
