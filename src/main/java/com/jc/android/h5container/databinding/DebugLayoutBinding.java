/*
 * Binding for the debug_layout layout. It maps the root LinearLayout and the two buttons,
 * debug_use_x5 and debug_use_system, to fields and declares no variables, so a binding pass only
 * clears its dirty flag. It is built through inflate or bind, which check the root's layout tag
 * before the constructor runs.
 */
package com.jc.android.h5container.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DebugLayoutBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes
            = null;
    /**
     * Maps view ids to slots in the bindings array; slot 0 is the root, so the two buttons take
     * slots 1 and 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.jc.android.h5container.R.id.debug_use_x5, 1);
        sViewsWithIds.put(com.jc.android.h5container.R.id.debug_use_system, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.Button debugUseX5;
    public final android.widget.Button debugUseSystem;
    // dirty flag
    private  long mDirtyFlags  = 0xffffffffffffffffL;

    public DebugLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and fills an array of 3, with the tagged root at 0,
        // debug_use_x5 at 1 and debug_use_system at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag from the root, so binding the same view a second time fails the
        // tag check in bind.
        this.mboundView0.setTag(null);
        this.debugUseX5 = (android.widget.Button) bindings[1];
        this.debugUseSystem = (android.widget.Button) bindings[2];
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
            // The buttons get nothing from the binding, so clearing the flag is the whole pass;
            // click handling has to be set on the button fields directly.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    public static DebugLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DebugLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout by its id and picks this class for it.
        return android.databinding.DataBindingUtil.<DebugLayoutBinding>inflate(inflater, com.jc.android.h5container.R.layout.debug_layout, root, attachToRoot, bindingComponent);
    }
    public static DebugLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DebugLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root is attached to no view group.
        return bind(inflater.inflate(com.jc.android.h5container.R.layout.debug_layout, null, false), bindingComponent);
    }
    public static DebugLayoutBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DebugLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root inflated from this layout carries the tag "layout/debug_layout_0". Any other view
        // is refused, and so is a root that was already bound and had its tag cleared, with the
        // message "view tag isn't correct on view:null".
        if (!"layout/debug_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DebugLayoutBinding(bindingComponent, view);
    }

}
