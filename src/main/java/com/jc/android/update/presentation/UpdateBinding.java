/*
 * Data-binding class for the update dialog layout: it holds the six tagged views, watches the view
 * model and three of its observable string fields, and copies their values into three text views.
 * Changes set bits in a shared dirty mask under a lock, and executeBindings takes and clears the
 * mask, then updates only the views whose bits are set. Flag 4 marks a full refresh, which also
 * wires the two click listeners; their clicks come back through _internalCallbackOnClick to the
 * view model's cancel and update handlers. Instances come from the static inflate and bind
 * methods, which require the layout's expected root tag.
 */
package com.jc.android.update.presentation;

import android.databinding.DataBindingComponent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jc.android.h5container.R;

public class UpdateBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  private final android.widget.LinearLayout mboundView0;
  private final android.widget.TextView mboundView1;
  private final android.widget.TextView mboundView2;
  private final android.widget.TextView mboundView3;
  private final android.widget.TextView mboundView4;
  private final android.widget.TextView mboundView5;
  private final android.view.View.OnClickListener mCallback4;
  private final android.view.View.OnClickListener mCallback3;
  // variables
  private com.jc.android.update.presentation.viewmodel.UpdateViewModel mViewModel;
  // dirty flags
  private long mDirtyFlags = 0xffffffffffffffffL;

  public UpdateBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // The 4 is the number of observable slots, local field ids 0 to 3, that updateRegistration and
    // onFieldChange use.
    super(bindingComponent, root, 4);
    // Collects the layout's six views, indexed 0 to 5 by their binding tags; there are no included
    // layouts and no id-only views.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Each view's tag is cleared once it has been mapped, so the binding tags are not left on the
    // views.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    // listeners
    mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 2);
    mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only flag 4, yet every mask tested in executeBindings (0x19, 0x1a, 0x1c, 0x10)
      // contains 0x10, so the next pass rereads all fields and rewires the listeners.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero bit means executeBindings still has work; the read takes the same lock the
      // writers use.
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
        // Id 2 is the viewModel variable; any other id returns false so the caller knows nothing
        // was set.
        case 2 :
            setViewModel((com.jc.android.update.presentation.viewmodel.UpdateViewModel) variable);
            break;
        default:
            variableSet = false;
            break;
    }
    return variableSet;
  }

  public void setViewModel(com.jc.android.update.presentation.viewmodel.UpdateViewModel ViewModel) {
    // Slot 3 now listens to the new view model instead of the old one; flag 0x8 then forces all
    // three text fields to be reread, since 0x8 is part of 0x19, 0x1a and 0x1c.
    updateRegistration(3, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  public com.jc.android.update.presentation.viewmodel.UpdateViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId matches the slot given to updateRegistration: 0 localVersionName, 1
    // versionName, 2 content, 3 the view model; a true result reports that a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLocalVersionName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelVersionName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeViewModel((com.jc.android.update.presentation.viewmodel.UpdateViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLocalVersionName(android.databinding.ObservableField<java.lang.String> ViewModelLocalVersionName, int fieldId) {
    switch (fieldId) {
      // Only fieldId 0 counts as a change; any other property id returns false and leaves the mask
      // as it is.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelVersionName(android.databinding.ObservableField<java.lang.String> ViewModelVersionName, int fieldId) {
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
  private boolean onChangeViewModelContent(android.databinding.ObservableField<java.lang.String> ViewModelContent, int fieldId) {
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
  private boolean onChangeViewModel(com.jc.android.update.presentation.viewmodel.UpdateViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      // A change reported on the view model itself sets 0x8, which reloads all three text fields.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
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
      // Copying and clearing the mask under the lock means changes that arrive during this pass
      // set fresh bits for a later pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String ViewModelLocalVersionNameGet = null;
    android.databinding.ObservableField<java.lang.String> ViewModelLocalVersionName = null;
    android.databinding.ObservableField<java.lang.String> ViewModelVersionName = null;
    java.lang.String ViewModelContentGet = null;
    com.jc.android.update.presentation.viewmodel.UpdateViewModel ViewModel = mViewModel;
    java.lang.String ViewModelVersionNameGet = null;
    android.databinding.ObservableField<java.lang.String> ViewModelContent = null;
    android.text.Spanned htmlFromHtmlViewModelContent = null;

    // 0x1f covers flags 0 to 4; with none of them set, no field is read.
    if ((dirtyFlags & 0x1fL) != 0) {


        // 0x19 is localVersionName (0x1), the view model (0x8) or a full refresh (0x10); for
        // example, a mask of 0x2 skips this block and leaves view 1 unchanged.
        if ((dirtyFlags & 0x19L) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.localVersionName
                    ViewModelLocalVersionName = ViewModel.localVersionName;
                }
                // Re-registering moves slot 0's listener to whatever field the model holds now, or
                // clears it when the model or field is null, so later changes to that field reach
                // onFieldChange.
                updateRegistration(0, ViewModelLocalVersionName);


                if (ViewModelLocalVersionName != null) {
                    // read ViewModel.localVersionName.get()
                    ViewModelLocalVersionNameGet = ViewModelLocalVersionName.get();
                }
        }
        // 0x1a is versionName (0x2) plus the model and full-refresh flags.
        if ((dirtyFlags & 0x1aL) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.versionName
                    ViewModelVersionName = ViewModel.versionName;
                }
                updateRegistration(1, ViewModelVersionName);


                if (ViewModelVersionName != null) {
                    // read ViewModel.versionName.get()
                    ViewModelVersionNameGet = ViewModelVersionName.get();
                }
        }
        // 0x1c is content (0x4) plus the model and full-refresh flags; the content string is
        // parsed as HTML before it is shown.
        if ((dirtyFlags & 0x1cL) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.content
                    ViewModelContent = ViewModel.content;
                }
                updateRegistration(2, ViewModelContent);


                if (ViewModelContent != null) {
                    // read ViewModel.content.get()
                    ViewModelContentGet = ViewModelContent.get();
                }


                // read Html.fromHtml(ViewModel.content.get())
                htmlFromHtmlViewModelContent = android.text.Html.fromHtml(ViewModelContentGet);
        }
    }
    // batch finished
    if ((dirtyFlags & 0x19L) != 0) {

        // With a null model or field, the null left from the read above goes to the view.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, ViewModelLocalVersionNameGet);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ViewModelVersionNameGet);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        // View 3 receives the Spanned result of the HTML parse, not the raw string.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, htmlFromHtmlViewModelContent);
    }
    // Listeners are attached only on a full refresh; they read mViewModel at click time, so
    // swapping the model needs no rewiring.
    if ((dirtyFlags & 0x10L) != 0) {

        this.mboundView4.setOnClickListener(mCallback3);
        this.mboundView5.setOnClickListener(mCallback4);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // 1 is the cancel listener on view 4, 2 the update listener on view 5.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        com.jc.android.update.presentation.viewmodel.UpdateViewModel ViewModel = mViewModel;
        // ViewModel != null
        boolean ViewModelJavaLangObjectNull = false;
        // A click before any view model is set does nothing.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {



            ViewModel.onCancelClick();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        com.jc.android.update.presentation.viewmodel.UpdateViewModel ViewModel = mViewModel;
        // ViewModel != null
        boolean ViewModelJavaLangObjectNull = false;
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {



            ViewModel.onUpdateClick();
        }
        break;
      }
    }
  }

  public static UpdateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

public static UpdateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
  // Inflates activity_update_dialog and returns its binding, attached to root when attachToRoot is
  // true.
  return (UpdateBinding) android.databinding.DataBindingUtil.<UpdateBinding>inflate(inflater, R.layout.activity_update_dialog, root, attachToRoot, bindingComponent);
}

  public static UpdateBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

public static UpdateBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
  // Inflates with no parent, then binds the new root view.
  return bind(inflater.inflate(R.layout.activity_update_dialog, null, false), bindingComponent);
}

  public static UpdateBinding bind(View view) {
   return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

public static UpdateBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout's binding tag; any other view, including a root whose tag
        // was already cleared by an earlier bind, fails with a RuntimeException.
        if (!"layout/activity_update_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
  return new UpdateBinding(bindingComponent, view);
}
/* flag mapping
        flag 0 (0x1L): viewModel.localVersionName
        flag 1 (0x2L): viewModel.versionName
        flag 2 (0x4L): viewModel.content
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
