/*
 * A subscriber that ignores values and completion. On error it logs the throwable and shows a
 * toast with the message ErrorMessageFactory picks; subclasses override onNext to use the results.
 */
package com.jc.android.base.presentation.viewmodel;

import android.content.Context;
import android.util.Log;

import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.exception.ErrorMessageFactory;
import com.jc.android.base.presentation.utils.ToastUtils;

import rx.Subscriber;

/**
 * A use case's subscriber that tells the user what went wrong.
 */
public class ProcessErrorSubscriber<T> extends Subscriber<T> {

    private static final String TAG = ProcessErrorSubscriber.class.getSimpleName();
    private final Context context;

    public ProcessErrorSubscriber() {
        // Without a given context, the application's context is used.
        this(App.context());
    }

    public ProcessErrorSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: ", e);
        ToastUtils.show(context, ErrorMessageFactory.create(context,
                e instanceof Exception ? (Exception) e : new Exception(e)));
    }

    @Override
    public void onNext(T t) {
    }
}
