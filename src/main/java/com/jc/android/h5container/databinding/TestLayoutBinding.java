/*
 * Binding for the test_layout layout. Its only mapped view is the root FrameLayout and it declares
 * no variables, so a binding pass only clears its dirty flag. It is built through inflate or bind,
 * which check the root's layout tag before the constructor runs.
 */
package com.jc.android.h5container.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TestLayoutBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes
            = null;
    /**
     * Null because no view in this layout is bound by id; only the tagged root is mapped.
     */
    private static final android.util.SparseIntArray sViewsWithIds
            = null;
    // views
    private final android.widget.FrameLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags  = 0xffffffffffffffffL;

    public TestLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and fills an array of 1 that holds only the tagged root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag from the root, so binding the same view a second time fails the
        // tag check in bind.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be found from the view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit is enough here; the pass that follows resets it to zero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to set on the views, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    public static TestLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TestLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout by its id and picks this class for it.
        return android.databinding.DataBindingUtil.<TestLayoutBinding>inflate(inflater, com.jc.android.h5container.R.layout.test_layout, root, attachToRoot, bindingComponent);
    }
    public static TestLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TestLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root is attached to no view group.
        return bind(inflater.inflate(com.jc.android.h5container.R.layout.test_layout, null, false), bindingComponent);
    }
    public static TestLayoutBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static TestLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root inflated from this layout carries the tag "layout/test_layout_0". Any other view
        // is refused, and so is a root that was already bound and had its tag cleared, with the
        // message "view tag isn't correct on view:null".
        if (!"layout/test_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TestLayoutBinding(bindingComponent, view);
    }

}
