package com.jc.android.lookforher_h5.main.presentation.view.weight.permission;

/**
 * 将要做的事情，即权限授权成功、失败后要做什么。
 */
public interface Action<T> {

    /**
     * 要做点什么。
     *
     * @param data 被执行时，data要携带的数据。
     */
    void onAction(T data);

}
