/*
 * Integer ids naming DataBinding variables, with _all as 0.
 */
package com.jc.android.lookforher_h5;

/**
 * DataBinding 变量编号
 */
public class BR {
    public static final int _all = 0;
    public static final int model = 1;
    public static final int viewModel = 2;
}
