package unnamed;

/**
 * Predicate.
 */
public interface dda<T> {
    boolean test(T t) throws Exception;
}
