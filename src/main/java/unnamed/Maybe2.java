package unnamed;

import java.util.Collections;
import java.util.function.Supplier;

/**
 * Readable name of pg; of, just and fromNullable all accept null and then hold nothing.
 */
public class Maybe2<T> extends pg<T> {
    Maybe2(T value) {
        super(value);
    }

    public static <T> Maybe2<T> of(T value) {
        return new Maybe2<>(value);
    }

    public static <T> Maybe2<T> just(T value) {
        return new Maybe2<>(value);
    }

    public static <T> Maybe2<T> fromNullable(T value) {
        return new Maybe2<>(value);
    }

    public static <T> Maybe2<T> empty() {
        return new Maybe2<>(null);
    }

    public <R> Maybe2<R> map(pk<? super T, ? extends R> mapper) {
        return new Maybe2<R>(value == null ? null : mapper.apply(value));
    }

    public Maybe2<T> filter(pm<? super T> predicate) {
        return value != null && predicate.test(value) ? this : empty();
    }

    public boolean isPresent() {
        return c();
    }

    public T get() {
        return b();
    }

    public T orElse(T other) {
        return c(other);
    }

    public T orElseGet(Supplier<? extends T> other) {
        return value != null ? value : other.get();
    }

    public void ifPresent(pj<? super T> action) {
        a(action);
    }

    public void forEach(pj<? super T> action) {
        a(action);
    }

    public FluentStream<T> stream() {
        return new FluentStream<T>(value == null ? Collections.emptyIterator()
                : Collections.singletonList(value).iterator());
    }
}
