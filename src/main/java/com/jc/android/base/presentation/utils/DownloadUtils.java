/*
 * Queues a file download with the system DownloadManager and reports progress either to a CallBack
 * or, when none is given, through toasts. download enqueues the request, then registers a
 * broadcast receiver for download-complete events. For the matching id, the receiver looks up the
 * local filename, reports SUCCESS or FAILURE, and unregisters itself. All work goes through App's
 * context, so App must already be created.
 */
package com.jc.android.base.presentation.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.jc.android.base.presentation.App;

public class DownloadUtils {

    public static void downloadAndOpen(Context context, String downloadUrl,
                                       String filePath, String version) {
        // Passing no callback means the user is told about start and result through toasts.
        downloadAndOpen(context, downloadUrl, filePath, version, null);
    }


    public static void downloadAndOpen(Context context,
                                       String downloadUrl,
                                       String filePath,
                                       String version,
                                       CallBack callBack){
        // Only the URL and filePath reach download; filePath is used both as the notification
        // title and as the file name inside the public Downloads directory.
        download(downloadUrl, filePath, callBack);
    }

    private static void download(@NonNull String downloadUrl,
                                 @NonNull String fileName,
                                 CallBack callBack){
        try{
            // Created up front so the receiver can cancel it on completion, even when a callback
            // meant it was never shown.
            final Toast toast = Toast.makeText(App.context(), "开始下载, 在通知栏可看下载进度", Toast.LENGTH_SHORT);
            if(callBack != null){
                // START is reported with an empty path since no file exists yet.
                callBack.finish(State.START,"");
            }else{
                toast.show();
            }
            final DownloadManager downloadManager = (DownloadManager) App.context().getSystemService(Context.DOWNLOAD_SERVICE);
            final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));

            request.setTitle(fileName);

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // 设置下载的路径
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    fileName);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);

            // The id returned by enqueue is what the receiver compares against to pick out this
            // download.
            final long myDownloadReference = downloadManager.enqueue(request);

            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

            BroadcastReceiver receiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // A broadcast without the id extra yields -1.
                    long downloadReference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    //检查下载的id，防止上一个已订阅了的广播
                    if(myDownloadReference == (downloadReference)) {


                        DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
                        myDownloadQuery.setFilterById(myDownloadReference);

                        Cursor myDownload = downloadManager.query(myDownloadQuery);
                        // If the query finds no row, nothing is reported, but the cursor is still
                        // closed and the receiver unregistered below.
                        if (myDownload.moveToFirst()) {
                            String filename = myDownload.getString(myDownload.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            toast.cancel();
                            // A null local filename is treated as a failed download.
                            if(filename != null){
                                if(callBack != null) {
                                    callBack.finish(State.SUCCESS, filename);
                                }else{
                                    Toast.makeText(App.context(), "下载完成, " + filename, Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                if(callBack != null) {
                                    callBack.finish(State.FAILURE, "");
                                }else {
                                    Toast.makeText(App.context(), "下载失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                        myDownload.close();
                        // Unregistering happens only for the matching id, so broadcasts for other
                        // downloads leave this receiver in place.
                        App.context().unregisterReceiver(this);//下载后销毁广播

                    }
                }
            };
            App.context().registerReceiver(receiver, intentFilter);

        }catch(Exception e){
            // Any failure is logged, including a bad URL, and a callBack hears FAILURE.
            Log.e("error", "url parse error!", e);
            if(callBack != null){
                callBack.finish(State.FAILURE, "");
            }
        }
    }

    /**
     * filePath is the local filename on SUCCESS and an empty string for START and FAILURE.
     */
    public interface CallBack{
        void finish(State state, String filePath);
    }

    public enum State{
        START, SUCCESS, FAILURE
    }
}
