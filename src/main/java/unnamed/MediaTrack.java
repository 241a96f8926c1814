package unnamed;

/** An audio, subtitle or video track of the playing stream (TrackInfo). */
public interface MediaTrack {
    int getPid();

    String getName();

    String[] getLanguages();

    String getMimeType();

    int getSupportStatus();

    int getStereoMode();

    boolean isSelected();

    String getSupportSuffix();
}
