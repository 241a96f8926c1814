package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Readable name of ph; its operations return FluentStream.
 */
public class FluentStream<T> extends ph<T> {
    /** The same iterator as a. */
    public final Iterator<? extends T> iterator;

    FluentStream(Iterator<? extends T> iterator) {
        super(iterator);
        this.iterator = iterator;
    }

    public static <T> FluentStream<T> of(Iterable<? extends T> iterable) {
        return new FluentStream<>(iterable.iterator());
    }

    /** The entries of the map. */
    public static <K, V> FluentStream<Map.Entry<K, V>> of(Map<K, V> map) {
        return new FluentStream<>(map.entrySet().iterator());
    }

    public static <T> FluentStream<T> of(T[] array) {
        return new FluentStream<>(Arrays.asList(array).iterator());
    }

    public static <T> FluentStream<T> ofElements(T[] elements) {
        return of(elements);
    }

    public static <T> FluentStream<T> fromList(List<? extends T> list) {
        return new FluentStream<>(list.iterator());
    }

    public static <T> FluentStream<T> fromArray(T[] array) {
        return of(array);
    }

    public FluentStream<T> filter(pm<? super T> predicate) {
        return new FluentStream<>(filtered(predicate));
    }

    public <R> FluentStream<R> map(pk<? super T, ? extends R> mapper) {
        return new FluentStream<>(mapped(mapper));
    }

    public <R> FluentStream<R> flatMap(pk<? super T, ? extends ph<? extends R>> mapper) {
        return new FluentStream<>(flatMapped(mapper));
    }

    public FluentStream<T> peek(pj<? super T> action) {
        return new FluentStream<>(peeked(action));
    }

    public void forEach(pj<? super T> action) {
        b(action);
    }

    public FluentStream<T> skip(long n) {
        return new FluentStream<>(new Iterator<T>() {
            private long left = n;

            @Override
            public boolean hasNext() {
                while (left > 0 && iterator.hasNext()) {
                    iterator.next();
                    left--;
                }
                return iterator.hasNext();
            }

            @Override
            public T next() {
                hasNext();
                return iterator.next();
            }
        });
    }

    public Maybe2<T> findFirst() {
        return iterator.hasNext() ? Maybe2.of(iterator.next()) : Maybe2.empty();
    }

    public Maybe2<T> first() {
        return findFirst();
    }

    public <R> R collect(pe<? super T, R> collector) {
        return a(collector);
    }

    public List<T> toList() {
        return b();
    }
}
