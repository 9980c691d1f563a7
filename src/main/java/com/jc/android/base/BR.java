/*
 * Defines integer ids for bindable variables, used by setVariable and as mapper indexes.
 */
package com.jc.android.base;

public class BR {
  public static final int _all = 0;

  public static final int model = 1;

  public static final int viewModel = 2;
}
