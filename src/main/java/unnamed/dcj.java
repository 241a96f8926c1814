package unnamed;

/**
 * Disposable: a() disposes, b() tells whether it is disposed.
 */
public interface dcj extends Disposable, esc {
    void a();

    boolean b();

    @Override
    default void dispose() {
        a();
    }
}
