package unnamed;

/**
 * Stand-in for the "mpv" player: libmpv is not served here, so this plays through NativePlayer's
 * engine (android.media.MediaPlayer). The README names it.
 */
public class MpvPlayer extends NativePlayer {
    public MpvPlayer(PlayerHost host) {
        super(host);
    }
}
