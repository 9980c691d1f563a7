// STAND-IN for AndroidAudioConverter (cafe.adriel.androidaudioconverter), which no registry serves.
package cafe.adriel.androidaudioconverter.model;

/** The formats a recording converts to. */
public enum AudioFormat {
    MP3;

    public String getFormat() {
        return name().toLowerCase();
    }
}
