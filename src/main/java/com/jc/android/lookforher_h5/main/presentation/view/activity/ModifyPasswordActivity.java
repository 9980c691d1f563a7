/*
 * Screen that lets a logged-in user change their password. It has three masked fields, each with a
 * show/hide toggle, and a finish button. The button checks login state, validates the inputs
 * locally, and only then sends the user id, old password and new password through the
 * ModifyPassword interactor. The loading dialog opened before the request is closed by either
 * callback, and the screen closes only on success. All wiring happens once in init, which onCreate
 * calls after setting the layout so that the view lookups find their views.
 */
package com.jc.android.lookforher_h5.main.presentation.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.utils.ToastUtils;
import com.jc.android.base.presentation.viewmodel.ProcessErrorSubscriber;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.domain.interactor.ModifyPassword;
import com.jc.android.lookforher_h5.main.domain.interactor.SendCode;
import com.jc.android.lookforher_h5.main.presentation.utils.LoginUtils;
import com.jc.android.lookforher_h5.main.presentation.view.base.McBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordActivity extends McBaseActivity {
    /**
     * These fields are read only when the finish button is tapped; the show/hide toggles switch
     * their transformation method in place without touching the text.
     */
    private EditText oldPasswordEt, newPasswordEt, confirmPasswordEt;
    private TextView getVerificationCodeTv;
    /**
     * The interactor is built with the application context rather than the activity, and setParams
     * replaces its parameters before every execute.
     */
    private ModifyPassword modifyPassword = new ModifyPassword(App.context());
    private SendCode sendCode = new SendCode(App.context());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before init, since every findViewById there depends on it.
        setContentView(R.layout.activity_modify_password);

        init();
    }

    private void init() {
        TextView backBtn = findViewById(R.id.back);
        TextView titleName = findViewById(R.id.title);
        TextView rightBtn = findViewById(R.id.right);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleName.setText("密码修改");
        oldPasswordEt = findViewById(R.id.old_password_et);
        newPasswordEt = findViewById(R.id.new_password_et);
        confirmPasswordEt = findViewById(R.id.confirm_password_et);
        // Each checkbox controls exactly one field: 1 the old password, 2 the new one, 3 the
        // confirmation.
        final CheckBox isShowPsd1 = findViewById(R.id.isShowPassword1);
        final CheckBox isShowPsd2 = findViewById(R.id.isShowPassword2);
        final CheckBox isShowPsd3 = findViewById(R.id.isShowPassword3);
        TextView finishBtn = findViewById(R.id.finishBtn);
        //是否显示密码
        isShowPsd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checked, the text shows as typed through HideReturnsTransformationMethod;
                // when unchecked, it is masked again with PasswordTransformationMethod.
                if (isShowPsd1.isChecked()) {
                    oldPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    oldPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        isShowPsd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowPsd2.isChecked()) {
                    newPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    newPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        isShowPsd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowPsd3.isChecked()) {
                    confirmPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    confirmPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked first so that getLoginInfo below is only reached when a login
                // record exists; otherwise nothing is validated or sent.
                if (!LoginUtils.isLogin(App.context())) {
                    ToastUtils.show(getString(R.string.not_login));
                    return;
                }
                String id = LoginUtils.getLoginInfo(App.context()).getUserId();
                // All three values are trimmed, so leading or trailing spaces neither count toward
                // the length rule nor reach the server, and a field holding only spaces counts as
                // empty.
                String oldPassword = oldPasswordEt.getText().toString().trim();
                String newPassword = newPasswordEt.getText().toString().trim();
                String confirmPassword = confirmPasswordEt.getText().toString().trim();
                // Emptiness is checked field by field in screen order, so only the first empty
                // field is reported.
                if (TextUtils.isEmpty(oldPassword)) {
                    ToastUtils.show(getString(R.string.password_not_empty_old));
                    return;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils.show(getString(R.string.password_not_empty_new));
                    return;
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils.show(getString(R.string.password_not_empty_confirm));
                    return;
                }
                // Every password must be 6 to 16 characters inclusive. For example, lengths 6 and
                // 16 pass, while a length of 5 or 17 in any one field falls to the single range
                // message in the else branch.
                if (oldPassword.length() >= 6 && oldPassword.length() <= 16 && newPassword.length() <= 16 && newPassword.length() >= 6 && confirmPassword.length() <= 16 && confirmPassword.length() >= 6) {

                    // This test runs before the match test. So old "abc123", new "abc123" and
                    // confirm "abc124" report the same-as-old message, not the mismatch.
                    if (newPassword.equals(oldPassword)) {
                        ToastUtils.show("新密码不能与原密码一致");
                        return;
                    }
                    if (!newPassword.equals(confirmPassword)) {
                        ToastUtils.show("两次输入密码不一致");
                        return;
                    }
                    // The dialog is shown only after every local check passes, and both callbacks
                    // below hide it.
                    showLoadingDialog();

                    // The server receives the old password under "password" and the new one under
                    // "newPassword"; the confirmation is compared here only and is never sent.
                    Map<String, Object> params = new HashMap<>();
                    params.put("id", id); // 用户id
                    params.put("password", oldPassword); //旧密码
                    params.put("newPassword", newPassword); // 新密码
                    modifyPassword.setParams(params);
                    modifyPassword.execute(new ProcessErrorSubscriber<Object>() {
                        @Override
                        public void onError(Throwable e) {
                            // Hiding the dialog after the base error handling leaves the screen
                            // open, so the user can correct the input and tap again.
                            super.onError(e);
                            hideLoadingDialog();
                        }

                        @Override
                        public void onNext(Object o) {
                            // On success the screen closes, and the entered passwords go with it.
                            super.onNext(o);
                            hideLoadingDialog();
                            ToastUtils.show("修改成功");
                            finish();
                        }
                    });
                } else {
                    ToastUtils.show(getString(R.string.input_password_6_16));
                }
            }
        });
    }
}
