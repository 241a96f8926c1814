/*
 * Each setter fills one field of the request; headers are reached only through the HashMap from
 * getHeaders and have no setter of their own.
 */
package unnamed;

import java.util.HashMap;

/** The playback request MainActivity keeps (PlayerSettingsImpl). */
public interface PlayerSettings {
    void reset();
    void setCacheSize(int cacheSize);
    void setUrl(String url);
    void setTitle(String title);
    void setPosition(int position);
    void setDuration(int duration);
    void setPriority(int priority);
    HashMap<String, String> getHeaders();
    void setLooping(boolean isLooping);
}
