package com.jc.android.base.data.executor;

import rx.Scheduler;

/**
 * Provides the {@link Scheduler} on which results are delivered after execution.
 */

public interface PostExecutionThread {

    /**
     * Each implementation chooses the scheduler that observers of finished work run on.
     */
    Scheduler getScheduler();
}
