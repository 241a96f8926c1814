/*
 * Holds per-playback settings as plain fields written through setters. The only getter is
 * getHeaders, which returns the field itself rather than a copy, so callers add headers by editing
 * that map.
 */
package unnamed;

import java.util.HashMap;

public final class PlayerSettingsImpl implements PlayerSettings {

    private int cacheSize;
    private String url = "";
    private int position;
    private String title = "";
    private int duration;
    private int priority;
    private HashMap<String, String> headers = new HashMap<>();
    private boolean looping = false;

    @Override
    public void reset() {
        // Only url, position and title go back to their starting values; cacheSize, duration,
        // priority, looping and the headers map keep whatever was set before.
        url = "";
        position = 0;
        title = "";
    }

    @Override
    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return headers;
    }

    @Override
    public void setLooping(boolean isLooping) {
        this.looping = isLooping;
    }
}
