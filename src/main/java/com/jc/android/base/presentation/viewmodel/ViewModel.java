package com.jc.android.base.presentation.viewmodel;

import android.databinding.BaseObservable;

/**
 * Base of the screens' view models: bindings observe it.
 */
public class ViewModel extends BaseObservable {
}
