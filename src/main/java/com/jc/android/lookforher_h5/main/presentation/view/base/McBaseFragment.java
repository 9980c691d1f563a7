/*
 * Gives fragments one loading dialog, built on first show with the host activity and reused
 * afterward; hiding acts only when it exists and is showing.
 */
package com.jc.android.lookforher_h5.main.presentation.view.base;

import com.jc.android.base.presentation.view.fragment.BaseFragment;
import com.jc.android.lookforher_h5.main.presentation.view.weight.dialog.LoadingDialog;

public class McBaseFragment extends BaseFragment {
    private LoadingDialog dialog;

    public void showLoadingDialog(){
        if(dialog == null){
            dialog = new LoadingDialog(getActivity());
        }
        dialog.showDialog();
    }

    public void hideLoadingDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.hideDialog();
        }
    }
}
