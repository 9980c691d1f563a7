/*
 * Starts PictureSelectActivity for a result with the caller's request code, passing the crop
 * settings as extras. The image path comes back to the caller's onActivityResult under that
 * request code.
 */
package com.jc.android.lookforher_h5.main.presentation.view.weight.pick;

import android.app.Activity;
import android.content.Intent;

/**
 * Picks an image, crops it if asked, and answers the caller's request with the image's local path
 * in the extra {@link PictureSelectActivity#IMAGE_PATH}.
 */
public class PictureSelector {

    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /**
     * All five values are always sent, but PictureSelectActivity reads the size and aspect only
     * when crop is true, and treats aspect values below 1 as 1.
     */
    public void selectPicture(boolean crop, int cropWidth, int cropHeight, int aspectX, int aspectY) {
        Intent intent = new Intent(activity, PictureSelectActivity.class)
                .putExtra(PictureSelectActivity.CROP, crop)
                .putExtra(PictureSelectActivity.CROP_WIDTH, cropWidth)
                .putExtra(PictureSelectActivity.CROP_HEIGHT, cropHeight)
                .putExtra(PictureSelectActivity.ASPECT_X, aspectX)
                .putExtra(PictureSelectActivity.ASPECT_Y, aspectY);
        activity.startActivityForResult(intent, requestCode);
    }
}
