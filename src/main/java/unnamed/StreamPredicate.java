package unnamed;

import com.annimon.stream.function.Predicate;

/**
 * Readable name of Predicate.
 */
public interface StreamPredicate<T> extends Predicate<T> {
}
