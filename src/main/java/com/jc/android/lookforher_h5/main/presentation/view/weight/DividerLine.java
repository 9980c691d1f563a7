package com.jc.android.lookforher_h5.main.presentation.view.weight;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * A line between the rows of a list.
 */
public class DividerLine extends DividerItemDecoration {

    public DividerLine(Context context, int orientation) {
        super(context, orientation);
    }
}
