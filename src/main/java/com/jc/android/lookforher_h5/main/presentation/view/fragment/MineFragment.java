/*
 * Shows the user's own page: an avatar, nickname and signature from the stored login info, and
 * menu rows that open app screens or web pages under the configured H5 server. init wires every
 * row to onClick once, and onStart rereads the server address and redraws the header each time the
 * fragment becomes visible. Rows that need an account check LoginUtils first and, when no one is
 * logged in, open LoginActivity for a result; onActivityResult redraws the header when that login
 * succeeds. Clearing the image cache and logging out both go through a yes/no dialog and a timed
 * loading dialog.
 */
package com.jc.android.lookforher_h5.main.presentation.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.utils.ToastUtils;
import com.jc.android.lookforher_h5.R;
import com.jc.android.lookforher_h5.main.data.entity.LoginBean;
import com.jc.android.lookforher_h5.main.presentation.utils.LocalConfigUtils;
import com.jc.android.lookforher_h5.main.presentation.utils.LoginUtils;
import com.jc.android.lookforher_h5.main.presentation.utils.RouterUtils;
import com.jc.android.lookforher_h5.main.presentation.view.activity.AboutUsActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.LoginActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.ModifyPasswordActivity;
import com.jc.android.lookforher_h5.main.presentation.view.activity.UserInfoActivity;
import com.jc.android.lookforher_h5.main.presentation.view.base.McBaseFragment;
import com.jc.android.lookforher_h5.main.presentation.view.weight.ChatImageView;

/**
 * 我的
 * <p>
 */
public class MineFragment extends McBaseFragment implements View.OnClickListener {
    private View rootView;
    private ChatImageView photoIv;/*头像*/
    private LinearLayout infoSetting;/*信息设置*/
    private TextView nameTv;/*昵称*/
    private TextView markTv;/*个性签名*/
    private RelativeLayout updatePsd;/*修改密码*/
    private RelativeLayout myCollection;/*我的收藏*/
    private RelativeLayout myNews;/*我的消息*/
    private RelativeLayout toFriends;/*推荐给朋友*/
    private RelativeLayout feedback;/*反馈*/
    private RelativeLayout aboutUs;/*关于我们*/
    private RelativeLayout cleanUpCaching;/*清除缓存*/
    private RelativeLayout exitLogon;/*退出登录*/
    private boolean isLogin = false;
    /**
     * Reread from local config on every onStart, so page links use the current H5 server address.
     */
    private String baseH5Url = "";

