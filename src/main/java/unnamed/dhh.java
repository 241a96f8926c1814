package unnamed;

/**
 * Provider of instances of T (the injection runtime's provider).
 */
public interface dhh<T> {
    T b();
}
