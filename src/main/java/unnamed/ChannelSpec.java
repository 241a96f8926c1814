package unnamed;

import io.reactivex.subjects.PublishSubject;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

import java.util.List;

/**
 * A player as the player manager, MainActivity and the JS bridges see it (AbstractPlayer is the
 * base of every one). State changes come out on getStatusStream, user messages on getEventStream.
 */
public interface ChannelSpec {
    // set-up and hand-over between players
    void setView(View view);

    void prepare();

    void init(int mode);

    MediaItem getMediaItem();

    void setMediaItem(MediaItem item);

    PlaybackConfig getSettings();

    void setSettings(PlaybackConfig settings);

    PublishSubject<StatusInfo> getStatusStream();

    PublishSubject<TrackName> getEventStream();

    void onAttach();

    void onDetach();

    void saveState();

    void restore();

    void reset();

    void release();

    // transport
    void play(MediaItem item);

    void openExternal();

    void play();

    void resume();

    void pause();

    void stop();

    void seekTo(long ms);

    long getPosition();

    long getDuration();

    boolean isPlaying();

    boolean isStopped();

    boolean isLive();

    String getUrl();

    int getMaxProgress();

    int getSpeed();

    void setSpeed(int speed);

    float getPlaybackRate();

    void setVolume(float volume);

    // tracks
    List<MediaTrack> getAudioTracks();

    List<MediaTrack> getSubtitleTracks();

    MediaTrack getAudioTrack();

    MediaTrack getSubtitleTrack();

    MediaTrack getVideoTrack();

    void setAudioTrack(int pid);

    void setSpuTrack(int pid);

    void setSubtitlesEnabled(boolean enabled);

    void setSubtitlesEncoding(String encoding);

    String getSubtitleEncoding();

    void setAudioLanguages(String... languages);

    void setSubtitleLanguages(String... languages);

    // picture
    void setSurface(Surface surface);

    SurfaceView getSurfaceView();

    /** What is known of the stream's format; no player here reads more than the defaults. */
    default MediaInfo getMediaInfo() {
        return new MediaInfo();
    }

    void setViewport(int x, int y, int width, int height);

    void setDisplaySize(int width, int height, int x, int y);

    boolean isFullscreen();

    void setFullscreen(boolean fullscreen);

    void setPipMode(boolean pip);

    void setZOrderOnTop(boolean onTop);

    void setChromaKeyEnabled(boolean enabled);

    void updateUi();

    void updateOverlay();
}
