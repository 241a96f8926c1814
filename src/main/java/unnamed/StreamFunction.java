package unnamed;

import com.annimon.stream.function.Function;

/**
 * Readable name of Function.
 */
public interface StreamFunction<T, R> extends Function<T, R> {
}
