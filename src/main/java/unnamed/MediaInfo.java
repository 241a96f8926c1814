package unnamed;

/** What a player knows of the stream's format: its 3D format (0 = 2D; no player here decodes 3D). */
public class MediaInfo {
    private int format3d;

    public int getFormat3d() {
        return format3d;
    }
}
