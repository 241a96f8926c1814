package unnamed;

/** Size of the decoded picture, the size to show it at, and the aspect mode it is laid out by. */
public class VideoInfo {
    private int mode;
    private int width;
    private int height;
    private int displayWidth;
    private int displayHeight;

    public VideoInfo() {
    }

    /** The figures of the player's picture now (GetVideoInfo). */
    public VideoInfo(ChannelSpec player) {
        if (player instanceof AbstractPlayer) {
            VideoInfo v = ((AbstractPlayer) player).videoOutput;
            mode = v.mode;
            width = v.width;
            height = v.height;
            displayWidth = v.displayWidth;
            displayHeight = v.displayHeight;
        }
    }

    public void attach(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }
}
