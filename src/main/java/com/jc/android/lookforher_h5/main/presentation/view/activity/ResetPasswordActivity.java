/*
 * Lets a user reset the password with a phone number: one button asks for a verification code, and
 * another sends the phone number, code and new password. Both click handlers check the phone field
 * first with the same empty and format checks, and stop with a toast at the first failure. Asking
 * for a code starts a 60-second countdown on the code button and then sends the request through
 * SendCode. Submitting shows a loading dialog and sends the request through ForgetPassword; the
 * dialog is hidden on either outcome, and the screen closes on success.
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
import com.jc.android.lookforher_h5.main.domain.interactor.ForgetPassword;
import com.jc.android.lookforher_h5.main.domain.interactor.SendCode;
import com.jc.android.lookforher_h5.main.presentation.utils.CommonUtils;
import com.jc.android.lookforher_h5.main.presentation.utils.CountDownUtil;
import com.jc.android.lookforher_h5.main.presentation.view.base.McBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends McBaseActivity {

    /**
     * One instance is reused for every submit, so each click replaces its params with setParams
     * before calling execute; execute must not come before setParams.
     */
    private ForgetPassword forgetPassword = new ForgetPassword(App.context());

    private EditText phoneEt;
    private EditText verificationCodeEt;
    private EditText passwordEt;
    private TextView getVerificationCodeTv;
    private SendCode sendCode = new SendCode(App.context());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // init must follow setContentView, because every findViewById in it looks up views in this
        // layout.
        init();
    }

    private void init () {
        //标题栏
        TextView backBtn = findViewById(R.id.back);
        TextView titleName = findViewById(R.id.title);
        TextView rightBtn = findViewById(R.id.right);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // rightBtn is looked up, but this screen gives it no text and no listener.
        titleName.setText("重置密码");


        //主视图布局
        phoneEt = findViewById(R.id.phone_et);
        verificationCodeEt = findViewById(R.id.code_et);
        passwordEt = findViewById(R.id.et_psd);
        getVerificationCodeTv = findViewById(R.id.get_code_tv);

        // 60 * 1000 = 60000 ms, so the code button counts down for 60 seconds; the variable is
        // final so the code-button listener below can capture it.
        final CountDownUtil countDownUtil = new CountDownUtil(getVerificationCodeTv)
                .setCountDownMillis(60 * 1000)
                .setCountDownColor(R.color.violet, android.R.color.darker_gray);

        final CheckBox isShowPsd = findViewById(R.id.isShowPassword);
        final TextView finishBtn = findViewById(R.id.finishBtn);

        // The box's state is read after the click toggles it: checked shows the password as plain
        // text, unchecked masks it again.
        isShowPsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowPsd.isChecked()) {
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the code request below, the phone number here is not trimmed, so the
                // format check sees any surrounding spaces.
                String loginName = phoneEt.getText().toString();
                String code = verificationCodeEt.getText().toString();
                final String password = passwordEt.getText().toString();
                // The checks run in order and return at the first failure, so only one toast
                // shows; an empty phone and an empty code together report only the phone.
                if (TextUtils.isEmpty(loginName)) {
                    ToastUtils.show(getString(R.string.phone_not_empty));
                    return;
                }else if (!CommonUtils.isMobileNO(loginName)){
                    ToastUtils.show(getString(R.string.phone_error));
                    return;
                }else if (TextUtils.isEmpty(code)){
                    ToastUtils.show(getString(R.string.code_not_empty));
                    return;
                }else if (TextUtils.isEmpty(password)){
                    ToastUtils.show(getString(R.string.password_not_empty));
                    return;
                } else if(password.length()<6 || password.length()>16){
                    ToastUtils.show(getString(R.string.input_password_6_16));
                    return;
                }
                // The dialog appears only after every check passes, and both subscriber callbacks
                // hide it, so a request that ends in either error or success closes it.
                showLoadingDialog();
                Map<String, Object> params = new HashMap<>();
                params.put("mobileNo", loginName);
                params.put("code", code);
                params.put("newPwd",password);
                forgetPassword.setParams(params);
                forgetPassword.execute(new ProcessErrorSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The base handling runs first, then the dialog is hidden, then the screen
                        // closes.
                        super.onNext(o);
                        hideLoadingDialog();
                        finish();
                        ToastUtils.show("重置密码成功");
                    }
                });

            }
        });
        getVerificationCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Surrounding spaces are removed before validation, so the trimmed number is both
                // checked and sent.
                String phoneNum = phoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.show(getString(R.string.phone_not_empty));
                    return;
                }else if (!CommonUtils.isMobileNO(phoneNum)){
                    ToastUtils.show(getString(R.string.phone_error));
                    return;
                }
                // The countdown starts before the request goes out, and the error callback below
                // does not stop it, so the button counts down the full 60 seconds even when
                // sending fails.
                countDownUtil.start();
                Map<String, Object> params = new HashMap<>();
                // Concatenating "" leaves the already trimmed string unchanged; "types" is sent as
                // the string "3".
                params.put("mobileNo", "" + phoneNum);
                params.put("types", "3");
                sendCode.setParams(params);
                sendCode.execute(new ProcessErrorSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        // Only the base subscriber's error handling runs; no toast is shown here,
                        // and the countdown keeps running.
                        super.onError(e);
                    }
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        ToastUtils.show(getString(R.string.send_success));
                    }
                });
            }
        });
    }
}
