/*
 * Login screen that checks the name and password are filled in, then sends them through a
 * LoginRequest while a loading dialog shows. On success it stores the answer with LoginUtils, sets
 * LoginUtils.resultCode and closes. The "设置" title button, the register link and the
 * forgotten-password link each start another screen through the shared open helper. The request
 * object lives as long as the activity and gets new params on every attempt.
 */
package com.jc.android.lookforher_h5.main.presentation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.utils.ToastUtils;
import com.jc.android.base.presentation.viewmodel.ProcessErrorSubscriber;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.data.entity.LoginBean;
import com.jc.android.lookforher_h5.main.domain.interactor.LoginRequest;
import com.jc.android.lookforher_h5.main.presentation.utils.LoginUtils;
import com.jc.android.lookforher_h5.main.presentation.view.base.McBaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录: started for result {@link LoginUtils#requestCode}; a successful login keeps the user (the
 * token is kept from the answer's headers) and answers {@link LoginUtils#resultCode}. Register,
 * forgotten password and the server settings are opened from here.
 */
public class LoginActivity extends McBaseActivity {

    private EditText loginNameEt;
    private EditText passwordEt;
    /**
     * Created once per activity with the application context; each call to login replaces its
     * params before it runs.
     */
    private final LoginRequest loginRequest = new LoginRequest(App.context());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        TextView titleName = findViewById(R.id.title);
        titleName.setText("登录");
        TextView right = findViewById(R.id.right);
        right.setText("设置");
        right.setOnClickListener(open(SettingActivity.class));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loginNameEt = findViewById(R.id.login_name_et);
        passwordEt = findViewById(R.id.login_password_et);
        findViewById(R.id.register_tv).setOnClickListener(open(RegisterActivity.class));
        findViewById(R.id.forget_password_tv).setOnClickListener(open(ResetPasswordActivity.class));
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * Returns a listener that starts the given screen on top of this one, without asking it for a
     * result.
     */
    private View.OnClickListener open(final Class<?> screen) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, screen));
            }
        };
    }

    private void login() {
        // The name is trimmed, so a name of only spaces counts as empty. The password is kept as
        // typed, so a password of spaces passes the check below.
        String loginName = loginNameEt.getText().toString().trim();
        String password = passwordEt.getText().toString();
        // The checks run in order and stop at the first empty field, so one tap shows at most one
        // toast.
        if (TextUtils.isEmpty(loginName)) {
            ToastUtils.show(getString(R.string.phone_not_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(getString(R.string.password_not_empty));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("loginName", loginName);
        params.put("password", password);
        loginRequest.setParams(params);
        // The dialog shown here is hidden again in both onError and onNext.
        showLoadingDialog();
        loginRequest.execute(new ProcessErrorSubscriber<LoginBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoadingDialog();
            }

            @Override
            public void onNext(LoginBean loginBean) {
                hideLoadingDialog();
                LoginUtils.saveLoginInfo(App.context(), loginBean);
                ToastUtils.show("登录成功");
                // The result is set before finish so the caller's onActivityResult receives
                // LoginUtils.resultCode. Leaving by the back button returns without it.
                setResult(LoginUtils.resultCode);
                finish();
            }
        });
    }
}
