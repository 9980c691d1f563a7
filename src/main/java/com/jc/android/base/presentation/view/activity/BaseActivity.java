/*
 * Every screen built on this class is added to ActivityController in onCreate and removed in
 * onDestroy. It is also made App's current activity on create and on resume, so App points at the
 * screen most recently created or resumed until that screen is destroyed. Permission answers go on
 * to PermissionUtils with the screen as receiver. The view model and binding are plain holders
 * that subclasses fill.
 */
package com.jc.android.base.presentation.view.activity;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.utils.ActivityController;
import com.jc.android.base.presentation.utils.PermissionUtils;
import com.jc.android.base.presentation.viewmodel.ViewModel;

/**
 * Base of the app's screens: it keeps the screen's view model and binding, registers the screen
 * with {@link ActivityController} and makes it the app's current activity while it is in front.
 */
public class BaseActivity<VM extends ViewModel, B extends ViewDataBinding> extends AppCompatActivity {

    private VM viewModel;
    private B binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityController.addActivity(this);
        App.instance().setCurrentActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.instance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityController.removeActivity(this);
        // The pointer is cleared only if this screen is still current, so destroying a screen
        // further back does not wipe the pointer to the one in front.
        if (App.instance().getCurrentActivity() == this) {
            App.instance().clearCurrentActivity();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after the framework's own handling, so that methods marked for this request code
        // run on this screen and on any object that asked with the same code.
        PermissionUtils.onRequestPermissionsResult(requestCode, grantResults, this);
    }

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

    protected void addFragment(@IdRes int containerViewId, Fragment fragment, String tag) {
        // commit only queues the transaction, which runs later on the main thread, so getFragment
        // with the same tag may still return null right after this call.
        getSupportFragmentManager().beginTransaction()
                .add(containerViewId, fragment, tag)
                .commit();
    }

    protected Fragment getFragment(String tag) {
        // Returns null when no fragment has been added under that tag.
        return getSupportFragmentManager().findFragmentByTag(tag);
    }
}
