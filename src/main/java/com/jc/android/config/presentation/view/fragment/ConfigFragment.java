/*
 * Shows and edits the app's server configuration through data binding to ConfigViewModel.
 * onCreateView creates the view model and binds it to the inflated layout, and onActivityCreated
 * then loads the stored config and wires the scan button to start a barcode scan. The scan result
 * comes back through onActivityResult and fills the business server field. The save menu item
 * leaves checking and storing to the view model.
 */
package com.jc.android.config.presentation.view.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jc.android.base.R;
import com.jc.android.base.presentation.view.fragment.BaseFragment;
import com.jc.android.config.presentation.ConfigBinding;
import com.jc.android.config.presentation.viewmodel.ConfigViewModel;

public class ConfigFragment extends BaseFragment<ConfigViewModel, ConfigBinding> {
    public static final String TAG = ConfigFragment.class.getSimpleName();
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 1;
    public  CheckBox checkBox;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model must be set before the binding receives it, and before initialize runs,
        // because initialize calls into it.
        setViewModel(new ConfigViewModel());
        setBinding(DataBindingUtil.inflate(inflater, R.layout.fragment_config, container, false));
        getBinding().setViewModel(getViewModel());
        return getBinding().getRoot();
    }

    public static ConfigFragment newInstance(){
        return new ConfigFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    private void initialize() {
        // Loading fills the view model's configModel field first, since saving later reads that
        // field and would fail on an empty one.
        getViewModel().loadConfigCommand();
        // 扫码
        getBinding().detail.scanning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentIntegrator integrator = new IntentIntegrator(getActivity());
                integrator.initiateScan();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Returns true when the save item is handled here; any other item goes to the superclass,
        // and its answer is returned.
        if(item.getItemId() == R.id.save){
            getViewModel().saveConfigCommand();
        }else result = super.onOptionsItemSelected(item);
        return result;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult gives null when the result did not come from the scanner, so only
        // scanner results are handled here and the rest go to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode,
                data);
        if (result != null) {
            // Null contents means the scan ended without a code, so only a notice is shown and the
            // field is left as it was.
            if (result.getContents() == null) {
                Toast.makeText(getActivity(), "取消", Toast.LENGTH_LONG).show();
            } else {
                String[] address = result.getContents().split(",");
                Toast.makeText(getActivity(), "获取地址成功", Toast.LENGTH_SHORT).show();
               getBinding().detail.businessEditText.setText(address[0]);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
