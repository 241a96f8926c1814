package unnamed;

/**
 * Readable name of pm.
 */
public interface StreamPredicate<T> extends pm<T> {
}
