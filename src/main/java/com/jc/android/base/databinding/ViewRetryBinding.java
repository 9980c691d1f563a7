/*
 * Binds a retry layout, a RelativeLayout root holding a Button, to a LoadingViewModel. The root's
 * visibility follows the view model's showRetry observable, and the button's click listener comes
 * from onRetryClick(). Setters and change callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later takes a snapshot of those bits, clears them under the lock, and
 * applies only the view updates whose bits are set. Bit 0x1 marks a showRetry change, 0x2 a new or
 * changed view model, and 0x4 a full invalidation.
 */
package com.jc.android.base.databinding;

public class ViewRetryBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    public final android.widget.Button btRetry;
    public final android.widget.RelativeLayout rlRetry;
    // variables
    private com.jc.android.base.presentation.viewmodel.LoadingViewModel mViewModel;

    /**
     * Starts with every bit set, so the binding counts as pending from the moment it exists; the
     * constructor's invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = -1;

    public ViewRetryBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 2 is the number of observable slots this binding tracks: slot 0 for showRetry and
        // slot 1 for the view model, matching the localFieldId cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Index 0 is the root layout and index 1 the button; their tags are cleared after mapping.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.btRetry = (android.widget.Button) bindings[1];
        this.btRetry.setTag(null);
        this.rlRetry = (android.widget.RelativeLayout) bindings[0];
        this.rlRetry.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x4 lies inside both the 0x7 and 0x6 masks of
            // executeBindings, so the next pass refreshes both the visibility and the click
            // listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 2 is the view model; any other id returns false, telling the caller this
            // layout has no such variable.
            case 2:
                setViewModel((com.jc.android.base.presentation.viewmodel.LoadingViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(com.jc.android.base.presentation.viewmodel.LoadingViewModel viewModel) {
        // Slot 1 now listens to the new view model, so property changes on it reach
        // onChangeViewModel.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x2 lies in both masks, so a new view model refreshes both the listener and the
            // visibility.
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
        // localFieldId is the slot number given to updateRegistration; returning true tells the
        // framework a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowRetry((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((com.jc.android.base.presentation.viewmodel.LoadingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowRetry(android.databinding.ObservableBoolean ViewModelShowRetry, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the binding dirty; 0x1 is inside the 0x7 mask but not 0x6, so a
            // showRetry flip updates visibility without re-reading the click listener.
            case 0: {
                synchronized(this) {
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
            // Taking a snapshot and clearing it under the lock means flags set by another thread
            // during this pass stay for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowRetryViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean viewModelShowRetry = null;
        android.view.View.OnClickListener viewModelOnRetryClick = null;
        boolean viewModelShowRetryGet = false;
        com.jc.android.base.presentation.viewmodel.LoadingViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read ViewModel.showRetry
                    viewModelShowRetry = viewModel.showRetry;
                }
                // Registered again on every pass so slot 0 follows whichever ObservableBoolean the
                // current view model holds; with a null view model it is registered as null and no
                // showRetry changes arrive.
                updateRegistration(0, viewModelShowRetry);


                if (viewModelShowRetry != null) {
                    // read ViewModel.showRetry.get()
                    viewModelShowRetryGet = viewModelShowRetry.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                // Example: showRetry holding true gives View.VISIBLE below; false, or a null view
                // model, leaves the value false and gives GONE, hiding the retry panel.
                if(viewModelShowRetryGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read ViewModel.showRetry.get() ? View.VISIBLE : View.GONE
                viewModelShowRetryViewVISIBLEViewGONE = ((viewModelShowRetryGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // The listener is re-read only when 0x2 or 0x4 is set; flags of just 0x1 (showRetry
            // changed) skip it.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.onRetryClick()
                        viewModelOnRetryClick = viewModel.onRetryClick();
                    }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null view model sets a null listener, replacing any earlier one.
            this.btRetry.setOnClickListener(viewModelOnRetryClick);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.rlRetry.setVisibility(viewModelShowRetryViewVISIBLEViewGONE);
        }
    }
    public static @android.support.annotation.NonNull
    ViewRetryBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static @android.support.annotation.NonNull
    ViewRetryBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewRetryBinding>inflate(inflater, com.jc.android.base.R.layout.view_retry, root, attachToRoot, bindingComponent);
    }
    public static @android.support.annotation.NonNull
    ViewRetryBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static @android.support.annotation.NonNull
    ViewRetryBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the inflated root must carry this
        // layout's tag.
        return bind(inflater.inflate(com.jc.android.base.R.layout.view_retry, null, false), bindingComponent);
    }
    public static @android.support.annotation.NonNull
    ViewRetryBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static @android.support.annotation.NonNull
    ViewRetryBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from view_retry carries this tag; any other view, or one with no
        // tag, throws instead of being bound.
        if (!"layout/view_retry_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewRetryBinding(bindingComponent, view);
    }
}
