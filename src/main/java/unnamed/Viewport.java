package unnamed;

/** The video window the page last asked for (SetViewport). */
public class Viewport {
    public int width;
    public int height;
    public int x;
    public int y;

    public void set(int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }
}
