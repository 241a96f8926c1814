/*
 * Adapts the ijkplayer native player to the AbstractPlayer contract. openExternal tears down any
 * earlier IjkMediaPlayer and builds a new one. It registers the listener fields, sets
 * hardware-decode, deinterlace and user-agent options, and starts asynchronous preparation. From
 * then on the player drives the class through callbacks: onPrepared starts playback and restores a
 * saved position, onInfo and onError turn native events into setState calls, and
 * onVideoSizeChanged resizes the output through handler. The wake lock is taken when a stream
 * opens and released by stop, pause, release and a failed open.
 */
package unnamed;

import android.media.AudioManager;
import android.view.Surface;
import android.view.View;

import com.telvovia.stbemu.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import com.annimon.stream.Optional;

public class IjkPlayer extends AbstractPlayer {
	
	/**
	 * Shared by every instance, and returned directly by the getters below. Each list gets one
	 * placeholder entry in the static block, so get(0) in the track getters never hits an empty
	 * list.
	 */
	private static List<MediaTrack> videoTracks = new ArrayList<>();
	private static List<MediaTrack> audioTracks = new ArrayList<>();
	private static List<MediaTrack> subtitleTracks = new ArrayList<>();

	static {
		videoTracks.add(new TrackInfo(0, "unknown", new String[]  { "", "" }));
		audioTracks.add(new TrackInfo(0, "unknown", new String[]  { "", "" }));
		subtitleTracks.add(new TrackInfo(0, "unknown", new String[]  { "", "" }));
	}

	// Hides and shows the view again so it is laid out anew
	private void refreshVideoView() {
		// Posted through handler by openExternal after the old player is dismantled; with no view
		// set it does nothing.
		if (videoView != null) {
			videoView.setVisibility(View.GONE);
			videoView.setVisibility(View.VISIBLE);
		}
	}

	public IjkPlayer(PlayerHost host) {
		super(host);
	}

