/*
 * Background worker for app updates that handles two kinds of intent, a version check and a
 * download, told apart by the PARAM_KEY extra. A check runs the CheckVersion use case and, when
 * the server's version code is above the installed one, opens UpdateActivity with the file name,
 * both version names and the new code. A download builds a URL from the configured business
 * server, fetches the file with DownloadUtils and, once it is saved, opens the system installer
 * only if the package name and signing certificates match the installed app.
 * checkVersionWithCallback runs the same check from a static call and reports the outcome as an
 * UpdateState with a message.
 */
package com.jc.android.update.presentation.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jc.android.base.data.entity.Config;
import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.exception.ErrorMessageFactory;
import com.jc.android.base.presentation.navigation.ActivityNavigator;
import com.jc.android.base.presentation.utils.DownloadUtils;
import com.jc.android.base.presentation.viewmodel.ProcessErrorSubscriber;
import com.jc.android.config.data.datasource.ConfigDataStoreFactory;
import com.jc.android.update.data.entity.Version;
import com.jc.android.update.domain.interactor.CheckVersion;
import com.jc.android.update.presentation.view.UpdateActivity;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateService extends IntentService {

    private static final String TAG = UpdateService.class.getSimpleName();

    public UpdateService() {
        // Names the worker thread that IntentService uses to handle intents one at a time.
        super("jgdjII_CheckVersionService");
    }

    /**
     * Extra keys and the two action values; intents built by the two factory methods below use the
     * keys onHandleIntent reads.
     */
    private static final String PARAM_KEY = "PARAM_KEY";
    private static final String INTENT_CHECK_VERSION = "INTENT_CHECK_VERSION";
    private static final String INTENT_UPDATE = "INTENT_UPDATE";
    private static final String PARAM_FILE_NAME = "PARAM_FILE_NAME";
    private static final String PARAM_VERSION_CODE = "PARAM_VERSION_CODE";

    public static Intent getCheckVersionIntent(Context context) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra(PARAM_KEY, INTENT_CHECK_VERSION);
        return intent;
    }

    /**
     * The file name is required: onHandleIntent rejects an empty one with a toast instead of
     * downloading.
     */
    public static Intent getUpdateIntent(Context context, String fileName, long versionCode) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra(PARAM_KEY, INTENT_UPDATE);
        intent.putExtra(PARAM_FILE_NAME, fileName);
        intent.putExtra(PARAM_VERSION_CODE, versionCode);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent whose key is missing or unknown is ignored.
        String key = intent.getStringExtra(PARAM_KEY);
        if (INTENT_CHECK_VERSION.equals(key)) {
            checkVersion();
        } else if (INTENT_UPDATE.equals(key)) {
            String fileName = intent.getStringExtra(PARAM_FILE_NAME);
            // Defaults to 0 when the extra is absent, and that 0 then goes into the download URL.
            long versionCode = intent.getLongExtra(PARAM_VERSION_CODE, 0);
            if (TextUtils.isEmpty(fileName)) {
                Toast.makeText(this, "参数错误,无法下载安装包", Toast.LENGTH_SHORT).show();
            } else {
                downloadApk(fileName, versionCode);
            }
        }
    }

    private void checkVersion() {
        // The use case is built from App.context() rather than the service, and the result arrives
        // through the subscriber below.
        CheckVersion checkVersion = new CheckVersion(App.context());
        checkVersion.execute(new ProcessErrorSubscriber<Version>() {

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
            }

            @Override
            public void onNext(Version v) {
                PackageManager pm = App.context().getPackageManager();
                try {
                    PackageInfo pi = pm.getPackageInfo(App.context().getPackageName(), 0);
                    long versionCode = pi.versionCode;
                    // Only a strictly higher server code opens the dialog: installed 41 against
                    // server 42 opens it, while equal codes do nothing.
                    if (versionCode < v.getVersionCode()) {
                        Intent dialogIntent = UpdateActivity.getCallingIntent(UpdateService.this,
                                v.getFileName(), v.getVersionCode(), v.getVersionName(), pi.versionName);
                        UpdateService.this.startActivity(dialogIntent);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // If the app's own package cannot be found, the error is only printed and no
                    // dialog opens.
                    e.printStackTrace();
                }
            }
        });
    }

    public interface VersionCallback {
        void callback(UpdateState state, String msg);
    }
    /**
     * Static variant for callers outside the service: the dialog opens through ActivityNavigator,
     * and versionCallback, which may be null, receives NEED_UPDATE, IS_LAST_VERSION, FAIL or
     * NETWORK_ERROR.
     */
    public static void checkVersionWithCallback(VersionCallback versionCallback) {
        CheckVersion checkVersion = new CheckVersion(App.context());
        checkVersion.execute(new ProcessErrorSubscriber<Version>() {

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: ", e);
                if (versionCallback != null) {
                    // Errors from the check are all reported as NETWORK_ERROR, with a message
                    // built by ErrorMessageFactory.
                    versionCallback.callback(UpdateState.NETWORK_ERROR, ErrorMessageFactory.create(App.context(), (Exception) e));
                }
            }

            @Override
            public void onNext(Version v) {
                PackageManager pm = App.context().getPackageManager();
                try {
                    PackageInfo pi = pm.getPackageInfo(App.context().getPackageName(), 0);
                    long versionCode = pi.versionCode;
                    if (versionCode < v.getVersionCode()) {
                        Intent dialogIntent = UpdateActivity.getCallingIntent(App.context(),
                                v.getFileName(), v.getVersionCode(), v.getVersionName(), pi.versionName);
                        ActivityNavigator.to(dialogIntent);
                        if (versionCallback != null) {
                            versionCallback.callback(UpdateState.NEED_UPDATE, "需要更新");
                        }
                    } else {
                        // Equal and lower server codes both count as already the latest version.
                        if (versionCallback != null) {
                            versionCallback.callback(UpdateState.IS_LAST_VERSION, "已经是最新版本");
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    if (versionCallback != null) {
                        versionCallback.callback(UpdateState.FAIL, "更新失败");
                    }
                }
            }
        });
    }

    private void downloadApk(String fileName, long versionCode) {
        // Reads the stored config to get the business server base URL used below.
        ConfigDataStoreFactory configDataStoreFactory = new ConfigDataStoreFactory(App.context());
        Config config = configDataStoreFactory.create().readConfig();
        // The server value ends with "/". Example: server S, version 42 gives
        // Sgateway/api/v1/downloadApk?id=<package name>&versionCode=42.
        DownloadUtils.downloadAndOpen(App.context().getCurrentActivity(),
                config.getBusinessServer() + "gateway/api/v1/downloadApk?id=" + App.context().getPackageName() + "&versionCode=" + versionCode,
                fileName,
                "update",
                new DownloadUtils.CallBack() {
                    @Override
                    public void finish(DownloadUtils.State state, String path) {
                        // START shows a toast pointing to the notification bar, SUCCESS shows the
                        // saved path and passes the file to installApk, and FAILURE shows a
                        // failure toast.
                        switch (state) {
                            case START:
                                Toast.makeText(App.context(), "开始下载, 通知栏中可查看进度", Toast.LENGTH_SHORT).show();
                                break;
                            case SUCCESS:
                                Toast.makeText(App.context(), path, Toast.LENGTH_SHORT).show();
                                File file = new File(path);
                                installApk(file);
                                break;
                            case FAILURE:
                                Toast.makeText(App.context(), "下载失败", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
    }

    private void installApk(File file) {
        // A file that fails the package and signature check is not offered for install, and the
        // user sees the same failure toast as for a failed download.
        if (!matchesInstalledPackage(file)) {
            Toast.makeText(App.context(), "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK lets the installer activity start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.instance().getCurrentActivity().startActivity(intent);
    }

    /**
     * Returns true only when the archive parses, declares this app's package name and carries
     * signatures, and its signature set equals the installed app's non-empty signature set.
     */
    private boolean matchesInstalledPackage(File file) {
        PackageManager pm = App.context().getPackageManager();
        String packageName = App.context().getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !packageName.equals(archive.packageName) || archive.signatures == null) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] installedSignatures = installed.signatures;
            // The sets are compared by content, ignoring order and duplicates: installed {A, B}
            // matches archive {B, A}, but {A} does not match {A, B}.
            return installedSignatures != null && installedSignatures.length > 0
                    && new HashSet<>(Arrays.asList(installedSignatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // If the installed package cannot be found, the result is treated as a mismatch.
            e.printStackTrace();
            return false;
        }
    }

}
