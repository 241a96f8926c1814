/*
 * Plays an item's URL or file descriptor with Android's MediaPlayer and turns its callbacks into
 * state numbers. openExternal discards any old player, builds a new one wired to the listeners
 * created once in the constructor, sets the data source, posts the surface hookup, sets state 13
 * and prepares asynchronously. onPrepared then marks the player prepared, starts it if a URL is
 * set, sets state 8 and seeks to any saved position. The prepared flag gates seeking, position,
 * duration and track queries, which otherwise give zero, false or empty values. A wake lock is
 * taken on open and let go on pause, stop, release and a failed open.
 */
package unnamed;

import com.telvovia.stbemu.R;

import android.annotation.TargetApi;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Surface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

public class NativePlayer
        extends AbstractPlayer {

    private MediaPlayer.OnBufferingUpdateListener bufferingListener;
    private MediaPlayer.OnCompletionListener      completionListener;
    private MediaPlayer.OnErrorListener           errorListener;
    private MediaPlayer.OnInfoListener            infoListener;
    private MediaPlayer.OnPreparedListener        preparedListener;
    private MediaPlayer.OnSeekCompleteListener    seekCompleteListener;
    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener;
    /**
     * Set true only in onPrepared and cleared on each open, stop and completion. The isPrepared,
     * isPreparedState and can* checks all read it.
     */
    private boolean prepared = false;
    /**
     * Replaced by a new instance on each openExternal and set to null by release. onPrepared does
     * nothing once it is null.
     */
    private MediaPlayer mediaPlayer = null;

    /**
     * Each listener only forwards to the matching private method and is attached again to every
     * new MediaPlayer that openExternal creates.
     */
    public NativePlayer(PlayerHost host) {

        super(host);

        errorListener = (mp, what, extra) -> onError(mp, what, extra);

        seekCompleteListener = (mp) -> onSeekComplete(mp);

        infoListener = (mp, what, extra) -> onInfo(mp, what, extra);

        videoSizeListener = (mp, width, height) -> onVideoSizeChanged(mp, width, height);

        bufferingListener = (mp, percent) -> onBufferingUpdate(mp, percent);

        preparedListener = (mp) -> onPrepared(mp);

        completionListener = (mp) -> onCompletion(mp);
    }

    /**
     * Maps the error code to a log name and to a localized message from the app's resources. Codes
     * outside the listed ones show the raw number: what = 42 gives the message text " unknown.
     * Code 42".
     */
    private boolean onError(MediaPlayer mp, int what, int extra) {

        String reason = "";
        String reasonText = "";

        switch (what) {

            case MediaPlayer.MEDIA_ERROR_MALFORMED:

                reason = "MEDIA_ERROR_MALFORMED";
                reasonText = getResources().getString(R.string.MEDIA_ERROR_MALFORMED);
                break;

            case MediaPlayer.MEDIA_ERROR_IO:

                reason = "MEDIA_ERROR_IO";
                reasonText = getResources().getString(R.string.MEDIA_ERROR_IO);
                break;

            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:

                reason = "MEDIA_ERROR_SERVER_DIED";
                reasonText = getResources().getString(R.string.MEDIA_ERROR_SERVER_DIED);
                break;

            case MediaPlayer.MEDIA_ERROR_UNKNOWN:

                reason = "MEDIA_ERROR_UNKNOWN";
                reasonText = getResources().getString(R.string.MEDIA_ERROR_UNKNOWN);
                break;

            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:

                reason = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
                reasonText = getResources().getString(R.string.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK);
                break;

            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:

                reason = "MEDIA_ERROR_TIMED_OUT";
                reasonText = getResources().getString(R.string.MEDIA_ERROR_TIMED_OUT);
                break;

            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:

                reason = "MEDIA_ERROR_UNSUPPORTED";
                reasonText = getResources().getString(R.string.MEDIA_ERROR_UNSUPPORTED);
                break;

            default:
                reason = "HZ what " + String.valueOf(what);
                reasonText = " unknown. Code " + String.valueOf(what);
                break;
        }

        // State 6 is set first, before the host message and the stop that follows.
        setState(6);

        Logger.warn("Video error: " + reason + ", what = " + describeError(mp, what)
                + ", extra: " + extra);

        // The message carries the raw what code, plus the current URL with the readable reason.
        sendMessage(what, "URL: '" + getUrl() + "': " + reasonText);

        try {

            // stop() resets the player held in the field, and mp.reset() resets the instance that
            // raised the error. An IllegalStateException here is logged so the callback still
            // returns.
            stop();
            mp.reset();

        } catch (IllegalStateException e) {

            Logger.error(e);
        }

        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }

    private void onSeekComplete(MediaPlayer mp) {

        setState(9);
    }

    /**
     * Only three codes change the state: buffering start sets 11, metadata update sets 2, and the
     * server-died code sets 6. Every code returns true.
     */
    private boolean onInfo(MediaPlayer mp, int what, int extra) {

        String message = "no message";

        switch (what) {

            case MediaPlayer.MEDIA_INFO_BUFFERING_END:

                message = "MEDIA_INFO_BUFFERING_END";
                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_START:

                message = "MEDIA_INFO_BUFFERING_START";
                setState(11);
                break;

            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:

                message = "MEDIA_INFO_BAD_INTERLEAVING";
                break;

            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:

                setState(2);

                message = "MEDIA_INFO_METADATA_UPDATE";
                break;

            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:

                message = "MEDIA_INFO_NOT_SEEKABLE";
                break;

            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:

                message = "MEDIA_INFO_VIDEO_TRACK_LAGGING";
                break;

            case MediaPlayer.MEDIA_INFO_UNKNOWN:

                message = "MEDIA_INFO_UNKNOWN";
                break;

            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:

                message = "MEDIA_ERROR_SERVER_DIED";
                setState(6);
                break;

            default:

                message = new StringBuilder()
                        .append("default: ")
                        .append(what)
                        .toString();
        }

        return true;
    }

    private void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

        // The output is attached with the current video mode before its sizes change, and the
        // layout is recomputed last so it sees the new width and height. Coded and display sizes
        // get the same values.
        videoOutput.attach(getVideoMode());
        videoOutput.setWidth(width);
        videoOutput.setHeight(height);
        videoOutput.setDisplayWidth(width);
        videoOutput.setDisplayHeight(height);

        updateVideoLayout();
    }

    private void onPrepared(MediaPlayer mp) {

        // If release cleared mediaPlayer while preparation was still pending, nothing happens
        // here.
        if (mediaPlayer != null) {

            // This must be true before the seek below, because seekTo acts only when
            // canGetPosition sees prepared set.
            prepared = true;

            // Playback starts only with a non-empty URL; duration and state 8 are recorded either
            // way.
            if (!getUrl().isEmpty()) {

                viewShower.show();
                mediaPlayer.start();
            }

            duration = mp.getDuration();
            setState(8);

            // A saved position above 0 resumes there; for example, a stored 90000 ms seeks to
            // 90000. A null or 0 position starts from the beginning.
            item.getPosition()
                .filter(NativePlayer::isPositive)
                .ifPresent(this::seekTo);
        }
    }

    private static boolean isPositive(Long position) {

        return position != null && position > 0L;
    }

    private void onCompletion(MediaPlayer mp) {

        // The reset returns the player to idle, so prepared is cleared with it. The gated queries
        // then give defaults until the next open, and state 1 marks the end.
        mp.reset();
        prepared = false;
        setState(1);
    }

    @Override
    public final void play() {

        // With no URL, state 5 is set and no player is touched.
        if (getUrl().isEmpty()) {

            setState(5);
            return;
        }

        // This only resumes an existing player and sets no state; an IllegalStateException from
        // start is logged.
        if (mediaPlayer != null) {

            try {

                mediaPlayer.start();

            } catch (IllegalStateException e) {

                Logger.warn(String.valueOf(e));
            }
        }
    }

    @Override
    public final void openExternal() {

        Optional<String> url = item.getUrl();

        // With no URL or an empty one, the method returns with state 5 before any wake lock or
        // player work.
        if (!url.filter(NativePlayer::isNotEmpty).isPresent()) {

            setState(5);
            return;
        }

        // The lock is taken only when it is not already held, so reopening while playing takes it
        // once.
        if (!wakeLock.isHeld()) {

            wakeLock.acquire();
        }

        try {

            // Cleared first so the new player counts as unprepared until its own onPrepared runs.
            prepared = false;

            if (mediaPlayer != null) {

                // The old player is reset and released so its resources are freed before a new one
                // is made.
                mediaPlayer.reset();
                mediaPlayer.release();
            }

            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // All listeners are attached before the data source is set and preparation begins.
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnCompletionListener(completionListener);

            if (mediaPlayer != null) {

                // usesFd chooses the base class's file descriptor over the item's URL.
                // setDataSource may throw IOException, which is caught below.
                if (usesFd) {

                    mediaPlayer.setDataSource(fileDescriptor.getFD());

                } else {

                    mediaPlayer.setDataSource(url.get());
                }

                (new Object[1])[0] = url.get();

                // The call is posted, so it runs on the handler's looper after this method
                // returns. It applies the holder's surface to whatever player mediaPlayer holds at
                // that time.
                handler.post(() -> onSurfaceAvailable());

                // State 13 covers the wait for prepareAsync, which ends in onPrepared or onError.
                setState(13);
                mediaPlayer.prepareAsync();
            }

        } catch (IllegalStateException | IOException e) {

            // A failed open is only logged: the wake lock is given back, but the state is not
            // changed.
            Logger.error(e);

            if (wakeLock.isHeld()) {

                wakeLock.release();
            }
        }
    }

    private static boolean isNotEmpty(String value) {

        return !value.isEmpty();
    }

    private void onSurfaceAvailable() {

        setSurface(surfaceHolder.getSurface());
    }

    @Override
    public void pause() {

        // State 4 is set even when nothing is playing, and the wake lock is let go either way.
        setState(4);

        Optional.ofNullable(mediaPlayer)
                .filter(MediaPlayer::isPlaying)
                .ifPresent(this::pausePlayer);

        if (wakeLock.isHeld()) {

            wakeLock.release();
        }
    }

    private void pausePlayer(MediaPlayer mp) {

        mp.pause();
        setState(4);
    }

    /**
     * MediaPlayer.seekTo takes milliseconds as an int, so the long is narrowed.
     */
    private static void seekPlayer(long newPosition, MediaPlayer mp) {

        mp.seekTo((int) newPosition);
    }

    @Override
    public void seekTo(long newPosition) {

        // Does nothing without a prepared player. A seek that does run ends in onSeekComplete,
        // which sets state 9.
        Optional.ofNullable(mediaPlayer)
                .filter(this::canGetPosition)
                .ifPresent(mp -> seekPlayer(newPosition, mp));
    }

    @Override
    public long getDuration() {

        // Gives 0 unless the player is prepared and playing right now, so a paused item reads as
        // length 0. Otherwise it gives MediaPlayer's duration in milliseconds.
        long length = ((Integer) Optional
                              .ofNullable(mediaPlayer)
                              .filter(this::canGetDuration)
                              .filter(MediaPlayer::isPlaying)
                              .map(MediaPlayer::getDuration)
                              .orElse(0)).intValue();

        return length;
    }

    @Override
    public long getPosition() {

        // 0 without a prepared player; otherwise the position checked by getSafePosition.
        long position = Optional.ofNullable(mediaPlayer)
                             .filter(this::canSeek)
                             .map(NativePlayer::getSafePosition)
                             .orElse(0L)
                             .longValue();

        return position;
    }

    private static Long getSafePosition(MediaPlayer mp) {

        long position = mp.getCurrentPosition();
        long length = mp.getDuration();

        // A position past a known length is treated as bad. Position 125000 with duration 120000
        // is logged and returned as 0. When the duration is 0 or negative, no check is made and
        // the position is returned as read.
        if ((length > 0) && (position > length)) {

            Logger.error("Got incorrect position: %d, should be less than %d", position,
                  length);

            Logger.error("    -> fixed to %d", 0L);
            position = 0L;
        }
        return position;
    }

    @Override
    public int getMaxProgress() {
        return 100;
    }

    @Override
    public boolean isPlaying() {

        // False with no player or before onPrepared; only after that is MediaPlayer.isPlaying
        // asked.
        return (Boolean) Optional
                .ofNullable(mediaPlayer)
                .filter(this::isPreparedState)
                .map(MediaPlayer::isPlaying)
                .orElse(false);
    }

    @Override
    public final void setSurface(Surface surface) {

        // Does nothing with no player. openExternal posts this call after creating each player, so
        // every new player gets the surface.
        Optional.ofNullable(mediaPlayer)
             .ifPresent(mp -> applySurface(surface, mp));
    }

    private static void applySurface(Surface surface, MediaPlayer mp) {

        // Any exception from setSurface is logged and not rethrown.
        try {

            mp.setSurface(surface);

        } catch (Exception e) {

            Logger.error(e);
        }
    }

    @Override
    public final void release() {
        // After this the field is null. Every Optional-guarded method does nothing and a late
        // onPrepared is ignored until openExternal creates a new player.
        releaseSession();

        if (mediaPlayer != null) {

            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (wakeLock.isHeld()) {

            wakeLock.release();
        }
    }

    @Override
    public final void setSpeed(int speed) {

    }

    @Override
    public final void setVolume(float volume) {

    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void stop() {

        // The base stop runs first. The multicast lock is released only when a prepared player is
        // playing, and every branch then resets the player to idle.
        super.stop();

        if (mediaPlayer != null) {

            try {

                if (prepared) {

                    if (mediaPlayer.isPlaying()) {

                        MulticastHelper.releaseLock();
                        mediaPlayer.stop();
                        mediaPlayer.reset();

                    } else {

                        mediaPlayer.reset();
                    }

                } else {

                    mediaPlayer.reset();
                }

            } catch (Exception e) {

                // Any failure is logged; prepared and the wake lock are still cleared below.
                Logger.error(e);
            }
        }

        prepared = false;

        if (wakeLock.isHeld()) {

            wakeLock.release();
        }
    }

    @Override
    public final void setAudioTrack(int index) {

        // Ignored until the player is prepared. The index goes to MediaPlayer.selectTrack
        // unchanged.
        Optional.ofNullable(mediaPlayer).filter(this::isPrepared).ifPresent(mp -> selectTrack(mp, index));
    }

    /**
     * index is the track's place in getTrackInfo() (see addAudioTrack). One that MediaPlayer
     * refuses is only logged.
     */
    private static void selectTrack(MediaPlayer mp, int index) {

        try {

            mp.selectTrack(index);

        } catch (RuntimeException e) {

            Logger.error(e);
        }
    }

    @Override
    public final void setSpuTrack(int track) {

    }

    @Override
    public final void setSubtitlesEncoding(String srtEncoding) {

    }

    @Override
    public MediaTrack getSubtitleTrack() {
        return new TrackInfo();
    }

    /**
     * If getTrackInfo or a later step throws, the error is logged and whatever was collected so
     * far is returned, which may be an empty list.
     */
    private static List<MediaTrack> readTrackList(MediaPlayer player) {

        List<MediaTrack> trackList = new ArrayList<>();

        try {

            // A lambda cannot change a captured local, so the AtomicInteger serves as the counter.
            AtomicInteger index = new AtomicInteger(0);

            Stream.of(player.getTrackInfo())
                        .forEach(track -> addAudioTrack(trackList, index, track));

        } catch (Exception e) {

            Logger.error(e);
        }

        return trackList;
    }

    private static void addAudioTrack(List<MediaTrack> trackList,
                                      AtomicInteger index,
                                      MediaPlayer.TrackInfo trackInfo) {

        if (trackInfo.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {

            trackList.add(new TrackInfo(index.get(), describeTrack(trackInfo),
                                        new String[]{ trackInfo.getLanguage() }));
        }

        // The counter moves on for every track, audio or not, so each entry keeps its place in
        // getTrackInfo. For the tracks video, audio, audio, the entries get indices 1 and 2, the
        // values selectTrack expects.
        index.getAndIncrement();
    }

    private static String describeTrack(MediaPlayer.TrackInfo trackInfo) {

        String description = "";

        if (trackInfo == null) {

            return "Unknown";
        }

        // getFormat exists from API 19, so newer systems give "language, format" and older ones
        // give the language alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            description = String.format("%s, %s", trackInfo.getLanguage(), trackInfo.getFormat());

        } else {

            description = String.format("%s", trackInfo.getLanguage());
        }

        return description;
    }

    @Override
    public MediaTrack getAudioTrack() {

        // getSelectedTrack needs API 21; older systems use a scan instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            return selectedTrackApi21();

        } else {

            return selectedTrackApi16();
        }
    }

    /**
     * This returns the first audio track, named by its toString, which is not necessarily the one
     * playing. No player, no preparation or a failure gives an empty TrackInfo.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private MediaTrack selectedTrackApi16() {

        MediaTrack result = new TrackInfo();

        if ((mediaPlayer != null) && prepared) {

            try {

                MediaPlayer.TrackInfo[] trackInfo = mediaPlayer.getTrackInfo();

                int index = 0;

                for (MediaPlayer.TrackInfo track : trackInfo) {

                    if (track.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {

                        result = new TrackInfo(index, track.toString(),
                                               new String[]{ track.getLanguage() });
                        break;
                    }

                    index++;
                }

            } catch (Exception e) {

                Logger.error(e);
            }
        }

        return result;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private MediaTrack selectedTrackApi21() {

        MediaTrack result = new TrackInfo();

        if ((mediaPlayer != null) && prepared) {

            try {

                MediaPlayer.TrackInfo[] infoList = mediaPlayer.getTrackInfo();
                int currentTrackIndex = mediaPlayer
                        .getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);

                // getSelectedTrack gives -1 when no audio track is selected. That value, or any
                // index outside the array, returns the empty TrackInfo.
                if ((currentTrackIndex < 0) || (currentTrackIndex >= infoList.length)) {

                    return result;
                }

                MediaPlayer.TrackInfo track = infoList[currentTrackIndex];

                if (track == null) {

                    Logger.error("Track is NULL");
                    return result;
                }

                result = new TrackInfo(currentTrackIndex, describeTrack(track),
                                       new String[]{ track.getLanguage() });

            } catch (Exception e) {

                Logger.error(e);
            }
        }

        return result;
    }

    @Override
    public List<MediaTrack> getSubtitleTracks() {
        return new ArrayList<>();
    }

    @Override
    public List<MediaTrack> getAudioTracks() {
        // An empty list until the player is prepared.
        return (List<MediaTrack>) Optional.ofNullable(mediaPlayer)
                                       .filter(this::isPrepared)
                                       .map(NativePlayer::readTrackList)
                                       .orElse(new ArrayList<MediaTrack>());
    }

    @Override
    public MediaTrack getVideoTrack() {
        return new DefaultPlayerEngine();
    }

    /**
     * The checks below ignore their argument and read only prepared; this one also tests the
     * player for null.
     */
    private boolean isPrepared(MediaPlayer player) {

        return ((player != null) && prepared);
    }

    private boolean isPreparedState(MediaPlayer mp) {
        return prepared;
    }

    private boolean canSeek(MediaPlayer mp) {
        return prepared;
    }

    private boolean canGetDuration(MediaPlayer mp) {
        return prepared;
    }

    private boolean canGetPosition(MediaPlayer mp) {
        return prepared;
    }

    private static void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public int getSpeed() {
        return 1;
    }

    @Override
    public float getPlaybackRate() {
        return 0.0f;
    }

    @Override
    public String getSubtitleEncoding() {
        return "utf-8";
    }

    @Override
    public boolean isLive() {
        return false;
    }

}
