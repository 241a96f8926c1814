package unnamed;

import io.reactivex.subjects.PublishSubject;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.FileInputStream;
import java.util.Arrays;
import com.annimon.stream.Optional;

/**
 * Base of every player: the host, the media item and the settings handed between players, the
 * state (each change goes out as a PlaybackStatus on the status stream), messages for the user,
 * the wake lock, the main-thread handler, the view and surface and the picture layout, and the
 * choice of tracks by the preferred languages. A subclass drives one engine.
 */
public abstract class AbstractPlayer implements ChannelSpec {
    protected final PlayerHost host;
    /** Set by PlayerComponent.inject. */
    AccountStore session;
    Playlist playlist;
    MediaSessionController mediaSessionController;
    WebViewManager webViewManager;
    protected int state = 5;
    protected MediaItem item = new MediaSource();
    private PlaybackConfig settings = new PlaybackSettings();
    private final PublishSubject<StatusInfo> statuses = PublishSubject.create();
    private final PublishSubject<TrackName> events = PublishSubject.create();

    protected final PowerManager.WakeLock wakeLock;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected View videoView;
    protected SurfaceHolder surfaceHolder;
    protected final VideoInfo videoOutput = new VideoInfo();
    protected final ViewShower viewShower = new ViewShower();
    protected long duration;
    protected String userAgent;
    /** When set, fileDescriptor is played instead of the URL. */
    protected boolean usesFd;
    protected FileInputStream fileDescriptor;

