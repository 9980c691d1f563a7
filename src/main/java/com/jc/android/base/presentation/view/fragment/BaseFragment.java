/*
 * Base for fragments that only holds a view model and a binding. Both stay null until a subclass
 * sets them, and nothing here ties them to the fragment's lifecycle.
 */
package com.jc.android.base.presentation.view.fragment;

import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;

import com.jc.android.base.presentation.viewmodel.ViewModel;

/**
 * Base of the app's fragments: it keeps the fragment's view model and binding.
 */
public class BaseFragment<VM extends ViewModel, B extends ViewDataBinding> extends Fragment {

    private VM viewModel;
    private B binding;

    public VM getViewModel() {
        return viewModel;
    }

    public void setViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }

    public B getBinding() {
        return binding;
    }

    public void setBinding(B binding) {
        this.binding = binding;
    }
}
