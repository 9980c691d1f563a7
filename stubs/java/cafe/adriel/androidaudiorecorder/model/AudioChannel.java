// STAND-IN for AndroidAudioRecorder (cafe.adriel.androidaudiorecorder), which no registry serves.
package cafe.adriel.androidaudiorecorder.model;

/** Mono or stereo. */
public enum AudioChannel {
    STEREO(android.media.AudioFormat.CHANNEL_IN_STEREO, 2);

    public final int channelConfig;
    public final int channels;

    AudioChannel(int channelConfig, int channels) {
        this.channelConfig = channelConfig;
        this.channels = channels;
    }
}
