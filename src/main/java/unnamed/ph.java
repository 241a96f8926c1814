package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Stream: a lazy sequence over an iterator; the intermediate operations wrap it and the terminal
 * ones (forEach, collect, toList, findFirst) consume it.
 */
public class ph<T> {
    /** The iterator of the stream. */
    public final Iterator<? extends T> a;

    ph(Iterator<? extends T> iterator) {
        this.a = iterator;
    }

    /** of(Iterable) */
    public static <T> ph<T> a(Iterable<? extends T> iterable) {
        return new ph<>(iterable.iterator());
    }

    /** of(array) */
    public static <T> ph<T> a(T[] array) {
        return new ph<>(Arrays.asList(array).iterator());
    }

    /** of(Map): the entries of the map. */
    public static <K, V> ph<Map.Entry<K, V>> a(Map<K, V> map) {
        return new ph<>(map.entrySet().iterator());
    }

    /** empty */
    public static <T> ph<T> a() {
        return new ph<>(Collections.<T>emptyIterator());
    }

    /** map */
    public <R> ph<R> a(pk<? super T, ? extends R> mapper) {
        return new ph<>(mapped(mapper));
    }

    /** filter */
    public ph<T> a(pm<? super T> predicate) {
        return new ph<>(filtered(predicate));
    }

    /** peek */
    public ph<T> a(pj<? super T> action) {
        return new ph<>(peeked(action));
    }

    /** collect */
    public <R> R a(pe<? super T, R> collector) {
        return collector.collect(a);
    }

    /** forEach */
    public void b(pj<? super T> action) {
        while (a.hasNext()) {
            action.accept(a.next());
        }
    }

    /** flatMap */
    public <R> ph<R> b(pk<? super T, ? extends ph<? extends R>> mapper) {
        return new ph<>(flatMapped(mapper));
    }

    /** toList */
    public List<T> b() {
        return a(pe.<T>a());
    }

    /** findFirst */
    public pg<T> c() {
        return a.hasNext() ? pg.a(a.next()) : pg.<T>a();
    }

    final <R> Iterator<R> mapped(pk<? super T, ? extends R> mapper) {
        return new Iterator<R>() {
            @Override
            public boolean hasNext() {
                return a.hasNext();
            }

            @Override
            public R next() {
                return mapper.apply(a.next());
            }
        };
    }

    final Iterator<T> filtered(pm<? super T> predicate) {
        return new Iterator<T>() {
            private T next;
            private boolean ready;

            @Override
            public boolean hasNext() {
                while (!ready && a.hasNext()) {
                    T item = a.next();
                    if (predicate.test(item)) {
                        next = item;
                        ready = true;
                    }
                }
                return ready;
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                T item = next;
                next = null;
                ready = false;
                return item;
            }
        };
    }

    final Iterator<T> peeked(pj<? super T> action) {
        return new Iterator<T>() {
            @Override
            public boolean hasNext() {
                return a.hasNext();
            }

            @Override
            public T next() {
                T item = a.next();
                action.accept(item);
                return item;
            }
        };
    }

    final <R> Iterator<R> flatMapped(pk<? super T, ? extends ph<? extends R>> mapper) {
        return new Iterator<R>() {
            private Iterator<? extends R> inner = Collections.emptyIterator();

            @Override
            public boolean hasNext() {
                while (!inner.hasNext() && a.hasNext()) {
                    ph<? extends R> stream = mapper.apply(a.next());
                    if (stream != null) {
                        inner = stream.a;
                    }
                }
                return inner.hasNext();
            }

            @Override
            public R next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return inner.next();
            }
        };
    }
}
