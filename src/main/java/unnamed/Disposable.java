package unnamed;

/**
 * Readable name of dcj.
 */
public interface Disposable {
    void dispose();
}
