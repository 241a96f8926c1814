package unnamed;

/**
 * Another readable name of pg (MediaSource, NativePlayer).
 */
public class Maybe<T> extends Maybe2<T> {
    Maybe(T value) {
        super(value);
    }

    public static <T> Maybe<T> of(T value) {
        return new Maybe<>(value);
    }
}