    private final Rect area = new Rect();
    private boolean fullscreen = true;
    private boolean subtitlesEnabled = true;
    /** The portal's preferred languages, first choice first; they hold for every player. */
    private static String[] audioLanguages = new String[0];
    private static String[] subtitleLanguages = new String[0];

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            setSurface(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseDisplay();
        }
    };

    public AbstractPlayer(PlayerHost host) {
        this.host = host;
        PowerManager power = (PowerManager) host.getContext().getSystemService(Context.POWER_SERVICE);
        wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "stbemu:player");
        Optional.ofNullable(PlayerComponentHolder.component).ifPresent(component -> component.inject(this));
    }

    /** Ends the media session that playback started; each player's release() calls it. */
    protected void releaseSession() {
        Optional.ofNullable(mediaSessionController).ifPresent(MediaSessionController::release);
    }

    /** Brings the player's view into sight when playback begins. */
    protected final class ViewShower {
        public void show() {
            if (videoView != null) {
                videoView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the state and sends it to the status stream; prepared (8) also picks the preferred
     * tracks and (re)starts the media session.
     */
    protected void setState(int state) {
        this.state = state;
        if (state == 8) {
            selectPreferredTracks();
            releaseSession();
            Optional.ofNullable(mediaSessionController).ifPresent(MediaSessionController::start);
        }
        statuses.onNext(new PlaybackStatus(state));
    }

    /** Sends a message for the user (e.g. an error text) to the event stream. */
    protected void sendMessage(int code, String text) {
        events.onNext(new TrackEntry(code, text));
    }

    protected static String describeError(Object player, int what) {
        return what + " (0x" + Integer.toHexString(what) + ") from " + player.getClass().getSimpleName();
    }

    protected Resources getResources() {
        return host.getContext().getResources();
    }

    /** Aspect mode the picture is laid out by: 0 fits it into the display area keeping its aspect. */
    protected int getVideoMode() {
        return 0;
    }

    /** Forgets the picture size, so the next size report lays the picture out again. */
    protected void clearState() {
        videoOutput.setWidth(0);
        videoOutput.setHeight(0);
    }

    protected void releaseSurface() {
        releaseDisplay();
    }

    public void releaseDisplay() {
    }

    public void onReset() {
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void setView(View view) {
        videoView = view;
    }

    /** Takes the surface of the player's view; the engine gets it whenever it is (re)created. */
    @Override
    public void prepare() {
        SurfaceView view = getSurfaceView();
        if (view != null) {
            surfaceHolder = view.getHolder();
            surfaceHolder.removeCallback(surfaceCallback);
            surfaceHolder.addCallback(surfaceCallback);
        }
    }

    @Override
    public void init(int mode) {
        prepare();
    }

    @Override
    public MediaItem getMediaItem() {
        return item;
    }

    @Override
    public void setMediaItem(MediaItem item) {
        this.item = item;
    }

    @Override
    public PlaybackConfig getSettings() {
        return settings;
    }

    @Override
    public void setSettings(PlaybackConfig settings) {
        this.settings = settings;
    }

    @Override
    public PublishSubject<StatusInfo> getStatusStream() {
        return statuses;
    }

    @Override
    public PublishSubject<TrackName> getEventStream() {
        return events;
    }

    /** Keeps the position reached in the media item, so the next player starts there. */
    @Override
    public void saveState() {
        long position = getPosition();
        if (position > 0) {
            item.setPosition(position);
        }
    }

    @Override
    public void restore() {
        play();
    }

    @Override
    public void reset() {
        stop();
        item = new MediaSource();
        onReset();
    }

    /** A multicast stream (rtp, udp) needs the Wi-Fi multicast lock; the players release it on stop(). */
    @Override
    public void play(MediaItem item) {
        setMediaItem(item);
        if (item.getSourceType() == 2 || item.getSourceType() == 3) {
            MulticastHelper.acquireLock(host.getContext());
        }
        openExternal();
    }

    @Override
    public void resume() {
        play();
    }

    @Override
    public void stop() {
        setState(5);
    }

    @Override
    public boolean isStopped() {
        return state == 5 || state == 1 || state == 6;
    }

    @Override
    public String getUrl() {
        return item.getUrl().orElse("");
    }

    @Override
    public void setSubtitlesEnabled(boolean enabled) {
        subtitlesEnabled = enabled;
        selectPreferredTracks();
    }

    @Override
    public void setAudioLanguages(String... languages) {
        audioLanguages = languages;
        selectPreferredTracks();
    }

    @Override
    public void setSubtitleLanguages(String... languages) {
        subtitleLanguages = languages;
        selectPreferredTracks();
    }

    /** Selects the first audio and subtitle tracks whose language is a preferred one, in order of preference. */
    private void selectPreferredTracks() {
        MediaTrack audio = findTrack(getAudioTracks(), audioLanguages);
        if (audio != null) {
            setAudioTrack(audio.getPid());
        }
        MediaTrack subtitle = subtitlesEnabled ? findTrack(getSubtitleTracks(), subtitleLanguages) : null;
        if (subtitle != null || !subtitlesEnabled) {
            setSpuTrack(subtitle != null ? subtitle.getPid() : -1);
        }
    }

    private static MediaTrack findTrack(java.util.List<MediaTrack> tracks, String[] languages) {
        for (String language : languages) {
            for (MediaTrack track : tracks) {
                if (language != null && !language.isEmpty() && Arrays.asList(track.getLanguages()).contains(language)) {
                    return track;
                }
            }
        }
        return null;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return videoView instanceof SurfaceView ? (SurfaceView) videoView : null;
    }

    @Override
    public void setViewport(int x, int y, int width, int height) {
        area.set(x, y, x + width, y + height);
        updateVideoLayout();
    }

    @Override
    public void setDisplaySize(int width, int height, int x, int y) {
        setViewport(x, y, width, height);
    }

    @Override
    public boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    /** In picture-in-picture the picture fills the window; back out of it, it returns to its area. */
    @Override
    public void setPipMode(boolean pip) {
        if (pip && videoView != null) {
            videoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            updateVideoLayout();
        }
    }

    @Override
    public void setZOrderOnTop(boolean onTop) {
        SurfaceView view = getSurfaceView();
        if (view != null) {
            view.setZOrderOnTop(onTop);
        }
    }

    /** With the chroma key on, the surface is translucent, so what lies behind shows through its key colour. */
    @Override
    public void setChromaKeyEnabled(boolean enabled) {
        SurfaceView view = getSurfaceView();
        if (view != null) {
            view.getHolder().setFormat(enabled ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE);
        }
    }

    @Override
    public void updateUi() {
        updateVideoLayout();
    }

    @Override
    public void updateOverlay() {
        if (videoView != null) {
            videoView.invalidate();
        }
    }

    /** Fits the picture (display size) into the display area, keeping its aspect, centred. */
    protected void updateVideoLayout() {
        int width = videoOutput.getDisplayWidth();
        int height = videoOutput.getDisplayHeight();
        if (videoView == null || width <= 0 || height <= 0 || area.isEmpty()) {
            return;
        }
        float scale = Math.min(area.width() / (float) width, area.height() / (float) height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(width * scale), Math.round(height * scale));
        params.leftMargin = area.left + (area.width() - params.width) / 2;
        params.topMargin = area.top + (area.height() - params.height) / 2;
        videoView.setLayoutParams(params);
    }
}
