/*
 * Shows the app-update dialog. getCallingIntent puts the remote file name, remote version code and
 * name, and the local version name into extras. onCreate reads those extras back, passes them to
 * an UpdateViewModel, and binds that view model to the activity_update_dialog layout. The extra
 * keys are the public constants, so an intent built any other way must use the same keys and value
 * types.
 */
package com.jc.android.update.presentation.view;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.jc.android.base.R;
import com.jc.android.base.presentation.view.activity.BaseActivity;
import com.jc.android.update.presentation.UpdateBinding;
import com.jc.android.update.presentation.viewmodel.UpdateViewModel;

public class UpdateActivity extends BaseActivity<UpdateViewModel, UpdateBinding> {

    public static final String PARAM_VERSION_FILE_NAME = "PARAM_VERSION_FILE_NAME";
    public static final String PARAM_VERSION_CODE = "PARAM_VERSION_CODE";
    public static final String PARAM_VERSION_NAME = "PARAM_VERSION_NAME";

    private String fileName;
    private String versionName;
    private long versionCode;
    public static final String PARAM_LOCAL_VERSION_NAME = "PARAM_LOCAL_VERSION_NAME";
    private String localVersionName;

    /**
     * Returns an intent only; the caller still has to start it. The local version name is passed
     * through so the dialog can show it beside the new version.
     */
    public static Intent getCallingIntent(Context context, String fileName, long versionCode, String versionName, String localVersionName){
        Intent dialogIntent = new Intent(context, UpdateActivity.class);
        dialogIntent.putExtra(PARAM_VERSION_FILE_NAME, fileName);
        dialogIntent.putExtra(PARAM_VERSION_CODE, versionCode);
        dialogIntent.putExtra(PARAM_VERSION_NAME, versionName);
        dialogIntent.putExtra(PARAM_LOCAL_VERSION_NAME, localVersionName);
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity context, such as a
        // service or the application context, which Android otherwise rejects.
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return dialogIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileName = getIntent().getStringExtra(PARAM_VERSION_FILE_NAME);
        versionName = getIntent().getStringExtra(PARAM_VERSION_NAME);
        localVersionName = getIntent().getStringExtra(PARAM_LOCAL_VERSION_NAME);
        // When the version-code extra is missing, it reads as 0.
        versionCode = getIntent().getLongExtra(PARAM_VERSION_CODE, 0);
        // The view model is created before the binding so that it already exists when the binding
        // receives it two lines below.
        setViewModel(new UpdateViewModel(UpdateActivity.this, fileName, versionCode, versionName, localVersionName));
        setBinding(DataBindingUtil.setContentView(this, R.layout.activity_update_dialog));
        getBinding().setViewModel(getViewModel());
    }
}
