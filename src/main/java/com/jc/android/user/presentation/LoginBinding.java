/*
 * Binds a LoginViewModel to the login screen: its username and password ObservableFields are shown
 * in two EditTexts and written back as the user types, and clicks on a Button and a TextView call
 * onLoginClick and onSettingClick. Pending changes are bits in mDirtyFlags (0x1 username, 0x2
 * password, 0x4 view model, 0x8 full refresh), set by invalidateAll, setViewModel and the onChange
 * handlers reached through onFieldChange. executeBindings takes and clears those bits, then
 * updates only the views whose bits are set. Instances come from the static inflate and bind
 * methods, which require the root view to carry the activity_login_base layout tag.
 */
package com.jc.android.user.presentation;

@SuppressWarnings("unchecked")
public class LoginBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Both stay null, so mapBindings in the constructor has no included layouts and no extra
     * id-only views to collect.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final android.widget.EditText etPassword;
    public final android.widget.EditText etUsername;
    public final android.widget.ScrollView scrollview;
    // variables
    private com.jc.android.user.presentation.viewmodel.LoginViewModel mViewModel;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.jc.android.user.presentation.viewmodel.LoginViewModel viewModel = mViewModel;
            // viewModel.password
            android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.password
                viewModelPassword = viewModel.password;

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {
                    // Setting the field notifies its observers, which reaches
                    // onChangeViewModelPassword and sets bit 0x2, so the next pass writes the same
                    // text back to etPassword.
                    viewModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirror of the password listener: copies etUsername's text into viewModel.username, and skips
     * the copy when the view model or the field is null.
     */
    private android.databinding.InverseBindingListener etUsernameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.username.get()
            //         is viewModel.username.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etUsername);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.jc.android.user.presentation.viewmodel.LoginViewModel viewModel = mViewModel;
            // viewModel.username
            android.databinding.ObservableField<java.lang.String> viewModelUsername = null;
            // viewModel.username != null
            boolean viewModelUsernameJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.username
                viewModelUsername = viewModel.username;

                viewModelUsernameJavaLangObjectNull = (viewModelUsername) != (null);
                if (viewModelUsernameJavaLangObjectNull) {
                    viewModelUsername.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1;
    /**
     * The Button gets mCallback1, which calls onLoginClick; the TextView gets mCallback2, which
     * calls onSettingClick.
     */
    private final android.widget.Button mboundView3;
    private final android.widget.TextView mboundView4;

    // callback impls
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;
    // end callback impls

    public LoginBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 3 is the number of observable slots: 0 is username, 1 is password and 2 is the view
        // model. updateRegistration and onFieldChange use the same numbering.
        super(bindingComponent, root, 3);
        // Five views are mapped, and indices 0 to 4 are cast below to the scroll view, the two
        // EditTexts, the Button and the TextView.
        final java.lang.Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.etPassword = ((android.widget.EditText) bindings[2]);
        // The tags only served to find views in mapBindings; each is cleared once its view is held
        // in a field.
        this.etPassword.setTag(null);
        this.etUsername = ((android.widget.EditText) bindings[1]);
        this.etUsername.setTag(null);
        this.mboundView3 = ((android.widget.Button) bindings[3]);
        this.mboundView3.setTag(null);
        this.mboundView4 = ((android.widget.TextView) bindings[4]);
        this.mboundView4.setTag(null);
        this.scrollview = ((android.widget.ScrollView) bindings[0]);
        this.scrollview.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x8 so that the first pass attaches the listeners and fills both fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than OR-ed, because 0x8 alone falls inside every
                // mask in executeBindings (0x8 & 0xd and 0x8 & 0xe are both non-zero), so every
                // block runs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock the listeners use to write them.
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
        // Variable id 2 is the view model. Any other id returns false, which tells the caller that
        // this binding has no such variable.
        switch (variableId) {
            case 2 :
                setViewModel((com.jc.android.user.presentation.viewmodel.LoginViewModel) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(com.jc.android.user.presentation.viewmodel.LoginViewModel ViewModel) {
        // Moves slot 2's observation to the new model (or to none, if null) before the field is
        // replaced, so later changes on the old model no longer dirty this binding.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both the 0xd and 0xe masks, so both texts are re-read. Listeners are
            // not re-attached, because bit 0x8 stays clear; the click and text handlers read
            // mViewModel each time they run, so they follow the new model anyway.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public com.jc.android.user.presentation.viewmodel.LoginViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. A true result means the change
        // dirtied this binding; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUsername((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModel((com.jc.android.user.presentation.viewmodel.LoginViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUsername(android.databinding.ObservableField<java.lang.String> viewModelUsername, int fieldId) {
        // Only fieldId 0 is handled; any other property id returns false and schedules nothing.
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
    private boolean onChangeViewModelPassword(android.databinding.ObservableField<java.lang.String> viewModelPassword, int fieldId) {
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
    private boolean onChangeViewModel(com.jc.android.user.presentation.viewmodel.LoginViewModel viewModel, int fieldId) {
        // Any fieldId 0 change on the view model sets 0x4, which makes the next pass re-read both
        // fields and re-register them.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change that arrives during
        // this pass sets fresh bits for the next pass instead of being cleared unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.username
        android.databinding.ObservableField<java.lang.String> viewModelUsername = null;
        // viewModel.username.get()
        java.lang.String viewModelUsernameGet = null;
        // viewModel.password
        android.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        // viewModel.password.get()
        java.lang.String viewModelPasswordGet = null;
        // viewModel
        com.jc.android.user.presentation.viewmodel.LoginViewModel viewModel = mViewModel;

        // 0xf is every bit, so this block is skipped only when nothing is pending.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8: the username changed, the model was replaced, or a full refresh
            // was asked for. For example, a password edit sets only 0x2, and 0x2 & 0xd is 0, so
            // the username is not re-read.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read viewModel.username
                    if (viewModel != null) {
                        viewModelUsername = viewModel.username;
                    }
                    // Called even when viewModelUsername is null, so slot 0 always points at the
                    // field the current model holds.
                    updateRegistration(0, viewModelUsername);


                    if (viewModelUsername != null) {
                        // read viewModel.username.get()
                        viewModelUsernameGet = viewModelUsername.get();
                    }
            }
            // 0xe is 0x2|0x4|0x8, the password counterpart of the username mask.
            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewModel.password
                    if (viewModel != null) {
                        viewModelPassword = viewModel.password;
                    }
                    // Slot 1 is re-pointed the same way for the password field, null included.
                    updateRegistration(1, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // Uses the same 0xe mask as the read above; viewModelPasswordGet is null when there is
            // no model or no field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGet);
        }
        // Only a full refresh (0x8) attaches the text watchers and click listeners, so this
        // happens on the first pass and after invalidateAll, never on setViewModel alone.
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the final argument, the inverse listener, is supplied; the before, on and after
            // text hooks are passed as null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUsername, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUsernameandroidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
        }
        // Set under 0xd, matching the username read; without a model the EditText receives null.
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etUsername, viewModelUsernameGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId 1 comes from the Button and 2 from the TextView, as assigned in the
        // constructor. Any other id is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.jc.android.user.presentation.viewmodel.LoginViewModel viewModel = mViewModel;



                // A click before a view model is set, or after it is set to null, does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onLoginClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.jc.android.user.presentation.viewmodel.LoginViewModel viewModel = mViewModel;



                // The same null check applies to the settings click.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSettingClick();
                }
                break;
            }
        }
    }
    /**
     * The overloads without a component use DataBindingUtil's default component.
     */
    public static LoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // With a parent and attachToRoot, inflation goes through DataBindingUtil for the
        // activity_login_base layout.
        return android.databinding.DataBindingUtil.<LoginBinding>inflate(inflater, com.jc.android.h5container.R.layout.activity_login_base, root, attachToRoot, bindingComponent);
    }
    public static LoginBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LoginBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Without a parent, the layout is inflated unattached and then checked and wrapped by
        // bind.
        return bind(inflater.inflate(com.jc.android.h5container.R.layout.activity_login_base, null, false), bindingComponent);
    }
    public static LoginBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LoginBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; any other view, including one with no tag,
        // throws a RuntimeException that names the tag it found.
        if (!"layout/activity_login_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.username
        flag 1 (0x2L): viewModel.password
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
