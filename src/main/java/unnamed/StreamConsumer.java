package unnamed;

import com.annimon.stream.function.Consumer;

/**
 * Readable name of Consumer.
 */
public interface StreamConsumer<T> extends Consumer<T> {
}
