/*
 * Integer ids for the data binding variables, with 0 standing for all.
 */
package com.jc.android.h5container;

public class BR {
  public static final int _all = 0;
  public static final int model = 1;
  public static final int viewModel = 2;
}
