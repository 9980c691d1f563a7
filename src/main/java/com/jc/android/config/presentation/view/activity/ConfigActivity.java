/*
 * Hosts a ConfigFragment under the /base/config route, with a save menu and an up button. Menu
 * items other than home go to the fragment first, and activity results are passed straight to it.
 */
package com.jc.android.config.presentation.view.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jc.android.base.R;
import com.jc.android.base.presentation.view.activity.BaseActivity;
import com.jc.android.config.presentation.view.fragment.ConfigFragment;

@Route(path = "/base/config")
public class ConfigActivity extends BaseActivity {
    ConfigFragment configFragment = null;
    Bundle bundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        DataBindingUtil.setContentView(this, R.layout.activity_config);
        initializeActivity(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initializeActivity(Bundle savedInstanceState) {
        // A new fragment is created on every onCreate, even when saved state exists, and kept for
        // menu and result forwarding.
        configFragment = ConfigFragment.newInstance();
        addFragment(R.id.fl_fragment, configFragment, ConfigFragment.TAG);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //加载选项菜单的资源文件
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //选项菜单的项被选中时触发事件的处理方法
        //判断菜单项的id
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (configFragment == null || !configFragment.onOptionsItemSelected(item)) {
            // Default handling runs only when there is no fragment or it did not consume the item;
            // otherwise true is returned below.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards without calling super, relying on configFragment having been set in onCreate.
        configFragment.onActivityResult(requestCode, resultCode, data);
    }
}
