/*
 * Shows a screen with a back button, the app's name and its version name; the version is read from
 * the package manager and put into the about_version string.
 */
package com.jc.android.lookforher_h5.main.presentation.view.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jc.android.base.presentation.view.activity.BaseActivity;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.presentation.utils.AppUtils;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.title)).setText("关于我们");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.about_name)).setText(AppUtils.getAppName(this));
        // The lookup uses this app's own package name, so it is expected to succeed. If it throws
        // anyway, the checked exception is rethrown unchecked and the screen fails during
        // creation.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
