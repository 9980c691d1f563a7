/*
 * Screen for rebinding the logged-in account to a new mobile number, with the number field
 * prefilled from the launching intent's "phone" extra. The get-code button validates the number,
 * starts a 60-second countdown on itself and asks SendCode for an SMS code. The finish button
 * validates the number and code, then sends the user id, current number, new number and code
 * through ModifyPhone. On success the stored login name is replaced by the new number, and
 * RESULT_CODE is returned to the caller before the screen closes.
 */
package com.jc.android.lookforher_h5.main.presentation.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.utils.ToastUtils;
import com.jc.android.base.presentation.viewmodel.ProcessErrorSubscriber;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.domain.interactor.ModifyPhone;
import com.jc.android.lookforher_h5.main.domain.interactor.SendCode;
import com.jc.android.lookforher_h5.main.presentation.utils.CommonUtils;
import com.jc.android.lookforher_h5.main.presentation.utils.CountDownUtil;
import com.jc.android.lookforher_h5.main.presentation.utils.LoginUtils;
import com.jc.android.lookforher_h5.main.presentation.view.base.McBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ModifyPhoneActivity extends McBaseActivity {
    /**
     * A caller can start this screen with REQUEST_CODE and treat RESULT_CODE as the sign that the
     * number changed; a back press leaves Android's default canceled result.
     */
    public static final int REQUEST_CODE = 1001;
    public static final int RESULT_CODE = 1002;
    private EditText phoneEt, codeEt;
    /**
     * Both interactors get the application context, and their parameters are replaced before each
     * execute, so one instance serves repeated taps.
     */
    private SendCode sendCode = new SendCode(App.context());
    private ModifyPhone modifyPhone = new ModifyPhone(App.context());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);

        init();
    }

    private void init() {
        String phone = getIntent().getStringExtra("phone");
        TextView backBtn = findViewById(R.id.back);
        TextView titleName = findViewById(R.id.title);
        TextView rightBtn = findViewById(R.id.right);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleName.setText("修改绑定手机号");
        phoneEt = findViewById(R.id.phone_et);
        codeEt = findViewById(R.id.code_et);

        TextView finishBtn = findViewById(R.id.finish_btn);
        final TextView getCodeTv = findViewById(R.id.get_code_tv);
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is required because the user id and the current number are both read from
                // the stored login info.
                if (!LoginUtils.isLogin(App.context())) {
                    ToastUtils.show(getString(R.string.not_login));
                    return;
                }
                String id = LoginUtils.getLoginInfo(App.context()).getUserId();
                // This is final because the success callback saves this same value as the new
                // login name.
                final String phoneNum = phoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.show(getString(R.string.phone_not_empty));
                    return;
                }
                // The format check comes after the empty check, so a blank number and a malformed
                // one get different messages.
                if (!CommonUtils.isMobileNO(phoneNum)) {
                    ToastUtils.show(getString(R.string.phone_error));
                    return;
                }
                String codeNum = codeEt.getText().toString().trim();
                if (TextUtils.isEmpty(codeNum)) {
                    ToastUtils.show(getString(R.string.code_not_empty));
                    return;
                }
                showLoadingDialog();
                Map<String, Object> params = new HashMap<>();
                // Each value is concatenated with "" so that every parameter is put into the map
                // as a String.
                params.put("id", "" + id); // 用户id
                try {
                    // The current number comes from the stored login name; if reading it throws,
                    // the "mobileNo" key is left out and the request still goes ahead.
                    params.put("mobileNo", "" + LoginUtils.getLoginInfo(App.context()).getLoginName()); //原手机号
                } catch (Exception e) {
                    e.printStackTrace();
                }
                params.put("newMobileNo", "" + phoneNum); //新手机号
                params.put("code", "" + codeNum); //验证码
                modifyPhone.setParams(params);
                modifyPhone.execute(new ProcessErrorSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        hideLoadingDialog();
                        // The login name is updated only after the server accepts the change, so
                        // the stored name follows the number the server has bound.
                        LoginUtils.saveLoginName(App.context(), phoneNum);
                        ToastUtils.show("修改成功");
                        setResult(RESULT_CODE);
                        finish();
                    }
                });
            }
        });

        // The countdown is configured for 60 * 1000 = 60 000 ms on the get-code view, using the
        // violet and gray colors passed here.
        final CountDownUtil countDownUtil = new CountDownUtil(getCodeTv).setCountDownMillis(60 * 1000)
                .setCountDownColor(R.color.violet, android.R.color.darker_gray);
        getCodeTv.setOnClickListener(new View.OnClickListener() {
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
                // The countdown starts before the request is sent, and nothing below stops it,
                // whether the send succeeds or fails.
                countDownUtil.start();
                Map<String, Object> params = new HashMap<>();
                params.put("mobileNo", "" + phoneNum); // 手机号
                // This screen sends types "4"; the registration screen sends "1" through the same
                // interactor.
                params.put("types", "4");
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
        // The cursor is placed after the prefilled number so that typing continues at its end.
        phoneEt.setText(""+phone);
        phoneEt.setSelection(phone.length());
    }
}
