/*
 * Registration screen with a phone number, an SMS code, a password with a show/hide toggle, and an
 * agreement checkbox. The get-code button validates the number, starts a 60-second countdown and
 * requests a code through SendCode. The register button checks agreement, number, code and
 * password in that order, then sends them through Register and closes the screen on success.
 * userAgreementClick opens one of two agreement pages bundled in the app's assets.
 */
package com.jc.android.lookforher_h5.main.presentation.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.utils.ToastUtils;
import com.jc.android.base.presentation.viewmodel.ProcessErrorSubscriber;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.domain.interactor.Register;
import com.jc.android.lookforher_h5.main.domain.interactor.SendCode;
import com.jc.android.lookforher_h5.main.presentation.utils.CommonUtils;
import com.jc.android.lookforher_h5.main.presentation.utils.CountDownUtil;
import com.jc.android.lookforher_h5.main.presentation.utils.RouterUtils;
import com.jc.android.lookforher_h5.main.presentation.view.base.McBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends McBaseActivity {
    /**
     * This view is both the countdown's target and the button that requests the SMS code.
     */
    private TextView getVerificationCodeTv;

    private EditText verificationCodeEt;
    private EditText phoneEt;
    private EditText passwordEt;
    /**
     * The interactors take the application context, and setParams replaces their parameters before
     * each execute.
     */
    private Register register = new Register(App.context());
    private SendCode sendCode = new SendCode(App.context());
    private CheckBox accept_cb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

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
        titleName.setText("注册");
        phoneEt = findViewById(R.id.phone_et);
        verificationCodeEt = findViewById(R.id.code_et);
        passwordEt = findViewById(R.id.et_psd);
        getVerificationCodeTv = findViewById(R.id.get_code_tv);
        accept_cb = findViewById(R.id.accept_cb);
        // The countdown runs for 60 * 1000 = 60 000 ms on the get-code view, using the violet and
        // gray colors given here.
        final CountDownUtil countDownUtil = new CountDownUtil(getVerificationCodeTv).setCountDownMillis(60 * 1000)
                .setCountDownColor(R.color.violet, android.R.color.darker_gray);
        final CheckBox isShowPsd = findViewById(R.id.isShowPassword);
        final TextView startBtn = findViewById(R.id.registerBtn);
        //是否显示密码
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
        //是同意注册协议
        accept_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    startBtn.setEnabled(true);
                }
            }
        });
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreement is checked first, so with the box unchecked no field is validated.
                if (!accept_cb.isChecked()) {
                    ToastUtils.show("请先保证已经阅读了以下条款");
                    return;
                }
                // Unlike the code request below, these values are not trimmed. Spaces in the
                // password count toward its length and are sent as typed.
                String loginName = phoneEt.getText().toString();
                String code = verificationCodeEt.getText().toString();
                String password = passwordEt.getText().toString();
                if (TextUtils.isEmpty(loginName)) {
                    ToastUtils.show(getString(R.string.phone_not_empty));
                    return;
                }
                // This is the same isMobileNO check the get-code button uses, applied here to the
                // untrimmed text.
                if (!CommonUtils.isMobileNO(loginName)) {
                    ToastUtils.show(getString(R.string.phone_error));
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(getString(R.string.code_not_empty));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show(getString(R.string.password_not_empty));
                    return;
                }
                // The password must be 6 to 16 characters inclusive. For example, "12345" (5)
                // shows the range message, while "123456" (6) goes on to the request.
                if (password.length() >= 6 && password.length() <= 16) {
                    showLoadingDialog();
                    Map<String, Object> params = new HashMap<>();
                    // The phone number is sent to the server as the login name.
                    params.put("loginName", loginName); // 手机号
                    params.put("code", code); // 验证码
                    params.put("password", password);
                    register.setParams(params);
                    register.execute(new ProcessErrorSubscriber<Object>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The dialog is hidden in both callbacks. On error the screen stays
                            // open for another try; on success it closes.
                            hideLoadingDialog();
                        }

                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            hideLoadingDialog();
                            ToastUtils.show("注册成功");
                            finish();
                        }
                    });
                } else {
                    ToastUtils.show(getString(R.string.input_password_6_16));
                }
            }
        });
        getVerificationCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = phoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.show(getString(R.string.phone_not_empty));
                    return;
                }
                if (!CommonUtils.isMobileNO(phoneNum)) {
                    ToastUtils.show(getString(R.string.phone_error));
                    return;
                }
                // The countdown starts before the request, and nothing below stops it, whether or
                // not the code is sent.
                countDownUtil.start();
                Map<String, Object> params = new HashMap<>();
                params.put("mobileNo", "" + phoneNum); // 手机号
                // Registration sends types "1", while the phone-change screen sends "4" through
                // the same interactor.
                params.put("types", "1");
                sendCode.setParams(params);
                sendCode.execute(new ProcessErrorSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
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

    public void onClick(View v) {

    }

    /**
     * Being public with a single View parameter lets layout views bind to it. It tells the two
     * agreement buttons apart by id and opens the matching asset page and title through
     * RouterUtils; any other view is ignored.
     */
    public void userAgreementClick(View view) {
        if (view.getId() == R.id.userProtocolBtn) {
            RouterUtils.toPage("用户协议", "file:///android_asset/web/user_agreement.html");
        } else if (view.getId() == R.id.appProtocolBtn) {
            RouterUtils.toPage("软件协议", "file:///android_asset/web/secret_agreement.html");
        }
    }
}
