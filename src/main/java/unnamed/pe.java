package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collector: turns the rest of a stream into one result.
 */
public abstract class pe<T, R> {
    abstract R collect(Iterator<? extends T> items);

    /** toList */
    public static <T> pe<T, List<T>> a() {
        return new pe<T, List<T>>() {
            @Override
            List<T> collect(Iterator<? extends T> items) {
                List<T> list = new ArrayList<>();
                while (items.hasNext()) {
                    list.add(items.next());
                }
                return list;
            }
        };
    }
}
