package unnamed;

/**
 * Readable name of pk.
 */
public interface Function<T, R> extends pk<T, R> {
}
