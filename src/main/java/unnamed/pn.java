package unnamed;

/**
 * Supplier.
 */
public interface pn<T> {
    T get();
}
