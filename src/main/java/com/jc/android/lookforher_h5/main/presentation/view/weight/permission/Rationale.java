package com.jc.android.lookforher_h5.main.presentation.view.weight.permission;

import android.content.Context;

/**
 * 用于在用户曾经拒绝后提醒用户的文件。
 */
public interface Rationale<T> {

    /**
     * 告诉用户这里为什么需要这个权限，如果没有必要可以不做任何操作。
     *
     * @param context   context.
     * @param data      data.
     * @param executor  you can runt at any time: executor.execute()/executor.cancel().
     */
    void showRationale(Context context, T data, RequestExecutor executor);

}
