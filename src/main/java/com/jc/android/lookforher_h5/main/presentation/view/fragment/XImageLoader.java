/*
 * Supplies banner images by creating a Fresco SimpleDraweeView for each slot and showing the image
 * whose path, a String, is parsed into a Uri.
 */
package com.jc.android.lookforher_h5.main.presentation.view.fragment;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoaderInterface;

public class XImageLoader implements ImageLoaderInterface {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // The cast fails for any path that is not a String.
        Uri uri = Uri.parse((String)path);
        ((ImageView) imageView).setImageURI(uri);
    }

    @Override
    public View createImageView(Context context) {
        return new SimpleDraweeView(context);
    }
}
