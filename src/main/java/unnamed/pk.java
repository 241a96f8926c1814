package unnamed;

/**
 * Function.
 */
public interface pk<T, R> {
    R apply(T t);
}
