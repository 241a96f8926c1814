package unnamed;

/**
 * Stand-in for the "exo" player: ExoPlayer is not served here, so this plays through
 * NativePlayer's engine (android.media.MediaPlayer). The README names it.
 */
public class ExoVideoPlayer extends NativePlayer {
    public ExoVideoPlayer(PlayerHost host) {
        super(host);
    }
}
