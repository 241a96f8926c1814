/*
 * Describes one playable source: its URL, protocol and source type, and the metadata a player or
 * the page fills in, such as duration, bitrate, resolution and titles. Getters for values that may
 * be absent return an Optional, so callers test for presence instead of for null.
 */
package unnamed;

import java.net.URI;
import com.annimon.stream.Optional;

/** What to play and what is known of it (MediaSource). */
public interface MediaItem {
    void updateSourceType();

    void resetState();

    void setSubtitlesEncoding(String value);

    Optional<String> getSubtitlesEncoding();

    void setProtocol(String value);

    Optional<String> getProtocol();

    void setUrl(String url);

    Optional<String> getUrl();

    void setSourceType(int sourceType);

    int getSourceType();

    /**
     * The duration is a boxed Long read back through an Optional, so an unknown duration stays
     * apart from a duration of zero.
     */
    void setDuration(Long duration);

    Optional<Long> getDuration();

    void setResourceDuration(String duration);

    void setBitrate(Long value);

    void setColorDepth(Long value);

    void setResolution(String value);

    void setSampleFrequency(Long value);

    void setSize(Long value);

    void setImportUri(URI value);

    void setAudioChannels(Long value);

    void setPosition(Long value);

    Optional<Long> getPosition();

    void setTitle(String title);

    String getTitle();

    void setArtist(String artist);

    void setAlbum(String album);

    void setGenre(String genre);

    void setDate(String date);

    void setMimeType(String mimeType);
}
