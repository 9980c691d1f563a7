/*
 * Records microphone audio into a fixed WAV file, converts it to MP3, uploads the MP3 and hands
 * the uploaded attachment's URL and id to the page through a JavaScript call. process starts
 * recording, first asking for microphone and storage permission if either is missing, and resume
 * converts and uploads whatever WAV file is at the fixed path. The converter is loaded in
 * onCreate, so onCreate runs before any resume. Every recording and every conversion uses the same
 * WAV path.
 */
package com.jc.android.h5container.presentation.plugin;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;
import cafe.adriel.androidaudiorecorder.AndroidAudioRecorder;
import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

import com.jc.android.base.data.utils.FileUtils;
import com.jc.android.base.presentation.App;
import com.jc.android.base.presentation.utils.PermissionUtils;
import com.jc.android.base.presentation.utils.ToastUtils;
import com.jc.android.base.presentation.viewmodel.ProcessErrorSubscriber;
import com.jc.android.h5container.R;
import com.jc.android.h5container.data.entity.Attach4M;
import com.jc.android.h5container.domain.interactor.UploadAttach;
import com.jc.android.h5container.presentation.components.webview.WeWebviewContainer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class AudioRecordPlugin extends AbsPlugin {
    // 录音权限的请求码
    public static final int PERMISSION_RECORD_REQUEST_CODE = 49375;

    /**
     * Directory and WAV name are fixed, so each recording is written to the same tmp_audio.wav.
     */
    private final String FILE_AUDIO_PATH = FileUtils.PATH_JIACHENG + File.separator + "audio";
    private final String FILE_AUDIO_WAV = FILE_AUDIO_PATH + File.separator + "tmp_audio.wav";
    //上传转换后的音频文件
    UploadAttach uploadAttach = new UploadAttach(App.context());

    //需要的参数key，音频信息传递字段
    public static final String PARAM_CONVERTEDFIELD = "convertedFile";

    @Override
    public void onCreate(WeWebviewContainer webViewContainer) {
        super.onCreate(webViewContainer);
        //加载音频转码器
        initAudioRecord(activity);
    }

    @Override
    public void resume(String plugin_tag, ValuePairs valuePairs) {
        //录音结束后转码并上传
        audioRecordResume();
    }

    @Override
    public void destroy() {

    }

    /**
     * 初始化 录音插件
     * @param activity
     */
    private void initAudioRecord(Activity activity) {
        // Loading runs asynchronously and a failure is only logged; nothing here stops later
        // recordings or conversions from being attempted.
        AndroidAudioConverter.load(activity, new ILoadCallback() {
            @Override
            public void onSuccess() {
                Log.d("************", "init Audio Converter onSuccess. ");

            }
            @Override
            public void onFailure(Exception error) {
                Log.e("************", "init Audio Converter onFailure:FFmpeg is not supported by device",error);
            }

        });
    }

    /**
     * 录音
     */

    @AfterPermissionGranted(PERMISSION_RECORD_REQUEST_CODE)
    public void audioRecordPerform() {
        // 检查权限
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With both permissions, recording starts at once; otherwise they are requested, and the
        // annotation runs this method again once both are granted for the same request code. If
        // the directory is missing and mkdir cannot create it (mkdir makes only the last level),
        // nothing is recorded and no message is shown.
        if (PermissionUtils.hasPermissions(activity, perms)) {

            // Theme
            int color = activity.getResources().getColor(R.color.colorPrimaryDark);
            //文件路径
            File file = new File(FILE_AUDIO_PATH);
            //文件不存在就创建
            if (file.exists() || file.mkdir()) {
                // The recorder is started from the app's current activity rather than the stored
                // one and reuses the permission request code as its own; recording begins
                // automatically, in stereo at 48 kHz.
                AndroidAudioRecorder.with(App.instance().getCurrentActivity())
                        // 必须
                        .setFilePath(FILE_AUDIO_WAV)
                        // 其他可选
                        .setColor(color)
                        .setRequestCode(PERMISSION_RECORD_REQUEST_CODE)

                        .setSource(AudioSource.MIC)
                        .setChannel(AudioChannel.STEREO)
                        .setSampleRate(AudioSampleRate.HZ_48000)
                        .setAutoStart(true)
                        .setKeepDisplayOn(true)

                        // 开始录音
                        .record();
            }

        } else {
            //  请求音频、文件权限
            PermissionUtils.requestPermissions(this, activity, activity.getString(R.string.permission_rational_recode_audio), PERMISSION_RECORD_REQUEST_CODE, perms);
        }
    }

    /**
     * 录音结束  开启上传
     */
    public void audioRecordResume() {
        // Captured by the callback so it can be deleted after a successful conversion; after a
        // failed conversion the WAV file stays on disk.
        File wavFile = new File(FILE_AUDIO_WAV);

        IConvertCallback callback = new IConvertCallback() {
            @Override
            public void onSuccess(File convertedFile) {
                wavFile.delete();  //删除转换之前的音频文件
                //更新数据源
                try {
                    //音频uri转码
                    uploadAttach.setFilePath(com.jc.android.h5container.presentation.utils.FileUtils.getUri(convertedFile).toString());
                    // The stream is opened here and handed to the upload; if the file cannot be
                    // opened, only a stack trace is printed and the user sees no toast.
                    uploadAttach.setInputStream(new FileInputStream(convertedFile));
                    //开始上传
                    uploadAttach.execute(new ProcessErrorSubscriber<Attach4M>() {
                        @Override
                        public void onError(Throwable e) {
                            // The base subscriber handles the error first, then the same toast as
                            // for a failed conversion is shown.
                            super.onError(e);
                            //上传录音失败，提示用户
                            ToastUtils.show("上传录音失败");
                        }

                        @Override
                        public void onNext(Attach4M attach4m) {
                            //通知h5录音上传成功
                            webViewContainer.loadUrl("javascript:audioRecordCallbackForTS('" + attach4m.getUrl() + "','"+attach4m.getId()+"')");
                        }
                    });

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error) {
                //转码失败，录音无法上传，提示用户
                ToastUtils.show("上传录音失败");
            }
        };
        // Conversion runs asynchronously and reports through the callback above, which deletes the
        // WAV only on success.
        AndroidAudioConverter.with(activity)
                // Your current audio file
                .setFile(wavFile)

                // Your desired audio format
                .setFormat(AudioFormat.MP3)

                // An callback to know when conversion is finished
                .setCallback(callback)

                // Start conversion
                .convert();

    }

    /**
     * h5调用原生使用 只执行process
     * @param plugin_tag
     */
    @Override
    public void process(String plugin_tag) {
        // Behaves as the base class does: the tag alone leads to the two-argument process with
        // null value pairs.
        process(plugin_tag, null);
    }

    /**
     * //开启音频录制
     */
    @Override
    public void process(String plugin_tag, ValuePairs valuePairs) {
        // Tag and value pairs are ignored; each process call starts a new recording.
        audioRecordPerform();
    }


}
