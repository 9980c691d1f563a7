/*
 * Holds the login form state bound to the layout, checks the input and runs the Login use case. On
 * success it restarts the app at its launcher activity. The username and password fields are
 * shared with the layout, and a click timestamp limits how often the use case is run.
 */
package com.jc.android.user.presentation.viewmodel;

import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jc.android.base.R;
import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.navigation.ActivityNavigator;
import com.jc.android.base.presentation.utils.ToastUtils;
import com.jc.android.base.presentation.viewmodel.LoadingViewModel;
import com.jc.android.base.presentation.viewmodel.ProcessErrorSubscriber;
import com.jc.android.config.presentation.view.activity.ConfigActivity;
import com.jc.android.user.data.entity.User;
import com.jc.android.user.domain.interactor.GetCachedUser;
import com.jc.android.user.domain.interactor.Login;

import java.util.Calendar;

public class LoginViewModel extends LoadingViewModel {
    private final String TAG = LoginViewModel.class.getSimpleName();

    public final ObservableField<String> username = new ObservableField<>();
    public final ObservableField<String> password = new ObservableField<>();
    private final ObservableBoolean clickable = new ObservableBoolean(false);

    /**
     * Starts at 0, so the first valid click always runs; later clicks run only when more than
     * MIN_CLICK_DELAY_TIME ms have passed since the last accepted one.
     */
    private long lastClickTime = 0;
    // 两次登录点击的最小间隔，毫秒
    public static final int MIN_CLICK_DELAY_TIME = 3000;

    private Login login;

    public LoginViewModel() {
        login = new Login(App.context());
    }

    /**
     * 获取本地用户名
     */
    public void loadUser() {
        GetCachedUser getCachedUser = new GetCachedUser(App.context());
        // A null result leaves the username field unchanged.
        User user = getCachedUser.buildUseCaseObservable();
        if (user != null) {
            username.set(user.getLoginName());
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Turns off the clickable flag while loading.
        clickable.set(false);
    }

    @Override
    public View.OnClickListener onRetryClick() {
        return null;
    }

    public void onLoginClick() {
        // Checks run in order and stop at the first failure: empty username, empty password, a
        // space in the username, then a space in the password.
        if (TextUtils.isEmpty(username.get())){
            ToastUtils.show(App.context().getString(R.string.input_username));
        }else if(TextUtils.isEmpty(password.get())){
            ToastUtils.show(App.context().getString(R.string.input_password));
        }else if (username.get().contains(" ")) {
            ToastUtils.show(App.context().getString(R.string.error_inpput_space));
        }else if (password.get().contains(" ")) {
            ToastUtils.show(App.context().getString(R.string.error_inpput_password_space));
        }else {
            // Credentials are copied into the use case before the throttle check, so even a
            // rejected click updates them.
            login.setUserName(username.get());
            login.setPassword(password.get());

            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Clicks at 10000 and 12000 ms: the second is logged and ignored because 2000 is not
            // over 3000, and lastClickTime stays 10000, so a click at 13500 runs.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                login.execute(new ProcessErrorSubscriber<String>(App.context()) {
                    @Override
                    public void onNext(String user) {
                        // Hides the loading state, starts the package's launch intent with
                        // CLEAR_TOP, and finishes the activity App reports as current.
                        showLoading.set(false);
                        Log.d(TAG, "login! ");
                        Intent intent = App.context().getBaseContext().getPackageManager().
                                getLaunchIntentForPackage(App.context().getBaseContext().getPackageName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        App.context().startActivity(intent);
                        App.instance().getCurrentActivity().finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
            } else {
                Log.e(TAG, "点击过快");
            }
        }
    }

    /**
     * Opens the configuration screen without checking the form.
     */
    public void onSettingClick() {
        ActivityNavigator.to(ConfigActivity.class);
    }

}