    /**
     * The simple class name, "MineFragment".
     */
    public static final String TAG = MineFragment.class.getSimpleName();

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        // init only finds views and sets listeners; the header is filled later, from onStart.
        init();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Running here rather than in onCreateView redraws the header each time the fragment
        // starts again, for example after coming back from UserInfoActivity.
        loadData();
    }

    private void loadData() {
        baseH5Url = LocalConfigUtils.getConfig().getH5Server();
        refreshUI();
    }

    /**
     * 初始化
     */
    private void init() {
        photoIv = rootView.findViewById(R.id.photo);
        infoSetting = rootView.findViewById(R.id.mine_info_setting);
        nameTv = rootView.findViewById(R.id.name);
        markTv = rootView.findViewById(R.id.mark);
        updatePsd = rootView.findViewById(R.id.mine_update_psd);
        myCollection = rootView.findViewById(R.id.mine_my_collection);
        myNews = rootView.findViewById(R.id.mine_my_news);
        toFriends = rootView.findViewById(R.id.mine_recommended_to_friends);
        feedback = rootView.findViewById(R.id.mine_feedback_feedback);
        aboutUs = rootView.findViewById(R.id.mine_about_us);
        cleanUpCaching = rootView.findViewById(R.id.mine_clean_up_caching);
        exitLogon = rootView.findViewById(R.id.mine_exit_logon);
        infoSetting.setOnClickListener(this);
        updatePsd.setOnClickListener(this);
        myCollection.setOnClickListener(this);
        myNews.setOnClickListener(this);
        toFriends.setOnClickListener(this);
        feedback.setOnClickListener(this);
        aboutUs.setOnClickListener(this);
        cleanUpCaching.setOnClickListener(this);
        exitLogon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Shared by the branches that start an activity directly; the web-page branches do not use
        // it.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.mine_info_setting://个人信息设置
                // Personal settings, password change, collection, messages and feedback all use
                // this gate: without a login, LoginActivity is started with LoginUtils.requestCode
                // so that onActivityResult can redraw the header afterwards.
                if (!LoginUtils.isLogin(App.context())) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(loginIntent, LoginUtils.requestCode);
                } else {
                    intent = new Intent(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_update_psd:/*修改密码*/
                if (!LoginUtils.isLogin(App.context())) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(loginIntent, LoginUtils.requestCode);
                } else {
                    intent = new Intent(getActivity(), ModifyPasswordActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_my_collection:/*我的收藏*/
                if (!LoginUtils.isLogin(App.context())) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(loginIntent, LoginUtils.requestCode);
                } else {
                    // The user id is sent as a query string, so an id of 42 gives "?userId=42",
                    // passed separately from the page address.
                    String userId = LoginUtils.getLoginInfo(App.context()).getUserId();
                    String params = "?userId=" + userId;
                    // This overload also takes a second label, "管理", and the query string as its
                    // own argument.
                    RouterUtils.toPage("收藏列表", "管理", baseH5Url + "/ztapp/views/zhaot/collectList.html", params);
                }
                break;
            case R.id.mine_my_news:/*我的消息*/
                if (!LoginUtils.isLogin(App.context())) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(loginIntent, LoginUtils.requestCode);
                } else {

                    RouterUtils.toPage("我的消息", baseH5Url + "/ztapp/views/news/systemMessageList.html");

                }
                break;
            case R.id.mine_recommended_to_friends:/*推荐给朋友*/

                // The recommend and about-us rows work without a login.
                RouterUtils.toPage("推荐[到吉林找她]给好友", baseH5Url + "/ztapp/views/zhaot/webPage.html");

                break;
            case R.id.mine_feedback_feedback:/*反馈*/
                if (!LoginUtils.isLogin(App.context())) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(loginIntent, LoginUtils.requestCode);
                } else {
                    ToastUtils.show("mine_feedback_feedback");
                }
                break;
            case R.id.mine_about_us:/*关于我们*/
                intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_clean_up_caching:/*清除缓存*/
                try {
                    // Building and showing the dialog are wrapped so that an exception is printed
                    // rather than thrown out of the click.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("清理缓存?").setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            try {
                                // Fresco's image pipeline is cleared from memory and disk; an
                                // exception here is only printed and the steps below still run.
                                ImagePipeline imagePipeline = Fresco.getImagePipeline();

                                imagePipeline.clearMemoryCaches();//清理内存缓存  包括Bitmap缓存和未解码的图片
                                imagePipeline.clearDiskCaches();//清理硬盘缓存，包括暂存到文件中的Image
                                imagePipeline.clearCaches();//由于清理硬盘缓存是不可撤销也不可控制的，所以这个方法里面封装了previous两个方法

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // After clearing, the loading dialog stays for a fixed 1500 ms; then
                            // the confirm dialog is dismissed and a success toast is shown.
                            showLoadingDialog();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    hideLoadingDialog();
                                    ToastUtils.show("缓存清理成功");
                                }
                            }, 1500);
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog sDialog = builder.create();
                    sDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.mine_exit_logon:/*退出登录*/
                // Without a login, only a toast is shown and no dialog opens.
                if (!LoginUtils.isLogin(App.context())) {
                    ToastUtils.show(getString(R.string.not_login));
                } else {
                    try {
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                        mBuilder.setMessage("退出登录?").setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                showLoadingDialog();
                                // After a fixed 1000 ms the stored login info is cleared before
                                // refreshUI runs, so refreshUI finds no login and switches to the
                                // logged-out header.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoginUtils.clearLoginInfo(App.context());
                                        hideLoadingDialog();
                                        dialog.dismiss();
                                        ToastUtils.show("退出成功");
                                        refreshUI();
                                    }
                                }, 1000);

                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = mBuilder.create();
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login screen's success result redraws the header; every result is still passed
        // on to the superclass.
        if (LoginUtils.requestCode == requestCode && LoginUtils.resultCode == resultCode) {
            refreshUI();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Draws the header from LoginUtils.getLoginInfo: a non-null bean gives the logged-in layout,
     * and null gives the login prompt with the logout row hidden.
     */
    public void refreshUI() {
        LoginBean loginBean = LoginUtils.getLoginInfo(App.context());
        if (loginBean != null) {
            // An empty photo value is passed on as Uri.parse("") rather than being skipped.
            photoIv.setImageURI(Uri.parse(TextUtils.isEmpty(loginBean.getPhoto()) ? "" : loginBean.getPhoto()));
            if (!TextUtils.isEmpty(loginBean.getDisplayName())) {
                // Names of more than 10 characters are cut to 10 plus "..."; a name of exactly 10
                // shows whole, as the search label in MaintainFragment does.
                if (loginBean.getDisplayName().length() > 10) {
                    String nick = loginBean.getDisplayName().substring(0, 10);
                    nameTv.setText(nick + "...");
                } else {
                    nameTv.setText(loginBean.getDisplayName());
                }
            } else {
                // Logged in but with no display name, a prompt to set a nickname is shown.
                nameTv.setText("请设置昵称");
            }
            if (!TextUtils.isEmpty(loginBean.getSign())) {
                // The signature is cut the same way: more than 10 characters shows the first 10
                // plus "...", so 15 characters become 10 and the ellipsis.
                if (loginBean.getSign().length() > 10) {
                    String markStr = loginBean.getSign().substring(0, 10);
                    markTv.setText(markStr + "...");
                } else {
                    markTv.setText(loginBean.getSign());
                }
            } else {
                // An empty signature shows the default signature label.
                markTv.setText("个性签名");
            }
            // Both are made visible here because the logged-out branch hides them.
            markTv.setVisibility(View.VISIBLE);
            exitLogon.setVisibility(View.VISIBLE);
        } else {
            // Logged-out layout: no logout row, an empty avatar, the login/register label and no
            // signature.
            exitLogon.setVisibility(View.GONE);
            photoIv.setImageURI(Uri.parse(""));
            nameTv.setText("登录/注册");
            markTv.setVisibility(View.GONE);
        }
    }
}
