package com.jc.android.base.data.executor;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * MainThread (UI Thread) implementation based on a {@link Scheduler}
 * which will execute actions on the Android UI thread
 */

public class UIThread implements PostExecutionThread {

    @Override
    public Scheduler getScheduler() {
        // Work observed on this scheduler runs on the main looper, so views may be touched.
        return AndroidSchedulers.mainThread();
    }
}
