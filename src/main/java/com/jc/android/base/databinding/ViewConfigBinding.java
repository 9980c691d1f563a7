/*
 * Binds the view_config layout to a ConfigViewModel in both directions. The EditText shows
 * viewModel.configModel.get().businessServer, and user edits are written back to that property.
 * Pending work is tracked in a bit mask: 0x1 for the configModel observable, 0x2 for the view
 * model and 0x4 for a full invalidate. Setters and observable callbacks set bits and request a
 * rebind; executeBindings takes and clears the mask under the lock, walks the chain with null
 * checks and updates the view. The static inflate and bind methods create instances, and bind
 * first checks the root view's tag.
 */
package com.jc.android.base.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jc.android.base.R;
import com.jc.android.config.presentation.viewmodel.ConfigViewModel;

public class ViewConfigBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes
            = null;
    /**
     * Maps view ids to slots in the bindings array. The root and the EditText, slots 0 and 1, have
     * no entry here and have their tags cleared in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds
            = new android.util.SparseIntArray();
    static {
        // The constructor reads slots 2 and 3 into businessTextView and scanning.
        sViewsWithIds.put(R.id.business_text_view, 2);
        sViewsWithIds.put(R.id.scanning, 3);
    }
    // views
    public final android.widget.EditText businessEditText;
    public final android.widget.TextView businessTextView;
    // variables
    private ConfigViewModel mViewModel;
    // listeners
    private android.databinding.InverseBindingListener businessEditTextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs on each text change of the EditText. It writes the text into businessServer only
        // when the view model, its configModel field and that field's current value are all
        // non-null; otherwise the edit is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.configModel.businessServer
            String businessServerString = android.databinding.adapters.TextViewBindingAdapter.getTextString(businessEditText);
            // localize variables for thread safety
            // viewModel.configModel
            android.databinding.ObservableField<com.jc.android.config.presentation.model.ConfigModel> viewModelConfigModel = null;
            // viewModel.configModel != null
            boolean viewModelConfigModelJavaLangObjectNull = false;
            // viewModel
            com.jc.android.config.presentation.viewmodel.ConfigViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.configModel.get()
            com.jc.android.config.presentation.model.ConfigModel viewModelConfigModelGet = null;
            // viewModel.configModel.get() != null
            boolean viewModelConfigModelJavaLangObjectNull_1 = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelConfigModel = viewModel.configModel;
                viewModelConfigModelJavaLangObjectNull = (viewModelConfigModel) != (null);
                if (viewModelConfigModelJavaLangObjectNull) {




                    viewModelConfigModelGet = viewModelConfigModel.get();
                    viewModelConfigModelJavaLangObjectNull_1 = (viewModelConfigModelGet) != (null);
                    if (viewModelConfigModelJavaLangObjectNull_1) {




                        // The text goes to the object held by configModel at this moment;
                        // replacing that object later does not carry the text over.
                        viewModelConfigModelGet.setBusinessServer(businessServerString);
                    }
                }
            }
        }
    };
    public final TextView scanning;
    // root view
    private final RelativeLayout rlRoot;
    
    // dirty flag
    private  long mDirtyFlags  = 0xffffffffffffffffL;

    /**
     * The 2 passed to super is the number of observable slots used with updateRegistration: 0 for
     * configModel, 1 for the view model. The 4 is the size of the bindings array. invalidateAll at
     * the end makes the first pass set the text and attach the text watcher.
     */
    public ViewConfigBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.businessEditText = (android.widget.EditText) bindings[1];
        this.businessEditText.setTag(null);
        this.businessTextView = (android.widget.TextView) bindings[2];
        this.scanning = (android.widget.TextView) bindings[3];
        this.rlRoot = (android.widget.RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces the initial all-ones value. Every mask that
                // executeBindings tests includes 0x4, so this forces a full refresh.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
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
            // Id 2 is routed to setViewModel, which announces the same id; any other id returns
            // false, so the caller knows it was not applied.
            case 2 :
                setViewModel((com.jc.android.config.presentation.viewmodel.ConfigViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setViewModel(com.jc.android.config.presentation.viewmodel.ConfigViewModel viewModel) {
        // Moves slot 1 to the new view model so its notifications reach onFieldChange; the
        // previous one stops being observed there.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read the whole chain from the new view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public com.jc.android.config.presentation.viewmodel.ConfigViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelConfigModel((android.databinding.ObservableField<com.jc.android.config.presentation.model.ConfigModel>) object, fieldId);
            case 1 :
                return onChangeViewModel((com.jc.android.config.presentation.viewmodel.ConfigViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelConfigModel(android.databinding.ObservableField<com.jc.android.config.presentation.model.ConfigModel> ViewModelConfigModel, int fieldId) {
        // Only fieldId 0 sets bit 0x1, which re-reads businessServer from the field's new value.
        // Other ids return false and cause no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(com.jc.android.config.presentation.viewmodel.ConfigViewModel ViewModel, int fieldId) {
        // fieldId 0 sets 0x2, as setViewModel does, so configModel is read afresh. Other ids from
        // the view model are ignored.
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
        // The mask is copied and cleared under the lock, so changes that arrive during this pass
        // set fresh bits and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field names
        java.lang.String viewModelConfigModelBusinessServer = null;
        // viewModel.configModel
        android.databinding.ObservableField<com.jc.android.config.presentation.model.ConfigModel> viewModelConfigModel = null;
        // viewModel
        com.jc.android.config.presentation.viewmodel.ConfigViewModel viewModel = mViewModel;
        // viewModel.configModel.get()
        com.jc.android.config.presentation.model.ConfigModel viewModelConfigModelGet = null;
        // Any of the three bits re-reads viewModel.configModel.get().businessServer, then sets it
        // on the EditText. A null anywhere along the chain sets null text.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.configModel
                    viewModelConfigModel = viewModel.configModel;
                }
                // Re-registering slot 0 on each pass keeps the listener on the configModel field
                // currently in use, or clears it when the view model is null.
                updateRegistration(0, viewModelConfigModel);


                if (viewModelConfigModel != null) {
                    // read viewModel.configModel.get()
                    viewModelConfigModelGet = viewModelConfigModel.get();
                }


                if (viewModelConfigModelGet != null) {
                    // read viewModel.configModel.get().businessServer
                    viewModelConfigModelBusinessServer = viewModelConfigModelGet.getBusinessServer();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.businessEditText, viewModelConfigModelBusinessServer);
        }
        // Only a full invalidate, as in the constructor, attaches the text watcher. The inverse
        // listener is therefore installed on that pass, not on every value change.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.businessEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, businessEditTextandroidTextAttrChanged);
        }
    }
    /**
     * Inflates view_config with the default binding component through DataBindingUtil.
     */
    public static ViewConfigBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewConfigBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewConfigBinding>inflate(inflater, com.jc.android.base.R.layout.view_config, root, attachToRoot, bindingComponent);
    }
    public static ViewConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewConfigBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then calls bind, so bind's tag check applies.
        return bind(inflater.inflate(com.jc.android.base.R.layout.view_config, null, false), bindingComponent);
    }
    public static ViewConfigBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewConfigBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry the tag layout/view_config_0. Any other tag, including null,
        // throws a RuntimeException that names the tag found.
        if (!"layout/view_config_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewConfigBinding(bindingComponent, view);
    }

}
