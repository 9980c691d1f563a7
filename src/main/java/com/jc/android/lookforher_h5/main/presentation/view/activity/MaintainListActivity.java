/*
 * Shows the activity_maintain_list layout on top of McBaseActivity and adds no behaviour of its
 * own.
 */
package com.jc.android.lookforher_h5.main.presentation.view.activity;

import android.os.Bundle;

import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.presentation.view.base.McBaseActivity;

public class MaintainListActivity extends McBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_list);
    }
}
