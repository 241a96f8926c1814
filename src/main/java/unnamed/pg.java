package unnamed;

import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * Optional: holds a value or nothing; a null value means nothing.
 *
 * orElseGet takes java.util.function.Supplier rather than pn: with pn, pg.b(x) for an x that is
 * itself a pn (ProfileDataStore.load) would pick the instance b(pn) over the static b(T).
 */
public class pg<T> {
    private static final pg<?> EMPTY = new pg<>(null);

    final T value;

    pg(T value) {
        this.value = value;
    }

    /** empty */
    @SuppressWarnings("unchecked")
    public static <T> pg<T> a() {
        return (pg<T>) EMPTY;
    }

    /** of: the value must not be null. */
    public static <T> pg<T> a(T value) {
        return new pg<>(Objects.requireNonNull(value));
    }

    /** ofNullable */
    public static <T> pg<T> b(T value) {
        return new pg<>(value);
    }

    /** map; a null result gives nothing. */
    public <R> pg<R> a(pk<? super T, ? extends R> mapper) {
        return new pg<R>(value == null ? null : mapper.apply(value));
    }

    /** ifPresent */
    public void a(pj<? super T> action) {
        if (value != null) {
            action.accept(value);
        }
    }

    /** get */
    public T b() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    /** orElseGet */
    public T b(Supplier<? extends T> other) {
        return value != null ? value : other.get();
    }

    /** isPresent */
    public boolean c() {
        return value != null;
    }

    /** orElse */
    public T c(T other) {
        return value != null ? value : other;
    }
}
