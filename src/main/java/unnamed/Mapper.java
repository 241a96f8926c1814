package unnamed;

/**
 * Readable name of pk.
 */
public interface Mapper<T, R> extends pk<T, R> {
}
