// STAND-IN for AndroidAudioConverter (cafe.adriel.androidaudioconverter), which no registry serves.
package cafe.adriel.androidaudioconverter.callback;

import java.io.File;

/** The converted file, or why there is none. */
public interface IConvertCallback {
    void onSuccess(File convertedFile);

    void onFailure(Exception error);
}
