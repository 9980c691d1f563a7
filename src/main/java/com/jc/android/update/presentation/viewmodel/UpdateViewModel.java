/*
 * Backs the update dialog. The constructor fills the observable fields that the layout reads. The
 * update click starts UpdateService with the file name and version code and closes the dialog,
 * while the cancel click only closes it.
 */
package com.jc.android.update.presentation.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableField;

import com.jc.android.base.R;
import com.jc.android.base.presentation.viewmodel.LoadingViewModel;
import com.jc.android.update.presentation.service.UpdateService;

public class UpdateViewModel extends LoadingViewModel {

    private final Activity mActivity;
    private final String fileName;
    private final long versionCode;
    /**
     * The constructor replaces this initial text with the update_desc string resource before the
     * activity binds the view model.
     */
    public ObservableField<String> content = new ObservableField<>("<b>更新说明</b>:<br>优化执行效率,增强应用稳定性<br>修复已知问题");
    public ObservableField<String> versionName = new ObservableField<>();
    public ObservableField<String> localVersionName = new ObservableField<>();

    @Override
    public void retry() {

    }

    public UpdateViewModel(Activity activity, String fileName, long versionCode, String versionName, String localVersionName) {
        mActivity = activity;
        this.fileName = fileName;
        this.versionCode = versionCode;
        this.versionName.set(versionName);
        this.localVersionName.set(localVersionName);
        content.set(activity.getString(R.string.update_desc));
    }

    /**
     * The update is handed to UpdateService as a started service, so finishing the activity right
     * after does not cancel the request.
     */
    public void onUpdateClick(){
        Intent intent = UpdateService.getUpdateIntent(mActivity, fileName, versionCode);
        mActivity.startService(intent);
        mActivity.finish();
    }

    public void onCancelClick() {
        mActivity.finish();
    }
}
