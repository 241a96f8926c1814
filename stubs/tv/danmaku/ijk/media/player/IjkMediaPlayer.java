/*
 * A prepared flag gates getDuration, getCurrentPosition and isPlaying. It is set before the
 * prepared listener runs and cleared by stop, reset and release, so onPrepared can already read
 * the duration.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer (no registry serves ijkplayer, and its ffmpeg engine is
 * not rebuilt here). Own code: it hands each call on to android.media.MediaPlayer where the call
 * maps, and answers queries the way ijkplayer does (0 or false while nothing is prepared). The
 * ffmpeg options and the native log level have no MediaPlayer counterpart and are ignored.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int IJK_LOG_ERROR = 6;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final MediaPlayer mp = new MediaPlayer();
    private boolean prepared;
    private OnPreparedListener preparedListener;

    public IjkMediaPlayer() {
        mp.setOnPreparedListener(p -> {
            prepared = true;
            if (preparedListener != null) preparedListener.onPrepared(this);
        });
    }

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }

    public void setAudioStreamType(int streamType) {
        mp.setAudioStreamType(streamType);
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        mp.setOnCompletionListener(p -> l.onCompletion(this));
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        mp.setOnBufferingUpdateListener((p, percent) -> l.onBufferingUpdate(this, percent));
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        mp.setOnSeekCompleteListener(p -> l.onSeekComplete(this));
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        // The sample aspect ratio is always reported as 1:1, where ijkplayer passes the stream's
        // own.
        mp.setOnVideoSizeChangedListener((p, w, h) -> l.onVideoSizeChanged(this, w, h, 1, 1));
    }

    public void setOnErrorListener(OnErrorListener l) {
        mp.setOnErrorListener((p, what, extra) -> l.onError(this, what, extra));
    }

    public void setOnInfoListener(OnInfoListener l) {
        mp.setOnInfoListener((p, what, extra) -> l.onInfo(this, what, extra));
    }

    public void setDataSource(FileDescriptor fd) throws IOException {
        mp.setDataSource(fd);
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        mp.setDataSource(path, headers);
    }

    public void prepareAsync() {
        mp.prepareAsync();
    }

    public void start() {
        mp.start();
    }

    public void stop() {
        prepared = false;
        mp.stop();
    }

    public void pause() {
        mp.pause();
    }

    @Override
    public void reset() {
        prepared = false;
        mp.reset();
    }

    public void release() {
        prepared = false;
        mp.release();
    }

    public void seekTo(long ms) {
        mp.seekTo((int) ms);
    }

    @Override
    public long getDuration() {
        return prepared ? mp.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return prepared ? mp.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return prepared && mp.isPlaying();
    }

    public MediaInfo getMediaInfo() {
        MediaInfo info = new MediaInfo();
        // Only the duration is filled, in microseconds: 90 000 ms gives 90 000 000, and 0 before
        // prepare.
        info.mMeta.mDurationUS = getDuration() * 1000;
        return info;
    }

    public void setSurface(Surface surface) {
        mp.setSurface(surface);
    }

    public void setDisplay(SurfaceHolder holder) {
        mp.setDisplay(holder);
    }
}
