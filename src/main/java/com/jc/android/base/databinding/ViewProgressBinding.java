/*
 * Binds the root layout of view_progress to a LoadingViewModel one way. The layout is VISIBLE
 * while viewModel.showLoading is true and GONE otherwise, including when the view model or
 * showLoading is null. It uses a bit mask: 0x1 for the showLoading observable, 0x2 for the view
 * model and 0x4 for a full invalidate. Setters and callbacks set bits and request a rebind, and
 * executeBindings consumes the bits. Nothing is written back to the view model.
 */
package com.jc.android.base.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jc.android.base.presentation.viewmodel.LoadingViewModel;

public class ViewProgressBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes
            = null;
    /**
     * Null because the only view, the root, sits at slot 0 and needs no id lookup.
     */
    private static final android.util.SparseIntArray sViewsWithIds
            = null;
    // variables
    private LoadingViewModel mViewModel;
    // views
    public final RelativeLayout rlProgress;
    // dirty flag
    private  long mDirtyFlags  = 0xffffffffffffffffL;

    public ViewProgressBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for showLoading and 1 for the view model. The bindings array
        // holds just the root.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rlProgress = (android.widget.RelativeLayout) bindings[0];
        this.rlProgress.setTag(null);
        setRootTag(root);
        // Everything is marked dirty so the first pass sets the visibility from the view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of every mask that executeBindings tests, so it forces a full
                // refresh.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 2 goes to setViewModel, which announces the same id; other ids return false.
            case 2 :
                setViewModel((com.jc.android.base.presentation.viewmodel.LoadingViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setViewModel(com.jc.android.base.presentation.viewmodel.LoadingViewModel viewModel) {
        // Slot 1 now listens to the new view model, and bit 0x2 makes the next pass read
        // showLoading from it.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public com.jc.android.base.presentation.viewmodel.LoadingViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((com.jc.android.base.presentation.viewmodel.LoadingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(android.databinding.ObservableBoolean ViewModelShowLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 means showLoading changed, so the next pass recomputes
                        // visibility.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(com.jc.android.base.presentation.viewmodel.LoadingViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is taken and cleared under the lock, so a change during this pass schedules
            // another rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field names
        boolean viewModelShowLoadingGet = false;
        // viewModel
        com.jc.android.base.presentation.viewmodel.LoadingViewModel viewModel = mViewModel;
        // viewModel.showLoading
        android.databinding.ObservableBoolean viewModelShowLoading = null;
        // visibility of the progress view
        int viewModelShowLoadingViewVISIBLEViewGONE = 0;
        // All three bits lead to the same work: re-read showLoading, then recompute and set the
        // visibility.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showLoading
                    viewModelShowLoading = viewModel.showLoading;
                }
                // Keeps slot 0 on the current showLoading object, or empties it when the view
                // model is null.
                updateRegistration(0, viewModelShowLoading);


                if (viewModelShowLoading != null) {
                    // read viewModel.showLoading.get()
                    viewModelShowLoadingGet = viewModelShowLoading.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelShowLoadingGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read (viewModelShowLoading.get()) ? (View.VISIBLE) : (View.GONE)
                viewModelShowLoadingViewVISIBLEViewGONE = ((viewModelShowLoadingGet)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            this.rlProgress.setVisibility(viewModelShowLoadingViewVISIBLEViewGONE);
        }
    }
    /**
     * Inflates view_progress with the default binding component through DataBindingUtil.
     */
    public static ViewProgressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewProgressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewProgressBinding>inflate(inflater, com.jc.android.base.R.layout.view_progress, root, attachToRoot, bindingComponent);
    }
    public static ViewProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewProgressBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied to the root; bind then
        // checks the tag.
        return bind(inflater.inflate(com.jc.android.base.R.layout.view_progress, null, false), bindingComponent);
    }
    public static ViewProgressBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewProgressBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged layout/view_progress_0 is accepted. Any other tag, including null,
        // throws a RuntimeException.
        if (!"layout/view_progress_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewProgressBinding(bindingComponent, view);
    }

}
