package unnamed;

/**
 * Readable name of dcx.
 */
public interface Consumer<T> extends dcx<T> {
}
