/*
 * Starts activities from whichever activity App currently tracks, so every overload except the one
 * taking a Context depends on setCurrentActivity having been called. When no activity is tracked,
 * these calls throw a NullPointerException. finish closes that same tracked activity.
 */
package com.jc.android.base.presentation.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.jc.android.base.presentation.App;

public class ActivityNavigator {

    public static void to(@NonNull Class<? extends Activity> targetActivity) {
        Intent intent = new Intent(App.instance().getCurrentActivity(), targetActivity);
        to(intent);
    }

    @Deprecated
    public static void to(@NonNull Class<? extends Activity> targetActivity, @NonNull Intent intent) {
        Activity activity = App.instance().getCurrentActivity();
        to(activity, targetActivity, intent);
    }

    public static void to(@NonNull Intent intent) {
        // Activity.class is passed only to fill the parameter; the intent decides the target.
        to(App.instance().getCurrentActivity(), Activity.class, intent);
    }

    public static void to(@NonNull Context context,
                          @NonNull Class<? extends Activity> targetActivity,
                          @NonNull Intent intent) {
        // The intent alone decides which activity starts.
        context.startActivity(intent);
    }

    public static void finish() {
        App.instance().getCurrentActivity().finish();
    }
}
