// STAND-IN for the Weibo SDK (com.sina.weibo.sdk, old API), a third-party share and sign-in service that no registry serves.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** A share's image. */
public class ImageObject {
    public Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }
}
