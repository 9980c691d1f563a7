/*
 * Builds an alert dialog, titled with the field name, around a fresh handwriting pad sized to the
 * screen width. The positive button passes the pad, its bitmap and the field name to the listener,
 * if one is set.
 */
package com.jc.android.h5container.presentation.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import com.almetix.iapprevision.iAppRevisionView;

/**
 * The handwriting pad in a dialog; "完成" hands the signature (null when there is none) to the
 * finish listener.
 */
public class RevisionNormalDialog {

    public interface OnFinishListener {
        void setOnFinish(View view, Bitmap bt, String sign_signid);
    }

    private final Activity activity;
    private final String fieldName;
    private final float scale;
    private OnFinishListener onFinishListener;

    public RevisionNormalDialog(Activity activity, String copyRight, String userName, String fieldName, float scale) {
        this.activity = activity;
        this.fieldName = fieldName;
        this.scale = scale;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void showRevisionWindow() {
        // A new pad on each call, so every dialog starts blank.
        final iAppRevisionView pad = new iAppRevisionView(activity);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The height is width times scale: a 1080 px wide screen with scale 0.5 gives 540. A NaN
        // or infinite scale falls back to half the width.
        pad.setMinimumHeight(Float.isNaN(scale) || Float.isInfinite(scale) ? width / 2 : (int) (width * scale));
        new AlertDialog.Builder(activity)
                .setTitle(fieldName)
                .setView(pad)
                .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, the dialog just closes and the drawing is dropped.
                        if (onFinishListener != null) {
                            onFinishListener.setOnFinish(pad, pad.getRevisionBitmap(), fieldName);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
