/*
 * Default error view that finds the error image in its layout and, when it is tapped, reloads the
 * page in the web view container passed to its constructor.
 */
package com.jc.android.h5container.presentation.components.errorview;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.jc.android.h5container.R;
import com.jc.android.h5container.presentation.components.webview.WeWebviewContainer;

public class DefaultErrorView extends AbsErrorView {

    private ImageView mError_img;

    public DefaultErrorView(Activity activity, @LayoutRes int layoutId, @NonNull WeWebviewContainer weWebviewContainer) {
        super(activity, layoutId, weWebviewContainer);
    }

    @Override
    protected void initView() {
        // This first lookup inflates and caches the layout given to the constructor.
        mError_img = findErrorViewById(R.id.image_error);

    }

    @Override
    protected void bindEvent() {
        mError_img.setOnClickListener(new ErrorViewClickListener());
    }


    /**
     *  default solution: reload h5 page
     */
    private class ErrorViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reads the container at click time, after the constructor has set it.
            weWebviewContainer.getWebview().reload();
        }
    }

}
