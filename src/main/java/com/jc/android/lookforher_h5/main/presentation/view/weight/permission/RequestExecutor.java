package com.jc.android.lookforher_h5.main.presentation.view.weight.permission;

/**
 * 通过这个更改用户请求结果的一个或两个：
 */
public interface RequestExecutor {

    /**
     * 请求。
     */
    void execute();

    /**
     * 取消请求。
     */
    void cancel();

}
