/*
 * Binds the config fragment layout, whose root RelativeLayout includes view_config as the detail
 * binding, and pushes the ConfigViewModel down into it. A long of dirty bits records what changed:
 * 0x1 for detail, 0x2 for the view model, 0x4 for a full invalidate. Setters and change callbacks
 * set bits and request a rebind; executeBindings later reads and clears them. Instances come from
 * the inflate and bind factories, which require the layout's root tag.
 */
package com.jc.android.config.presentation;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jc.android.base.R;
import com.jc.android.base.databinding.ViewConfigBinding;
import com.jc.android.config.presentation.viewmodel.ConfigViewModel;

public class ConfigBinding extends android.databinding.ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Two binding slots: slot 0 is the root and slot 1 receives the included view_config
        // binding, matching the indexes read back in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
                new String[]{"view_config"},
                new int[]{1},
                new int[]{R.layout.view_config});
        sViewsWithIds = null;
    }

    // views
    public final ViewConfigBinding detail;
    private final RelativeLayout mboundView0;
    // variables
    private ConfigViewModel mViewModel;

    // dirty flag
    private long mDirtyFlags = -1;

    public ConfigBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.detail = (ViewConfigBinding) bindings[1];
        setContainedBinding(this.detail);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Setting the 0x4 bit here makes the first pass push mViewModel to detail, which stays
        // null until setViewModel is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        detail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (detail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // viewModel
            case 2:
                setViewModel((ConfigViewModel) variable);
                break;
            // Unknown ids leave the binding untouched and return false, so the caller knows the
            // variable was not taken.
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(ConfigViewModel ViewModel) {
        // Slot 1 ties change notifications from this view model to onFieldChange case 1, which
        // marks the 0x2 bit.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public ConfigViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the observed object, 0 for the detail binding and 1 for the view
        // model; each handler marks its bit only for field id 0 and otherwise reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeDetail((ViewConfigBinding) object, fieldId);
            case 1:
                return onChangeViewModel((ConfigViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDetail(ViewConfigBinding detail, int fieldId) {
        switch (fieldId) {
            // all fields
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModel(ConfigViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // all fields
            case 0: {
                synchronized (this) {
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
        synchronized (this) {
            // Flags are copied and cleared under the lock so changes arriving during the pass set
            // fresh bits for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConfigViewModel viewModel = mViewModel;

        // After setViewModel the flags are 0x2, and 0x2 & 0x6 is non-zero, so detail gets the
        // model; if only detail changed (0x1), 0x1 & 0x6 is zero and the model is not reassigned,
        // but detail still runs its own bindings below.
        if ((dirtyFlags & 0x6L) != 0) {
            detail.setViewModel(viewModel);
        }
        executeBindingsOn(detail);
    }

    public static ConfigBinding inflate(LayoutInflater inflater,
                                        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ConfigBinding inflate(LayoutInflater inflater,
                                        ViewGroup root, boolean attachToRoot,
                                        DataBindingComponent component) {
        return (ConfigBinding) DataBindingUtil.inflate(inflater, com.jc.android.h5container.R.layout.fragment_config,
                root, attachToRoot, component);
    }

    public static ConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ConfigBinding inflate(LayoutInflater inflater,
                                        DataBindingComponent component) {
        return bind(inflater.inflate(com.jc.android.h5container.R.layout.fragment_config, null, false), component);
    }

    public static ConfigBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ConfigBinding bind(View view, DataBindingComponent component) {
        // Any other tag, including none, throws a RuntimeException naming the tag found.
        if (!"layout/fragment_config_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ConfigBinding(component, view);
    }
    /* flag mapping
        flag 0 (0x1L): detail
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
