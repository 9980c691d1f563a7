// STAND-IN for AndroidAudioConverter (cafe.adriel.androidaudioconverter), which no registry serves.
package cafe.adriel.androidaudioconverter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;
import de.sciss.jump3r.lowlevel.LameEncoder;

/**
 * Converts a 16-bit PCM WAV file to MP3 beside it, with the jump3r encoder (which runs where
 * javax.sound is, the JVM that hosts the app here), off the main thread; the callback runs on the
 * main thread.
 */
public class AndroidAudioConverter {

    private File file;
    private AudioFormat format;
    private IConvertCallback callback;

    private AndroidAudioConverter() {
    }

    /**
     * The real library loads its FFmpeg binary here; this stub only checks that javax.sound
     * classes exist and ignores the context.
     */
    public static void load(Context context, ILoadCallback callback) {
        try {
            Class.forName("javax.sound.sampled.AudioFormat");
            callback.onSuccess();
        } catch (ClassNotFoundException e) {
            callback.onFailure(e);
        }
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter();
    }

    public AndroidAudioConverter setFile(File file) {
        this.file = file;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    public void convert() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File converted = encode();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(converted);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Unlike the real converter, which runs FFmpeg on many input formats, this stub reads only
     * 16-bit PCM WAV and always encodes MP3; format only picks the output file's extension.
     */
    private File encode() throws IOException {
        int channels;
        int sampleRate;
        byte[] pcm;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] header = new byte[44];
            in.readFully(header);
            if (header[0] != 'R' || header[8] != 'W' || header[34] != 16) {
                throw new IOException("not a 16-bit PCM WAV file: " + file);
            }
            channels = (header[22] & 0xff) | (header[23] & 0xff) << 8;
            sampleRate = (header[24] & 0xff) | (header[25] & 0xff) << 8 | (header[26] & 0xff) << 16 | (header[27] & 0xff) << 24;
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                data.write(buffer, 0, n);
            }
            pcm = data.toByteArray();
        }
        LameEncoder encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(sampleRate, 16, channels, true, false),
                128, LameEncoder.CHANNEL_MODE_AUTO, LameEncoder.QUALITY_MIDDLE, false);
        String name = file.getName();
        File out = new File(file.getParentFile(), name.substring(0, name.lastIndexOf('.') + 1) + format.getFormat());
        try (FileOutputStream mp3 = new FileOutputStream(out)) {
            byte[] buffer = new byte[encoder.getMP3BufferSize()];
            int chunk = encoder.getPCMBufferSize();
            for (int offset = 0; offset < pcm.length; offset += chunk) {
                int n = encoder.encodeBuffer(pcm, offset, Math.min(chunk, pcm.length - offset), buffer);
                mp3.write(buffer, 0, n);
            }
            mp3.write(buffer, 0, encoder.encodeFinish(buffer));
        } finally {
            encoder.close();
        }
        return out;
    }
}
