/*
 * Shows short toasts one at a time: each call cancels the previous toast held in a static field
 * before showing the new one, so rapid messages replace each other rather than queue.
 */
package com.jc.android.base.presentation.utils;

import android.content.Context;
import android.widget.Toast;

import com.jc.android.base.presentation.App;

public class ToastUtils {

    private static Toast toast = null;

    public static void show(CharSequence charSequence) {
        show(App.context(), charSequence);
    }

    public static void show(Context context, CharSequence charSequence) {
        // Null only before the first call.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, charSequence, Toast.LENGTH_SHORT);
        toast.show();
    }
}
