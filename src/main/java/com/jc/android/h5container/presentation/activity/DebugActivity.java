/*
 * Debug panel screen registered under the router path below. On creation it inflates the debug
 * layout, shows a toast, then looks up two buttons and gives each a click listener. The listener
 * checks the clicked view's id and tells the X5 SDK either to stop forcing or to force the system
 * WebView, confirming with a toast.
 */
package com.jc.android.h5container.presentation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jc.android.base.presentation.utils.ToastUtils;
import com.jc.android.h5container.R;
import com.tencent.smtt.sdk.QbSdk;

@Route(path = "/debug/debugpannel")
public class DebugActivity extends Activity {

    private Button debug_use_x5;
    private Button debug_use_system;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_layout);
        ToastUtils.show("You have open debug pannel!");
        // init runs after setContentView because findViewById can only find the buttons in the
        // inflated layout.
        init();

    }

    private void init() {
        debug_use_x5 = findViewById(R.id.debug_use_x5);
        debug_use_system = findViewById(R.id.debug_use_system);
        bindEvent();
    }

    private void bindEvent() {
        debug_use_x5.setOnClickListener(new CustomOnClickListener());
        debug_use_system.setOnClickListener(new CustomOnClickListener());
    }

    private class CustomOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.debug_use_x5) {
                QbSdk.unForceSysWebView();
                ToastUtils.show("use x5 webview");
            } else if (v.getId() == R.id.debug_use_system) {
                QbSdk.forceSysWebView();
                ToastUtils.show("use system webview");
            }
        }
    }
}
