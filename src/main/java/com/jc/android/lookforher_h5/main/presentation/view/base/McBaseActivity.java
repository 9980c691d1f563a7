/*
 * Gives activities one loading dialog, built on first show and reused afterward; hiding does
 * nothing until it exists and is showing.
 */
package com.jc.android.lookforher_h5.main.presentation.view.base;

import com.jc.android.base.presentation.view.activity.BaseActivity;
import com.jc.android.lookforher_h5.main.presentation.view.weight.dialog.LoadingDialog;

public class McBaseActivity extends BaseActivity {
    private LoadingDialog dialog;

    public void showLoadingDialog(){
        if(dialog == null){
            dialog = new LoadingDialog(this);
        }
        dialog.showDialog();
    }

    public void hideLoadingDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.hideDialog();
        }
    }
}
