// STAND-IN for AndroidAudioRecorder (cafe.adriel.androidaudiorecorder), which no registry serves.
package cafe.adriel.androidaudiorecorder.model;

/** Where the recording comes from. */
public enum AudioSource {
    MIC(android.media.MediaRecorder.AudioSource.MIC);

    public final int source;

    AudioSource(int source) {
        this.source = source;
    }
}
