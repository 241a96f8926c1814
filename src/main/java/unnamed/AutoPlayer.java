package unnamed;

/**
 * Stand-in for the "auto" player, which picks the engine for each stream: the only engine built
 * here is NativePlayer's (android.media.MediaPlayer), so it always picks and plays through that.
 * The README names it.
 */
public class AutoPlayer extends NativePlayer {
    public AutoPlayer(PlayerHost host) {
        super(host);
    }
}
