package com.jc.android.lookforher_h5.main.presentation.view.weight.permission;

/**
 * <p>动态运行权限管理类。</p>
 */
@Deprecated
public final class Permission extends com.jc.android.lookforher_h5.main.presentation.view.weight.permission.runtime.Permission {

}
