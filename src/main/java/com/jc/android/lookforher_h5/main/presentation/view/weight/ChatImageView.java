package com.jc.android.lookforher_h5.main.presentation.view.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A round avatar that loads its image from a url.
 */
public class ChatImageView extends SimpleDraweeView {

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }
}
