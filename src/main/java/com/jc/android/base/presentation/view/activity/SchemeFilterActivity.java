/*
 * Hands the incoming intent's URI to ARouter to open the matching page, then finishes at once so
 * this screen does not stay on the stack; an intent without data just finishes.
 */
package com.jc.android.base.presentation.view.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the route that a jcm:// link names, then closes.
 */
public class SchemeFilterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            ARouter.getInstance().build(uri).navigation(this);
        }
        finish();
    }
}
