package tv.danmaku.ijk.media.player;

/** Stand-in for ijkplayer's MediaInfo (no registry serves ijkplayer): only the stream metadata. Own code. */
public class MediaInfo {
    public IjkMediaMeta mMeta = new IjkMediaMeta();
}
