package tv.danmaku.ijk.media.player;

/** Stand-in for ijkplayer's IjkMediaMeta (no registry serves ijkplayer): only the duration in microseconds. Own code. */
public class IjkMediaMeta {
    public long mDurationUS;
}
