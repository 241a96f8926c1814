/*
 * Describes one selectable media track: pid, name, languages, MIME type, support status and
 * selection flag. Values are fixed at construction. The languages array is cloned on the way in
 * and out, so callers cannot change the stored copy. getSupportSuffix turns the support status
 * into display text.
 */
package unnamed;

import java.util.Arrays;

public class TrackInfo implements MediaTrack {
    private int pid = 0;
    private String name;
    /**
     * The no-argument constructor keeps two empty strings. The other constructors take the
     * caller's array, which must be non-null because it is cloned.
     */
    private String[] languages = new String[]{"", ""};
    private String mimeType = null;
    private int supportStatus = 0;
    private boolean selected = false;
    /**
     * This is -1, and no constructor or method in this class changes it.
     */
    private int stereoMode = -1;

    @Override
    public String toString() {
        return "PIDInfoBase(PID=" + this.pid + ", languages=" + Arrays.deepToString(this.languages) + ", name=" + this.name + ", mimeType=" + this.mimeType + ", isSupported=" + this.supportStatus + ", selected=" + this.isSelected() + ", stereoMode=" + this.stereoMode + ")";
    }

    public TrackInfo() {
    }

    public TrackInfo(int pid, String name, String[] languages) {
        this.pid = pid;
        this.name = name;
        this.languages = languages.clone();
    }

    public TrackInfo(int pid, String name, String[] languages, int supportStatus, boolean selected, String mimeType) {
        this.pid = pid;
        this.name = name;
        this.languages = languages.clone();
        this.supportStatus = supportStatus;
        this.selected = selected;
        this.mimeType = mimeType;
    }

    /**
     * A placeholder entry: the renderer index is stored as the pid, with no languages, support
     * status 0 and an empty MIME type.
     */
    public static TrackInfo createDisabled(int contentRendererIndex, boolean selected) {
        return new TrackInfo(contentRendererIndex, "Disabled", new String[0], 0, selected, "");
    }

    @Override
    public final int getPid() {
        return this.pid;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String[] getLanguages() {
        return this.languages.clone();
    }

    @Override
    public final String getMimeType() {
        return this.mimeType;
    }

    @Override
    public final int getSupportStatus() {
        return this.supportStatus;
    }

    @Override
    public final int getStereoMode() {
        return this.stereoMode;
    }

    /**
     * Not final, and toString calls it, so a subclass override also shows up in toString.
     */
    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public final String getSupportSuffix() {
        // 1 gives " [not supported]", 2 gives " []", and any other value gives an empty suffix.
        switch (supportStatus) {
            case 1:
                return " [not supported]";
            case 2:
                return " []";
        }
        return "";
    }
}
