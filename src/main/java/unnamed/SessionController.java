package unnamed;

/** A session that is started and released (MediaSessionController). */
public interface SessionController {
    void start();

    void release();
}
