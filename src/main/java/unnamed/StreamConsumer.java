package unnamed;

/**
 * Readable name of pj.
 */
public interface StreamConsumer<T> extends pj<T> {
}
