/*
 * Starts a system picker for any openable file type with request code 21, from the Activity found
 * by unwrapping the stored context through its ContextWrapper layers.
 */
package com.jc.android.h5container.presentation.components.webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 * The page's file chooser: a picker started for request 21, whose answer the screen hands to
 * {@link WeWebChromeClient#asViewResume}.
 */
public class WeWebviewHelper {

    public static final int REQUEST_FILE_CHOOSER = 21;

    private final Context mContext;

    public WeWebviewHelper(Context context) {
        mContext = context;
    }

    public void openFileChooseProcess() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        Context context = mContext;
        // For example, a ContextThemeWrapper is unwrapped down to its Activity. The chain must
        // lead to an Activity, or the cast below throws.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ((Activity) context).startActivityForResult(intent, REQUEST_FILE_CHOOSER);
    }
}