	private void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen) {
		new StringBuilder("VideoSize: duration: ").append(player.getDuration()).append(": ").append(width).append(": ").append(height);
		// Repeated callbacks with the same dimensions return here, so the output is not
		// re-attached and no extra layout pass is posted.
		if(videoOutput.getWidth() == width && videoOutput.getHeight() == height)
			return;

		videoOutput.attach(getVideoMode());
		// The display size is set equal to the decoded size; sarNum and sarDen are not applied.
		videoOutput.setWidth(width); videoOutput.setHeight(height);		videoOutput.setDisplayWidth(width); videoOutput.setDisplayHeight(height);

		// The layout update is posted through handler rather than run inside the listener.
		handler.post(IjkPlayer.this::updateVideoLayout);
	}

	/**
	 * Four event types change state: server died, unsupported, buffering start and metadata
	 * update. Every other case only picks a name, and buffering end leaves the state as it was.
	 * Always returns true, marking the event as handled.
	 */
	private boolean onInfo(IMediaPlayer player, int type, int extra){
		String what = "default";
		switch (type) {
		default:
			break;
		case IMediaPlayer.MEDIA_ERROR_SERVER_DIED:
			setState(6);
			what = "MEDIA_ERROR_SERVER_DIED";
			break;
		case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
			what = "MEDIA_INFO_NOT_SEEKABLE:";
			break;
		case IMediaPlayer.MEDIA_ERROR_UNSUPPORTED:
			setState(14);
			what = "EVENT_FORMAT_NOT_SUPPORTED";
			break;
		case IMediaPlayer.MEDIA_INFO_UNKNOWN:
			what = "MEDIA_INFO_UNKNOWN";
			break;
		case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
			what = "MEDIA_INFO_VIDEO_TRACK_LAGGING:";
			break;
		case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
			what = "MEDIA_INFO_VIDEO_RENDERING_START:";
			break;
		case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
			setState(11);
			what = "MEDIA_INFO_BUFFERING_START:";
			break;
		case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
			what = "MEDIA_INFO_BUFFERING_END:";
			break;
		case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
			what = "MEDIA_INFO_BAD_INTERLEAVING:";
			break;
		case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
			what = "MEDIA_INFO_VIDEO_ROTATION_CHANGED";
			break;
		case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
			what = "MEDIA_INFO_METADATA_UPDATE:";
			// Duration is refreshed only while playing; a metadata update on a paused or stopped
			// player stores 0.
			if(isPlaying())
				duration = getDuration();
			else
				duration = 0;
			setState(4);
			break;
		case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
			what = "MEDIA_INFO_SUBTITLE_TIMED_OUT";
			break;
		case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
			what = "MEDIA_INFO_AUDIO_RENDERING_START";
			break;
		case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
			what = "MEDIA_INFO_NETWORK_BANDWIDTH: ".concat(String.valueOf(extra));
			break;
		case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
			what = "MEDIA_INFO_UNSUPPORTED_SUBTITLE";;
			break;
		}

		return true;
	}

	/**
	 * Maps the error type to a log reason and a localized message. An unlisted type leaves text
	 * empty, so the message sent carries only the URL part. It then stops, resets the player that
	 * raised the error, sets the state and returns true so the error counts as handled.
	 */
	private boolean onError(IMediaPlayer player, int type, int extra){
		String reason, text = "";
		switch (type) {
		case IMediaPlayer.MEDIA_ERROR_IO:
			reason = "MEDIA_ERROR_IO";
			text = getResources().getString(R.string.MEDIA_ERROR_IO);
			break;
		case IMediaPlayer.MEDIA_ERROR_MALFORMED:
			reason = "MEDIA_ERROR_MALFORMED";
			text = getResources().getString(R.string.MEDIA_ERROR_MALFORMED);
			break;
		case IMediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
			reason = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
			text = getResources().getString(R.string.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK);
			break;
		case IMediaPlayer.MEDIA_ERROR_SERVER_DIED:
			reason = "MEDIA_ERROR_SERVER_DIED";
			text = getResources().getString(R.string.MEDIA_ERROR_SERVER_DIED);
			break;
		case IMediaPlayer.MEDIA_ERROR_TIMED_OUT:
			reason = "MEDIA_ERROR_TIMED_OUT";
			text = getResources().getString(R.string.MEDIA_ERROR_TIMED_OUT);
			break;
		case IMediaPlayer.MEDIA_ERROR_UNKNOWN:
			reason = "MEDIA_ERROR_UNKNOWN";
			text = getResources().getString(R.string.MEDIA_ERROR_UNKNOWN);
			break;
		case IMediaPlayer.MEDIA_ERROR_UNSUPPORTED:
			reason = "MEDIA_ERROR_UNSUPPORTED";
			text = getResources().getString(R.string.MEDIA_ERROR_UNSUPPORTED);
			break;
		default:
			reason = "HZ what ".concat(String.valueOf(type));
			break;
		}
		Logger.error("Video error: " + reason + ", what = " + describeError(player, type) + ", extra: " + extra);
		sendMessage(type, "URL: '" + getUrl() + "': " + text);
		// An IllegalStateException from stop is caught so the reset and state change below still
		// run.
		try {
			stop();
		}
		catch(IllegalStateException e) {
			e.printStackTrace();
		}
		player.reset();
		setState(6);
		return true;
	}

	private void onSeekComplete(IMediaPlayer mp) {
		setState(9);
	}

	/**
	 * Starts only when a URL is set, then seeks to the item's saved position if it is present and
	 * above 0. A saved 0 or null is skipped, so playback begins at the start.
	 */
	private void onPrepared(IMediaPlayer mp) {
		if(!getUrl().isEmpty())
			player.start();
		setState(8);
		item.getPosition()
			.filter(IjkPlayer::isValidDuration)
			.ifPresent(this::seekTo);
	}

	private static boolean isValidDuration(final Long duration) {
		return duration != null && duration > 0;
	}

	private void onCompletion(IMediaPlayer mp) {
		// After reset the player needs a new data source, which openExternal supplies.
		mp.reset();
		setState(1);
	}

	@Override
	public final void play() {
		// An empty URL sets state 5 without touching the player. Exceptions from start, including
		// the NullPointerException of a player not yet created, are only logged.
		if(getUrl().isEmpty()) {
			setState(5);
			return;
		}
		try {
			player.start();
		}
		catch(IllegalStateException | NullPointerException e) {
			Logger.error(String.valueOf(e));
		}
	}

	@Override
	public final void openExternal() {
		final Optional<String> path = item.getUrl();
		// With no URL or an empty one it stops here, and the current player is left untouched.
		if(!path.filter(IjkPlayer::isNotEmpty)
			.isPresent()) {
			setState(5);
			return;
		}
		if(!wakeLock.isHeld())
			wakeLock.acquire();
		if(isPlaying())
			stop();
		try {
			// stop() above releases the wake lock of a playing stream, so it is taken again here.
			if (!wakeLock.isHeld())
				wakeLock.acquire();
			// The old player is detached from its surface, reset and released before its
			// replacement is built.
			if (player != null) {
				releaseSurface();

				player.setSurface(null);
				player.reset();
				player.release();
				clearState();
				handler.post(IjkPlayer.this::refreshVideoView);
				player = null;
			}
			player = new IjkMediaPlayer();

			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// The listeners are fields, so every new player gets the same callback instances.
			player.setOnVideoSizeChangedListener(videoSizeListener);
			player.setOnBufferingUpdateListener(bufferingListener);
			player.setOnInfoListener(infoListener);
			player.setOnErrorListener(errorListener);
			player.setOnSeekCompleteListener(seekCompleteListener);
			player.setOnPreparedListener(preparedListener);
			player.setOnCompletionListener(completionListener);

			IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR);
			
			// Turns on MediaCodec hardware decoding for all videos and the listed codecs, and adds
			// a yadif deinterlacing video filter.
			player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec",			1);
			player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-all-videos",	1);
			player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-mpeg2",		1);
			player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-mpeg4",		1);
			player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-avc",		1);
			player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc",		1);
			player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "vf0",				"yadif=1:-1:1");
			
			// Set in the format category, so it goes with the stream requests.
			player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user-agent",			userAgent);

			// usesFd selects a file-descriptor source; otherwise the URL is used with an empty
			// header map. path.get() cannot fail here because the check above ensured a value.
			if(usesFd)
				player.setDataSource(fileDescriptor.getFD());
			else {
				final HashMap<String, String> headers = new HashMap<>();
				player.setDataSource(path.get(), headers);
			}
			(new Object[1])[0] = path.get();
			// The surface attach is posted before prepareAsync. Preparation finishes later, and
			// onPrepared then starts playback.
			handler.post(this::attachSurface);
			setState(13);
			viewShower.show();
			player.prepareAsync();
		}
		catch (IllegalStateException | IOException e) {
			// The wake lock taken above is released, but the newly built player stays in the
			// field.
			e.printStackTrace();
			if(wakeLock.isHeld())
				wakeLock.release();
		}
	}

	private static boolean isNotEmpty(String it) {
		return !it.isEmpty();
	}
	
	private void attachSurface() {
		// Runs through handler; setSurface ignores an invalid surface.
		setSurface(surfaceHolder.getSurface());
	}

	@Override
	public void stop(){
		// The base stop runs first. A playing player is stopped and reset, and only then is the
		// multicast lock released; a player that is not playing is only reset.
		super.stop();
		try {
			if(isPlaying()) {
				MulticastHelper.releaseLock();
				player.stop();
				player.reset();
			}
			else
				Optional.ofNullable(player).ifPresent(IjkMediaPlayer::reset);
		}
		catch(Exception e) {
			// Exceptions are printed rather than thrown, so the wake lock release below still
			// runs.
			e.printStackTrace();
		}
		if(wakeLock.isHeld())
			wakeLock.release();
	}
	
	@Override
	public void pause() {
		// Pausing when nothing plays changes no state, but the wake lock is released either way.
		if(isPlaying()) {
			Optional.ofNullable(player).ifPresent(IjkMediaPlayer::pause);
			setState(4);
		}
		if(wakeLock.isHeld())
			wakeLock.release();
	}

	private static void seekPlayerTo(final long ms, final IjkMediaPlayer player) {
		// ms is narrowed to int; positions above Integer.MAX_VALUE milliseconds, about 24.8 days,
		// do not fit.
		player.seekTo((int)ms);
	}

	@Override
	public void seekTo(long ms) {
		// With no player the seek is dropped.
		Optional.ofNullable(player).ifPresent(player -> seekPlayerTo(ms, player));
	}

	@Override
	public long getDuration() {
		// Gives 0 before the first openExternal and after release.
		return Optional.ofNullable(player)
			.map(IjkPlayer::getDurationMs)
			.orElse(0L);
	}

	private static Long getDurationMs(final IjkMediaPlayer ijk) {
		// Takes the larger of the duration and the metadata's microseconds over 1000. For example,
		// 90000 and 90000000 give 90000, and 90000 with no metadata duration gives 90000.
		return Math.max(ijk.getDuration(), ijk.getMediaInfo().mMeta.mDurationUS / 1000);
	}

	@Override
	public long getPosition() {
		// Gives 0 when no player exists.
		return Optional.ofNullable(player)
			.map(IjkMediaPlayer::getCurrentPosition)
			.orElse(0L);
	}

	@Override
	public boolean isPlaying() {
		return Optional.ofNullable(player)
			.map(IjkMediaPlayer::isPlaying)
			.orElse(false);
	}
	
	@Override
	public final void setSurface(final Surface surface) {
		// Any exception in this method is logged rather than thrown.
		try {
			if(!surface.isValid() || !Optional.ofNullable(player).isPresent()) {
				Logger.logFormat("Surface: %s, player: %s", surface, Optional.ofNullable(player).get());
				return;
			}
			// Passing null first detaches any earlier surface before the new one is given.
			player.setSurface(null);
			player.setSurface(surface);
		}
		catch(Exception e) {
			Logger.error(e);
		}
	}

	private static void clearDisplay(final IjkMediaPlayer player) {
		player.setDisplay(null);
	}

	@Override
	public void releaseDisplay() {
		try {
			// With no player this does nothing; exceptions from setDisplay are printed.
			Optional.ofNullable(player).ifPresent(IjkPlayer::clearDisplay);
		}
		catch(Exception e)	{
			e.printStackTrace();
		}
	}
	
	@Override
	public final void release(){
		releaseSession();
		// Releases the native player and clears the field, so the next openExternal builds a new one.
		Optional.ofNullable(player).ifPresent(IjkMediaPlayer::release); player = null;
		// Released here as well, so closing the player never leaves the device held awake.
		if (wakeLock.isHeld())
			wakeLock.release();
	}
	
	@Override
	public final void setSpeed(int speed) {
	}
	
	@Override
	public final void setVolume(float volume) {
		// Volume requests are logged and otherwise ignored.
		Logger.logFormat("IjkPlayer doesn't support volume control");
	}
	
	@Override
	public final void setAudioTrack(int audio) {
	}

	@Override
	public final void setSpuTrack(int spu) {
	}

	@Override
	public final void setSubtitlesEncoding(String subtitlesEncoding) {
	}
	
	@Override
	public MediaTrack getVideoTrack() {
		// Always the placeholder entry from the static block.
		return videoTracks.get(0);
	}
	@Override
	public List<MediaTrack> getSubtitleTracks() {
		return subtitleTracks;
	}

	@Override
	public MediaTrack getSubtitleTrack() {
		return subtitleTracks.get(0);
	}

	@Override
	public List<MediaTrack> getAudioTracks() {
		return audioTracks;
	}

	@Override
	public MediaTrack getAudioTrack() {
		return audioTracks.get(0);
	}

	@Override
	public void onReset() {

	}

	@Override
	public boolean isLive() {
		// Every stream is reported as not live.
		return false;
	}

	@Override
	public int getMaxProgress() {
		return 100;
	}
	
	/**
	 * Each listener forwards to the matching private method. openExternal registers these same
	 * instances on every player it builds.
	 */
	private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = (player, width, height, sarNum, sarDen) -> onVideoSizeChanged(player, width, height, sarNum, sarDen);
	private IMediaPlayer.OnBufferingUpdateListener bufferingListener  = (player, percent) -> onBufferingUpdate(player, percent);
	private IMediaPlayer.OnInfoListener infoListener = (player, type, extra) -> onInfo(player, type, extra);
	private IMediaPlayer.OnErrorListener errorListener = (player, type, extra) -> onError(player, type, extra);
	private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = player -> onSeekComplete(player);
	private IMediaPlayer.OnPreparedListener preparedListener = player -> onPrepared(player);
	private IMediaPlayer.OnCompletionListener completionListener = player -> onCompletion(player);

	/**
	 * Buffering percentages arrive here but are not acted on.
	 */
	private static void onBufferingUpdate(IMediaPlayer player, int percent) {

	}

	/**
	 * Null until the first openExternal and again after release; seekTo, getDuration, getPosition
	 * and isPlaying wrap it in Optional to allow for that.
	 */
	private IjkMediaPlayer player = null;
	@Override
	public int getSpeed() {
		// Fixed at 1, since setSpeed ignores its argument.
		return 1;
	}
	@Override
	public float getPlaybackRate() {
		return 0;
	}
	@Override
	public String getSubtitleEncoding() {
		// Fixed, since setSubtitlesEncoding ignores its argument.
		return "utf-8";
	}
}
