/*
 * Login screen that binds LoginViewModel to its layout, fills in the cached username, keeps the
 * form in view while the keyboard is open, and closes the app only after two Back presses within
 * two seconds.
 */
package com.jc.android.user.presentation.view.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jc.android.base.R;
import com.jc.android.base.presentation.utils.ActivityController;
import com.jc.android.base.presentation.utils.ToastUtils;
import com.jc.android.base.presentation.view.activity.BaseActivity;
import com.jc.android.user.presentation.LoginBinding;
import com.jc.android.user.presentation.viewmodel.LoginViewModel;

/**
 * 登录
 */
@Route(path = "/base/login")
public class LoginActivity extends BaseActivity<LoginViewModel, LoginBinding> {

    private String tag = LoginActivity.class.getSimpleName();
    private long firstTime = 0;  // 第一次点击退出时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设定窗口特征
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        // The view model is set before the binding so it can be handed to the layout; loadUser
        // then fills the username through that binding.
        setViewModel(new LoginViewModel());
        setBinding(DataBindingUtil.setContentView(this, R.layout.activity_login_base));
        getBinding().setViewModel(getViewModel());
        getViewModel().loadUser();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initView() {
        getBinding().etUsername.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the field, so focus and the keyboard still
                // work.
                changeScrollView();
                return false;
            }
        });
        getBinding().etPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                changeScrollView();
                return false;
            }
        });
    }

    /**
     * 键盘弹出后延时滚动到底部
     */
    private void changeScrollView() {
        // The 300 ms delay gives the keyboard time to resize the layout; scrolling to height + 200
        // goes past the end, and ScrollView clamps it to the bottom.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getBinding().scrollview.scrollTo(0, getBinding().scrollview.getHeight() + 200);
            }
        }, 300);
    }

    /**
     * 登录页面，2秒内点击2次返回键退出程序
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            // firstTime starts at 0, so the first press always shows the hint. E.g. a press at
            // 10000 ms arms it, a press at 11500 ms closes every activity and falls through to the
            // default handling, and one at 12500 ms would only show the hint again.
            if (secondTime - firstTime > 2000) {
                ToastUtils.show("再按一次退出程序");
                firstTime = secondTime;
                return true;
            } else {
                ActivityController.removeAllActivity();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

}
