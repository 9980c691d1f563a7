// STAND-IN for AndroidAudioRecorder (cafe.adriel.androidaudiorecorder), which no registry serves.
package cafe.adriel.androidaudiorecorder.model;

/** Samples a second. */
public enum AudioSampleRate {
    HZ_48000(48000);

    public final int rate;

    AudioSampleRate(int rate) {
        this.rate = rate;
    }
}
