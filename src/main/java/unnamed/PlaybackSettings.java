/*
 * A mutable holder of playback parameters behind PlaybackConfig, with plain setters and getters
 * for picture, audio, text and flag values. There is no validation or range check, so any int is
 * stored as given. Fields start at zero, false or null until set. The prepared and finished
 * markers are ints that only ever move to 1 in this class.
 */
package unnamed;

import com.annimon.stream.Optional;

public final class PlaybackSettings implements PlaybackConfig {
    /**
     * These are explicit zero defaults; the audio and timing ints below get the same zero
     * implicitly.
     */
    private int quality = 0;
    private int bitrate = 0;
    private int width = 0;
    private int height = 0;
    private int fps = 0;
    private boolean muted = false;
    private int sampleRate;
    private int channels;
    private int bitDepth;
    private int latency;
    /**
     * This is 0 until markPrepared is called, then 1. No method here sets it back to 0, so a
     * reused object keeps reporting 1; finished behaves the same way.
     */
    private int prepared;
    private int finished;
    /**
     * Title and subtitle stay null until their setters run.
     */
    private String title;
    private String subtitle;
    private boolean loop;
    /**
     * This is null before any setLabel call. Afterwards it is never null, because setLabel(null)
     * stores an empty Optional.
     */
    private Optional<String> label;

    @Override
    public final int getQuality() {
        return this.quality;
    }

    @Override
    public final void setQuality(int value) {
        this.quality = value;
    }

    @Override
    public final int getBitrate() {
        return this.bitrate;
    }

    @Override
    public final void setBitrate(int value) {
        this.bitrate = value;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final void setWidth(int value) {
        this.width = value;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final void setHeight(int value) {
        this.height = value;
    }

    @Override
    public final int getFps() {
        return this.fps;
    }

    @Override
    public final void setFps(int value) {
        this.fps = value;
    }

    @Override
    public final boolean isMuted() {
        return this.muted;
    }

    @Override
    public final void setMuted(boolean value) {
        this.muted = value;
    }

    @Override
    public final int getSampleRate() {
        return this.sampleRate;
    }

    @Override
    public final void setSampleRate(int value) {
        this.sampleRate = value;
    }

    @Override
    public final int getChannels() {
        return this.channels;
    }

    @Override
    public final void setChannels(int value) {
        this.channels = value;
    }

    @Override
    public final int getBitDepth() {
        return this.bitDepth;
    }

    @Override
    public final void setBitDepth(int value) {
        this.bitDepth = value;
    }

    @Override
    public final int getLatency() {
        return this.latency;
    }

    @Override
    public final void setLatency(int value) {
        this.latency = value;
    }

    @Override
    public final int getPrepared() {
        return this.prepared;
    }

    @Override
    public final void markPrepared() {
        // It stores 1 rather than toggling, so repeated calls leave the same value.
        this.prepared = 1;
    }

    @Override
    public final int getFinished() {
        return this.finished;
    }

    @Override
    public final void markFinished() {
        this.finished = 1;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final void setTitle(String value) {
        this.title = value;
    }

    @Override
    public final String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public final void setSubtitle(String value) {
        this.subtitle = value;
    }

    @Override
    public final void setLoop(boolean value) {
        this.loop = value;
    }

    @Override
    public final void setLabel(String value) {
        this.label = Optional.ofNullable(value);
    }
}
