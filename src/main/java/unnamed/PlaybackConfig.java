/*
 * Carries the settings one player passes on to the next when the player manager swaps players:
 * quality and picture size, audio format, mute, latency, titles, and the prepared and finished
 * marks.
 */
package unnamed;

/**
 * Settings that one player hands on to the next when the player manager swaps them (PlaybackSettings).
 */
public interface PlaybackConfig {
    int getQuality();
    void setQuality(int value);
    int getBitrate();
    void setBitrate(int value);
    int getWidth();
    void setWidth(int value);
    int getHeight();
    void setHeight(int value);
    int getFps();
    void setFps(int value);
    boolean isMuted();
    void setMuted(boolean value);
    int getSampleRate();
    void setSampleRate(int value);
    int getChannels();
    void setChannels(int value);
    int getBitDepth();
    void setBitDepth(int value);
    int getLatency();
    void setLatency(int value);
    /**
     * The prepared and finished values change only through markPrepared and markFinished; the
     * interface has no setter for them.
     */
    int getPrepared();
    void markPrepared();
    int getFinished();
    void markFinished();
    String getTitle();
    void setTitle(String value);
    String getSubtitle();
    void setSubtitle(String value);
    void setLoop(boolean value);
    void setLabel(String value);
}
