package com.jc.android.app.lookforher_h5.main.presentation;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.jc.android.base.BR;
import com.jc.android.lookforher_h5.main.presentation.model.PluginModel;

/**
 * Binding for item_plugin_list. Shows a PluginModel's name in a TextView and its icon in a
 * SimpleDraweeView.
 */
public class PluginItemBinding extends android.databinding.ViewDataBinding {
    private  static final android.databinding.ViewDataBinding.IncludedLayouts includes;

    static {
        includes = null;
    }
    private static final android.util.SparseIntArray viewsWithIds = null;

    private final android.widget.LinearLayout pluginLayout;
    private final android.widget.TextView pluginNameView;
    public final com.facebook.drawee.view.SimpleDraweeView pluginImageView;
    private PluginModel mModel;

    public PluginItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Collects the 3 views of the layout: index 0 is the root LinearLayout, 1 is the image and
        // 2 is the name. The tags are then cleared, since they only served to find the views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.pluginLayout = ((android.widget.LinearLayout) bindings[0]);
        this.pluginLayout.setTag(null);
        this.pluginNameView = ((android.widget.TextView) bindings[2]);
        this.pluginNameView.setTag(null);
        this.pluginImageView = ((com.facebook.drawee.view.SimpleDraweeView) bindings[1]);
        this.pluginImageView.setTag(null);
        // Tags the root with this binding so it can be found again from the view.
        setRootTag(root);
        // Forces the first executeBindings to fill the views even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Dirty bits: 0x1 means the model changed and 0x2 means invalidate all. 0x4 and
                // 0x8 are only set inside executeBindings to record which side of the icon check
                // is taken.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock that setModel and executeBindings use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        switch (variableId) {
        
            case BR.model :
                setModel((PluginModel) variable);
                return true;
        }
        return variableSet;
    }

    /**
     * A null model is allowed. The name is then set to null and the image gets a null Uri.
     */
    public void setModel(PluginModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    public PluginModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change arriving during binding sets
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelIcon = null;
        android.net.Uri modelIconUri = null;
        android.net.Uri modelIconUriOrNull = null;
        java.lang.String modelName = null;
        com.jc.android.lookforher_h5.main.presentation.model.PluginModel model = mModel;

        boolean modelIconAndroidTextTextUtilsIsEmptyModelIcon = false;

        // 0x3 covers a model change and a full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read mModel.icon
                    modelIcon = model.getIcon();
                    // read mModel.name
                    modelName = model.getName();
                }


                // read TextUtils.isEmpty(mModel.icon)
                modelIconAndroidTextTextUtilsIsEmptyModelIcon = android.text.TextUtils.isEmpty(modelIcon);
            // TextUtils.isEmpty treats null and "" alike. Either picks the 0x8 branch and skips
            // Uri.parse.
            if((dirtyFlags & 0x3L) != 0) {
                if(modelIconAndroidTextTextUtilsIsEmptyModelIcon) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // Uri.parse only runs for a non-empty icon (bit 0x4).
        if ((dirtyFlags & 0x4L) != 0) {

                // read Uri.parse(mModel.icon)
                modelIconUri = android.net.Uri.parse(modelIcon);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // read TextUtils.isEmpty(mModel.icon) ? null : Uri.parse(mModel.icon)
                modelIconUriOrNull = ((modelIconAndroidTextTextUtilsIsEmptyModelIcon) ? (null) : (modelIconUri));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.pluginNameView, modelName);
            // A null Uri clears the image.
            this.pluginImageView.setImageURI(modelIconUriOrNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Inflates the views included in the layout with the given inflater and attaches them
     * to the root.
     * @param inflater The LayoutInflater to inflate the views.
     * @param root The view group to which the included views will be attached.
     * @param attachToRoot Whether to attach the included views to the root.
     * @return The PluginItemBinding containing this layout for the given root and with the
     *          given inflater. The returned binding contains references to all
     *          elements in the layout that have an ID, so they may be queried directly.
     */
    public static PluginItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the views included in the layout with the given inflater and attaches them
     * to the root.
     * @param inflater The LayoutInflater to inflate the views.
     * @param root The view group to which the included views will be attached.
     * @param attachToRoot Whether to attach the included views to the root.
     * @param bindingComponent The DataBindingComponent to use with this Binding implementation.
     * @return The PluginItemBinding containing this layout for the given root and with the
     *          given inflater. The returned binding contains references to all
     *          elements in the layout that have an ID, so they may be queried directly.
     */
    @SuppressWarnings("unchecked")
    public static PluginItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on DataBinderMapper returning PluginItemBinding for item_plugin_list.
        return (PluginItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.jc.android.lookforher_h5.R.layout.item_plugin_list, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates the views included in the layout with the given inflater.
     * @param inflater The LayoutInflater to inflate the views.
     * @return The PluginItemBinding containing this layout for the given root and with the
     *          given inflater. The returned binding contains references to all
     *          elements in the layout that have an ID, so they may be queried directly.
     */
    public static PluginItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the views included in the layout with the given inflater.
     * @param inflater The LayoutInflater to inflate the views.
     * @param bindingComponent The DataBindingComponent to use with this Binding implementation.
     * @return The PluginItemBinding containing this layout for the given root and with the
     *          given inflater. The returned binding contains references to all
     *          elements in the layout that have an ID, so they may be queried directly.
     */
    @SuppressWarnings("unchecked")
    public static PluginItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root is not attached and no parent layout params
        // apply.
        return bind(inflater.inflate(com.jc.android.lookforher_h5.R.layout.item_plugin_list, null, false), bindingComponent);
    }
    /**
     * Binds to only the inflated Views in a layout with this Binding the given root.
     * @param view Only the inflated Views in a layout with this Binding the root parsed from
     *              this View.
     * @return The PluginItemBinding bound to this View.
     * @throws RuntimeException if the View is not a layout with this Binding.
     */
    public static PluginItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds to only the inflated Views in a layout with this Binding the given root.
     * @param view Only the inflated Views in a layout with this Binding the root parsed from
     *              this View.
     * @param bindingComponent The DataBindingComponent to use with this Binding implementation.
     * @return The PluginItemBinding bound to this View.
     * @throws RuntimeException if the View is not a layout with this Binding.
     */
    @SuppressWarnings("unchecked")
    public static PluginItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the root of item_plugin_list carrying its data binding tag. A null or
        // other tag throws.
        if (!"layout/item_plugin_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PluginItemBinding(bindingComponent, view);
    }
}
