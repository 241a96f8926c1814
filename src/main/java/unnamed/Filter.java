package unnamed;

/**
 * Readable name of pm.
 */
public interface Filter<T> extends pm<T> {
}
