package unnamed;

/**
 * Readable name of pk.
 */
public interface StreamFunction<T, R> extends pk<T, R> {
}
