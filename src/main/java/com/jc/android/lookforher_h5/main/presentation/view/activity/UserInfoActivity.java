/*
 * Shows the logged-in user's profile and lets them change the avatar, phone, nickname, sign and
 * sex. onStart calls loadData each time the screen returns to view, so values edited in the other
 * screens are fetched again. loadData requests the profile by user id, fills the views, caches the
 * result in currentLoginBean and saves it through LoginUtils. onClick either opens an editor
 * seeded from currentLoginBean, sends a sex update directly, or opens the picture selector, whose
 * result comes back to onActivityResult under code 21. There the chosen file is streamed to
 * uploadImage and the returned URL replaces the avatar. init runs in onCreate, before onStart, so
 * the views the callbacks write to are already found.
 */
package com.jc.android.lookforher_h5.main.presentation.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.utils.ToastUtils;
import com.jc.android.base.presentation.viewmodel.ProcessErrorSubscriber;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.data.entity.LoginBean;
import com.jc.android.lookforher_h5.main.domain.interactor.ModifyUserInfo;
import com.jc.android.lookforher_h5.main.domain.interactor.UploadImage;
import com.jc.android.lookforher_h5.main.domain.interactor.UserInfo;
import com.jc.android.lookforher_h5.main.presentation.model.FileAttach4M;
import com.jc.android.lookforher_h5.main.presentation.utils.LoginUtils;
import com.jc.android.lookforher_h5.main.presentation.view.base.McBaseActivity;
import com.jc.android.lookforher_h5.main.presentation.view.weight.dialog.SelectDialog;
import com.jc.android.lookforher_h5.main.presentation.view.weight.pick.PictureSelector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends McBaseActivity implements View.OnClickListener {

    private String FILE_DIR="";
    private SimpleDraweeView photoImage;
    private TextView phoneTv;
    private TextView nicknameTv;
    private TextView markTv;
    private TextView sexTv;

    /**
     * Each interactor is created once per activity and reused, with setParams called before every
     * execute, so a call only carries the params set just before it.
     */
    private UserInfo userInfo=new UserInfo(App.context());
    private ModifyUserInfo modifyUserInfo=new ModifyUserInfo(App.context());
    private UploadImage uploadImage=new UploadImage(App.context());

    private File outputFile;
    private File tempFile;

    /**
     * Holds the profile from the latest load and is null until the first onNext, which is why
     * onClick checks it before prefilling an editor.
     */
    private LoginBean currentLoginBean=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadData();
    }

    /**
     * Leaves the screen at once when there is no login, because the request needs the stored user
     * id.
     */
    private void loadData() {
        if(!LoginUtils.isLogin(App.context())){
            ToastUtils.show(getString(R.string.not_login));
            finish();
            return;
        }
        String id= LoginUtils.getLoginInfo(App.context()).getUserId();
        // Both onError and onNext hide this dialog, so it closes on either path.
        showLoadingDialog();

        Map<String,Object>params=new HashMap<>();
        // The id is sent as a string; concatenating with "" turns a null id into the text "null"
        // instead of throwing.
        params.put("id",""+id);
        userInfo.setParams(params);
        userInfo.execute(new ProcessErrorSubscriber<LoginBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoadingDialog();
            }

            @Override
            public void onNext(LoginBean object) {
                super.onNext(object);
                // Assigned before the null check, so a null result also clears the cached profile
                // that onClick reads.
                currentLoginBean=object;
                hideLoadingDialog();
                if(object!=null){
                    // A missing photo is passed as an empty string instead of null to Uri.parse.
                    photoImage.setImageURI(Uri.parse(TextUtils.isEmpty(object.getPhoto())?"":object.getPhoto()));
                    phoneTv.setText(TextUtils.isEmpty(object.getLoginName())?"":object.getLoginName());
                    if(!TextUtils.isEmpty(object.getSign())){
                        // Texts of 10 or more characters show their first 10 plus "...": a
                        // 12-character sign shows 10 characters and "...", and a sign of exactly
                        // 10 also gets "..." although nothing was cut.
                        if(object.getSign().length()>=10) {
                            String markStr = object.getSign().substring(0, 10);
                            markTv.setText(markStr + "...");
                        }else{
                            markTv.setText(object.getSign());
                        }
                    }else {
                        markTv.setText("");
                    }
                    if(!TextUtils.isEmpty(object.getDisplayName())){
                        if(object.getDisplayName().length()>=10) {
                            String markStr = object.getDisplayName().substring(0, 10);
                            nicknameTv.setText(markStr + "...");
                        }else{
                            nicknameTv.setText(object.getDisplayName());
                        }
                    }else {
                        nicknameTv.setText("");
                    }
                    // "sex_1" maps to male and "sex_2" to female, and anything else, null
                    // included, shows unknown; updateUserSex repeats the same mapping.
                    if("sex_1".equals(object.getSex())){
                        sexTv.setText("男");
                    }else if("sex_2".equals(object.getSex())){
                        sexTv.setText("女");
                    }else{
                        sexTv.setText("未知");
                    }

                    //更新用户信息
                    LoginUtils.saveLoginInfo(App.context(),object);
                }
            }
        });

    }

    private void init() {
        FILE_DIR= Environment.getExternalStorageDirectory().getPath()+"/"+getPackageName()+"/photo/";
        TextView backBtn=findViewById(R.id.back);
        TextView titleTv=findViewById(R.id.title);
        titleTv.setText("个人信息");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The whole row takes the click, not just its text, and every row is routed to this
        // activity's onClick by its layout id.
        LinearLayout photoLayout=findViewById(R.id.photo_layout);
        LinearLayout phoneLayout=findViewById(R.id.phone_layout);
        LinearLayout nicknameLayout=findViewById(R.id.nickname_layout);
        LinearLayout markLayout=findViewById(R.id.mark_layout);
        LinearLayout sexLayout=findViewById(R.id.sex_layout);

        photoLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        markLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);


        // The callbacks in loadData and onActivityResult write into these views, so they must be
        // found here first.
        photoImage=findViewById(R.id.photo_iv);
        phoneTv=findViewById(R.id.phone_tv);
        nicknameTv=findViewById(R.id.nickname_tv);
        markTv=findViewById(R.id.mark_tv);
        sexTv=findViewById(R.id.sex_tv);

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.photo_layout:
                // Request code 21 must match the case in onActivityResult that reads the chosen
                // image path.
                PictureSelector.create(this, 21)
                        .selectPicture(true,200,200,1,1);

                break;
            case R.id.phone_layout:
                // This is started for a result under its own code, but onActivityResult handles
                // only code 21, so a new phone appears through the onStart reload.
                Intent phoneIntent=new Intent(this, ModifyPhoneActivity.class);
                // The current value is passed only when it is known and not empty, so the editor
                // gets no extra before the first load finishes.
                if(currentLoginBean!=null
                        &&!TextUtils.isEmpty(currentLoginBean.getLoginName())){
                    phoneIntent.putExtra("phone",""+currentLoginBean.getLoginName());
                }
                startActivityForResult(phoneIntent, ModifyPhoneActivity.REQUEST_CODE);
                break;
            case R.id.nickname_layout:
                Intent nicknameIntent=new Intent(this,ModifyInfoActivity.class);
                if(currentLoginBean!=null
                        &&!TextUtils.isEmpty(currentLoginBean.getDisplayName())){
                    nicknameIntent.putExtra("nickname",""+currentLoginBean.getDisplayName());
                }
                // ModifyInfoActivity is shared: one type edits the nickname (extra "nickname") and
                // the other edits the sign (extra "mark").
                nicknameIntent.putExtra(ModifyInfoActivity.MODIFY_INFO_TYPE,ModifyInfoActivity.MODIFY_INFO_NICKNAME);
                // Started without a result, so the edited nickname appears only through the
                // profile reload in onStart when this screen comes back.
                startActivity(nicknameIntent);
                break;
            case R.id.mark_layout:
                Intent markIntent=new Intent(this,ModifyInfoActivity.class);
                if(currentLoginBean!=null
                        &&!TextUtils.isEmpty(currentLoginBean.getSign())){
                    markIntent.putExtra("mark",""+currentLoginBean.getSign());
                }
                // Same editor as the nickname row, switched to the sign by this type extra and
                // given the old sign as "mark".
                markIntent.putExtra(ModifyInfoActivity.MODIFY_INFO_TYPE,ModifyInfoActivity.MODIFY_INFO_SIGN);
                startActivity(markIntent);
                break;
            case R.id.sex_layout:
                // Index 1 is sent as "sex_1" and index 2 as "sex_2", matching the first and second
                // labels set here; any other index sends nothing but still closes the dialog.
                final SelectDialog selectDialog=new SelectDialog(this);
                selectDialog.setFirstString("男");
                selectDialog.setSecondString("女");
                selectDialog.setOnItemClickListener(new SelectDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        String sex="";
                        if(index==1){
                            sex="sex_1";
                            updateUserSex(sex);
                        }else if(index==2){
                            sex="sex_2";
                            updateUserSex(sex);
                        }

                        selectDialog.dismiss();
                    }
                });
                selectDialog.show();
                break;
        }
    }

    /**
     * Sends only id and sex, then sets the label from the argument instead of reloading, so
     * currentLoginBean keeps the old sex until the next loadData.
     */
    private void updateUserSex(final String sex) {
        String userId= LoginUtils.getLoginInfo(App.context()).getUserId();
        // Unlike loadData, this checks for a stored user id instead of calling isLogin; an empty
        // id stops before any request.
        if(TextUtils.isEmpty(userId)){
            ToastUtils.show(getString(R.string.not_login));
            return;
        }
        showLoadingDialog();
        Map<String,Object> params=new HashMap<>();
        params.put("id",""+userId);
        params.put("sex",sex);
        modifyUserInfo.setParams(params);
        modifyUserInfo.execute(new ProcessErrorSubscriber<Object>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoadingDialog();
            }

            @Override
            public void onNext(Object object) {
                super.onNext(object);
                hideLoadingDialog();

                // Any onNext counts as success; the response object is not checked.
                ToastUtils.show("修改成功");
                if("sex_1".equals(sex)){
                    sexTv.setText("男");
                }else if("sex_2".equals(sex)){
                    sexTv.setText("女");
                }else{
                    sexTv.setText("未知");
                }
            }
        });

    }

    //图片选择回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // Only the selector's code is handled, and resultCode is not checked, so any returned
            // intent that has a readable path is uploaded.
            case 21://接收相册回调
                if (intent != null) {
                    try {
                        // If the "image_Path" extra is missing, picturePath is null and a
                        // NullPointerException is thrown no later than new File(null) in
                        // readIOByPath; the catch below absorbs it.
                        String picturePath = intent.getStringExtra("image_Path");
                        Log.e("camera_photo:", picturePath);

                        // The stream is opened before the login check, so that branch closes it
                        // before returning; otherwise it is handed to uploadImage and this method
                        // does not close it.
                        InputStream inputStream = readIOByPath(picturePath);
                        if(inputStream==null){
                            ToastUtils.show("文件不存在");
                            return;
                        }
                        if(!LoginUtils.isLogin(App.context())){
                            ToastUtils.show(getString(R.string.not_login));
                            inputStream.close();
                            return;
                        }
                        String userId= LoginUtils.getLoginInfo(App.context()).getUserId();
                        showLoadingDialog();

                        Map<String,Object> params=new HashMap<>();
                        // File path, open stream and userId are all set on the interactor before
                        // execute, which uses them for this upload.
                        uploadImage.setFilePath(picturePath);
                        uploadImage.setInputStream(inputStream);
                        params.put("userId",""+userId);
                        uploadImage.setParams(params);
                        uploadImage.execute(new ProcessErrorSubscriber<FileAttach4M>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                hideLoadingDialog();
                            }

                            @Override
                            public void onNext(FileAttach4M object) {
                                super.onNext(object);
                                hideLoadingDialog();
                                // A null result still shows the success toast but leaves the
                                // avatar and the saved photo URL as they were.
                                if(object!=null){
                                    photoImage.setImageURI(Uri.parse(object.getFileUrl()));
                                    //更新用户信息
                                    LoginUtils.saveLoginPhotoUrl(App.context(),object.getFileUrl());
                                }
                                ToastUtils.show("头像上传成功");
                            }
                        });

                    }catch (Exception e) {
                        // Failures here are only printed, with no message shown to the user.
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    /**
     * Returns an open stream when the file exists and can be opened, else null, which the caller
     * reports as a missing file; the caller owns closing the stream.
     */
    private InputStream readIOByPath(String filePath){
        File file = new File(filePath);
        FileInputStream inputStream=null;
        if(file.exists()){
            try {
                inputStream=new FileInputStream(filePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return inputStream;
    }

}
