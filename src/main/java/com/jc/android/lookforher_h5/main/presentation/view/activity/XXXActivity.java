/*
 * Shows the xxx layout and sets one fixed remote image URI on its showIv drawee view, which loads
 * and displays that picture; the screen does nothing else.
 */
package com.jc.android.lookforher_h5.main.presentation.view.activity;

import android.net.Uri;
import android.os.Bundle;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jc.android.base.presentation.view.activity.BaseActivity;
import com.jc.android.lookforher_h5.R;

public class XXXActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxx);

        SimpleDraweeView iv = findViewById(R.id.showIv);
        iv.setImageURI(Uri.parse("ftp://203.0.113.10/gel/upload/attach/201810/b3a731db-d2ab-4dbf-a080-7b9cb3a4f0d8.jpg"));
    }
}
