/*
 * Edits either the user's nickname or their personal signature, chosen by the int extra "type" and
 * prefilled from the "nickname" or "mark" extra. While the user types, a counter shows the current
 * length against 10 or 20. Tapping the right title button "完成" validates the field of the current
 * mode and sends it, together with the logged-in user id, through ModifyUserInfo. The screen
 * closes only when that request succeeds.
 */
package com.jc.android.lookforher_h5.main.presentation.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.utils.ToastUtils;
import com.jc.android.base.presentation.viewmodel.ProcessErrorSubscriber;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.domain.interactor.ModifyUserInfo;
import com.jc.android.lookforher_h5.main.presentation.utils.LoginUtils;
import com.jc.android.lookforher_h5.main.presentation.view.base.McBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ModifyInfoActivity extends McBaseActivity {


    /**
     * Stays -1 until init reads the extra. Any value other than MODIFY_INFO_NICKNAME, including
     * the -1 used when the extra is missing, selects signature mode.
     */
    private int modifyType = -1;

    public static final String MODIFY_INFO_TYPE = "type";

    public static final int MODIFY_INFO_NICKNAME = 1;

    public static final int MODIFY_INFO_SIGN = 2;


    private EditText nicknameEt;
    private EditText signEt;

    private TextView numTv;
    private TextView nicknameNumTv;

    /**
     * Created once with the application context and reused for each submit: setParams is called
     * and then execute.
     */
    private ModifyUserInfo modifyUserInfo = new ModifyUserInfo(App.context());



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);
        init();
    }

    private void init() {
        modifyType = this.getIntent().getIntExtra(MODIFY_INFO_TYPE,-1);
        String nickname =getIntent().getStringExtra("nickname");
        String mark =getIntent().getStringExtra("mark");

        TextView backBtn = findViewById(R.id.back);
        TextView titleName = findViewById(R.id.title);
        TextView right = findViewById(R.id.right);
        right.setText("完成");
        right.setTextColor(getResources().getColor(R.color.violet));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        right.setOnClickListener(finishClick());

        nicknameEt = findViewById(R.id.nickname_et);
        signEt = findViewById(R.id.sign_et);

        numTv = findViewById(R.id.num_tv);
        nicknameNumTv = findViewById(R.id.nickname_num_tv);

        //昵称与个性签名布局
        LinearLayout nickLayout = findViewById(R.id.nickLayout);
        LinearLayout signLayout = findViewById(R.id.signLayout);

        // Shows the length against the displayed limit, e.g. "abc" gives "3/10". The 10 here only
        // drives the label and does not cut the text.
        nicknameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    if (!TextUtils.isEmpty(charSequence)) {
                        nicknameNumTv.setText(charSequence.length() + "/" + 10);
                    } else {
                        nicknameNumTv.setText("0/" + 10);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });



        // Same counter for the signature against 20, e.g. an empty field shows "0/20".
        signEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    if (!TextUtils.isEmpty(charSequence)) {
                        numTv.setText(charSequence.length() + "/" + 20);
                    } else {
                        numTv.setText("0/" + 20);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });



        if (MODIFY_INFO_NICKNAME == modifyType) {
            titleName.setText("修改昵称");
            nickLayout.setVisibility(View.VISIBLE);
            signLayout.setVisibility(View.GONE);
            // The cursor moves to the end only when the nickname is at most 10 characters; for a
            // longer value it stays where setText left it.
            if (!TextUtils.isEmpty(nickname)) {
                nicknameEt.setText("" + nickname);
                if (nickname.length() <= 10) {
                    nicknameEt.setSelection(nickname.length());
                }
            }
        } else {
            titleName.setText("修改个性签名");
            nickLayout.setVisibility(View.GONE);
            signLayout.setVisibility(View.VISIBLE);
            // Same prefill for the signature, with the cursor moved to the end only when the text
            // is at most 20 characters.
            if (!TextUtils.isEmpty(mark)) {
                signEt.setText("" + mark);
                if (mark.length() <= 20) {
                    signEt.setSelection(mark.length());
                }
            }
        }
    }


    private View.OnClickListener finishClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUserInfo();
            }
        };
    }


    /**
     * Requires a logged-in user id. MODIFY_INFO_NICKNAME sends the nickname; any other type
     * sends the signature, as the editor shown for it is the signature's. The trimmed value must
     * be non-empty or nothing is sent.
     */
    private void updateUserInfo() {
        String userId = LoginUtils.getLoginInfo(App.context()).getUserId();
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show(getString(R.string.not_login));
        } else {
            // Only the field of the current mode goes into the map, under "displayName" or
            // "personalSign". "id" is added after validation.
            Map<String, Object> params = new HashMap<String, Object>();
            if (modifyType == MODIFY_INFO_NICKNAME) {
                String nickName = nicknameEt.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtils.show("昵称不能为空");
                    return;
                }
                params.put("displayName", "" + nickName);
            } else {
                String signStr = signEt.getText().toString().trim();
                if (TextUtils.isEmpty(signStr)) {
                    ToastUtils.show("个性签名不能为空");
                    return;
                }
                params.put("personalSign", "" + signStr);
            }
            // The loading dialog is shown only after validation has passed, so the early returns
            // above have no dialog to hide.
            showLoadingDialog();
            params.put("id", "" + userId);
            modifyUserInfo.setParams(params);
            // Both outcomes hide the dialog, but only success closes the screen. On error the
            // edited text stays in place for another try.
            modifyUserInfo.execute(new ProcessErrorSubscriber<Object>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    hideLoadingDialog();

                }

                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    hideLoadingDialog();
                    ToastUtils.show("修改成功");
                    finish();

                }
            });
        }
    }
}
