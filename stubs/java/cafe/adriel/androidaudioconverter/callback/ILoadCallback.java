// STAND-IN for AndroidAudioConverter (cafe.adriel.androidaudioconverter), which no registry serves.
package cafe.adriel.androidaudioconverter.callback;

/** Whether the converter can work on this device. */
public interface ILoadCallback {
    void onSuccess();

    void onFailure(Exception error);
}
