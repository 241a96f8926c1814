package unnamed;

/**
 * IntFunction.
 */
public interface pl<R> {
    R apply(int value);
}
