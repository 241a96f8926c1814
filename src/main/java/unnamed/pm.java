package unnamed;

/**
 * Predicate.
 */
public interface pm<T> {
    boolean test(T t);
}
