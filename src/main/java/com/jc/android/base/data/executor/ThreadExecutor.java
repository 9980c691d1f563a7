package com.jc.android.base.data.executor;

import java.util.concurrent.Executor;

/**
 * Executor implementation can be based on different frameworks or techniques of asynchronous
 * execution, but every implementation will execute the interactor`s work in a worker thread.
 */
public interface ThreadExecutor extends Executor {
}
