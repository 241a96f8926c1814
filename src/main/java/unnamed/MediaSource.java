/*
 * Holds the properties of one media item as nullable fields behind setters and Optional getters,
 * and toString writes the technical ones out as JSON. The source type is the one derived value.
 * resolveSourceType keeps any nonzero type already stored and otherwise classifies the URL's
 * scheme; updateSourceType and resetState store what it returns. A new instance starts with an
 * empty URL, duration 0, source type 0 and protocol "auto"; every other object field starts null.
 */
package unnamed;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;
import com.annimon.stream.Optional;

/**
 * Mutable description of one media item. Optional fields are exposed through Optional, so a null
 * field means the value is unknown.
 */
public class MediaSource implements MediaItem {

    private Long    audioChannels;
    private Long    bitrate;
    private Long    colorDepth;
    private Long    duration;
    private Long    position;
    private Long    sampleFrequency;
    private Long    size;

    /**
     * Protected so subclasses, including any override of resolveSourceType, can read url and
     * sourceType directly.
     */
    protected String url;
    private String  resolution;
    private String  label            = null;
    private String  subtitlesEncoding = null;
    private String  protocol;

    private Integer resolutionX      = null;
    private Integer resolutionY      = null;

    protected int   sourceType;

    private URI     importUri;

    private String  artist;
    private String  album;
    private String  genre;
    private String  date;
    private String  mimeType;

    /**
     * Duration starts at 0, not null, so getDuration is present from the start until a null is
     * stored.
     */
    private MediaSource (String url) {

        this.url = url;
        duration = 0L;
        sourceType = 0;
        protocol = "auto";
    }

    public MediaSource () {

        this("");
    }

    /**
     * A nonzero sourceType is returned unchanged. Once a type is stored, a new URL does not
     * reclassify it until setSourceType(0) is called.
     */
    protected int resolveSourceType() {

        int result = 0;

        if (sourceType != 0) {

            return sourceType;
        }

        // maps the lower-cased url's scheme (or a leading "/") to a source type code
        result = Optional.ofNullable(url)
                      .map(String::toLowerCase)
                      .map(v -> {
                          int type = 0;
                           switch (v.replaceFirst("^([a-z]+://|/).*", "$1")) {
                               case "rtp://":
                                   type = 2;
                                   break;
                               case "udp://":
                                   type = 3;
                                   break;
                               case "rtsp://":
                                   type = 4;
                                   break;
                               case "smb://":
                                   type = 5;
                                   break;
                               case "/":
                                   type = 1;
                                   break;
                               default:
                                   type = 0;
                                   break;
                           }

                          return type;
                      })
                      .get();

        return result;
    }

    @Override
    public final void updateSourceType() {

        // resolveSourceType returns a nonzero sourceType as it is, so this only changes a type
        // that is still 0.
        sourceType = resolveSourceType();
    }

    @Override
    public String toString() {

        JSONObject output = new JSONObject();

        try {

            // Only the technical fields are written. Label, subtitle encoding, artist, album,
            // genre, date and mime type are left out. A null value passed to put removes the key,
            // so unknown fields are simply absent.
            output.put("url", url);
            output.put("duration", duration);
            output.put("position", position);
            output.put("sourceType", sourceType);
            output.put("bitrate", bitrate);
            output.put("colorDepth", colorDepth);
            output.put("resolution", resolution);
            output.put("resolutionX", resolutionX);
            output.put("resolutionY", resolutionY);
            output.put("sampleFrequency", sampleFrequency);
            output.put("size", size);
            output.put("importUri", importUri);
            output.put("nrAudioChannels", audioChannels);
            output.put("protocol", protocol);

        } catch (JSONException e) {

            // A failed put is only printed, and the fields added before it are still returned.
            e.printStackTrace();
        }

        return output.toString();
    }

    @Override
    public final void setSubtitlesEncoding(String value) {

        subtitlesEncoding = value;
    }

    @Override
    public final Optional<String> getSubtitlesEncoding() {

        return Optional.ofNullable(subtitlesEncoding);
    }

    @Override
    public final void setProtocol(String value) {

        protocol = value;
    }

    @Override
    public final Optional<String> getProtocol() {

        return Optional.ofNullable(protocol);
    }

    @Override
    public final void setUrl(String url) {

        this.url = url;
    }

    /**
     * With the no-argument constructor, url starts as "", so this is present but empty until
     * setUrl stores a value or null.
     */
    @Override
    public final Optional<String> getUrl() {

        return Optional.ofNullable(url);
    }

    @Override
    public final void setSourceType(int sourceType) {

        // A nonzero value set here survives later updateSourceType and resetState calls. Set 0 to
        // let the URL decide again.
        this.sourceType = sourceType;
    }

    @Override
    public final int getSourceType() {

        return sourceType;
    }

    @Override
    public final void setDuration(Long duration) {

        this.duration = duration;
    }

    @Override
    public final Optional<Long> getDuration() {

        return Optional.ofNullable(duration);
    }

    @Override
    public final void setBitrate(Long bitrate) {

        this.bitrate = bitrate;
    }

    @Override
    public final void setColorDepth(Long colorDepth) {

        this.colorDepth = colorDepth;
    }

    @Override
    public final void setResolution(String resolution) {

        this.resolution = resolution;
    }

    @Override
    public final void setSampleFrequency(Long sampleFrequency) {

        this.sampleFrequency = sampleFrequency;
    }

    @Override
    public final void setSize(Long size) {

        this.size = size;
    }

    @Override
    public final void setImportUri(URI importUri) {

        this.importUri = importUri;
    }

    @Override
    public final void setAudioChannels(Long audioChannels) {

        this.audioChannels = audioChannels;
    }

    @Override
    public final void setPosition(Long position) {

        this.position = position;
    }

    @Override
    public final Optional<Long> getPosition() {

        // Empty until setPosition is called and again after resetState, so callers can tell "no
        // position" apart from 0.
        return Optional.ofNullable(position);
    }

    /** Forgets the position played to and derives the source type from the URL, for a new start. */
    @Override
    public final void resetState() {

        position = null;
        // The URL decides the type only while sourceType is 0; a type set earlier survives the
        // reset.
        updateSourceType();
    }

    /** A UPnP resource's duration, "h:mm:ss[.ms]". */
    @Override
    public final void setResourceDuration(String value) {

        // The parser's result replaces any earlier duration, including the initial 0.
        duration = DurationParser.parseDurationMillis(value);
    }

    /** The title is kept as the label. */
    @Override
    public final void setTitle(String value) {

        label = value;
    }

    @Override
    public final String getTitle() {

        return label;
    }

    @Override
    public final void setArtist(String value) {

        artist = value;
    }

    @Override
    public final void setAlbum(String value) {

        album = value;
    }

    @Override
    public final void setGenre(String value) {

        genre = value;
    }

    @Override
    public final void setDate(String value) {

        date = value;
    }

    @Override
    public final void setMimeType(String value) {

        mimeType = value;
    }

}
