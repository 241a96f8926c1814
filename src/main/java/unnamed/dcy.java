package unnamed;

/**
 * Function.
 */
public interface dcy<T, R> {
    R apply(T t) throws Exception;
}
