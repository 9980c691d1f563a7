// STAND-IN for AndroidAudioRecorder (cafe.adriel.androidaudiorecorder), which no registry serves.
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;

/**
 * The recorder screen: records 16-bit PCM from the microphone while it is open ("录音" starts,
 * "完成" stops), then writes it as a WAV file and answers RESULT_OK.
 */
public class AudioRecorderActivity extends Activity {

    static final String EXTRA_FILE_PATH = "filePath";
    static final String EXTRA_COLOR = "color";
    static final String EXTRA_SOURCE = "source";
    static final String EXTRA_CHANNEL = "channel";
    static final String EXTRA_SAMPLE_RATE = "sampleRate";
    static final String EXTRA_AUTO_START = "autoStart";
    static final String EXTRA_KEEP_DISPLAY_ON = "keepDisplayOn";

    private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
    private AudioRecord recorder;
    private Thread reader;
    private volatile boolean recording;
    private int sampleRate;
    private int channels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_KEEP_DISPLAY_ON, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // This stub's screen is just a start and a finish button. The library's screen also shows
        // a timer and a level view, and it can pause, restart and play back the take.
        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(getIntent().getIntExtra(EXTRA_COLOR, 0xff000000));
        final Button record = new Button(this);
        record.setText("录音");
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishRecording();
            }
        });
        layout.addView(record);
        layout.addView(done);
        setContentView(layout);
        if (getIntent().getBooleanExtra(EXTRA_AUTO_START, false)) {
            start();
        }
    }

    private void start() {
        if (recording) {
            return;
        }
        AudioChannel channel = (AudioChannel) getIntent().getSerializableExtra(EXTRA_CHANNEL);
        channels = channel == null ? 1 : channel.channels;
        int config = channel == null ? AudioFormat.CHANNEL_IN_MONO : channel.channelConfig;
        sampleRate = getIntent().getIntExtra(EXTRA_SAMPLE_RATE, 44100);
        final int size = Math.max(AudioRecord.getMinBufferSize(sampleRate, config, AudioFormat.ENCODING_PCM_16BIT), 4096);
        recorder = new AudioRecord(getIntent().getIntExtra(EXTRA_SOURCE, 1), sampleRate, config,
                AudioFormat.ENCODING_PCM_16BIT, size);
        recorder.startRecording();
        recording = true;
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[size];
                while (recording) {
                    int n = recorder.read(buffer, 0, buffer.length);
                    if (n > 0) {
                        synchronized (pcm) {
                            pcm.write(buffer, 0, n);
                        }
                    }
                }
            }
        });
        reader.start();
    }

    private void finishRecording() {
        if (recording) {
            recording = false;
            try {
                reader.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            recorder.stop();
            recorder.release();
        }
        try {
            writeWav(getIntent().getStringExtra(EXTRA_FILE_PATH));
            setResult(RESULT_OK);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void writeWav(String path) throws IOException {
        byte[] data;
        synchronized (pcm) {
            data = pcm.toByteArray();
        }
        int channelCount = channels == 0 ? 1 : channels;
        int rate = sampleRate == 0 ? 44100 : sampleRate;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(path))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + data.length));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) channelCount));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * channelCount * 2));
            out.writeShort(Short.reverseBytes((short) (channelCount * 2)));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(data.length));
            out.write(data);
        }
    }
}
