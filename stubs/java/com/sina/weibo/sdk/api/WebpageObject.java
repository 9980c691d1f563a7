// STAND-IN for the Weibo SDK (com.sina.weibo.sdk, old API), a third-party share and sign-in service that no registry serves.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** A share's web page card. */
public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    public Bitmap thumb;

    public void setThumbImage(Bitmap bitmap) {
        thumb = bitmap;
    }
}
