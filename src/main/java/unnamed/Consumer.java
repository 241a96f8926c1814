package unnamed;

/**
 * Readable name of RxJava's Consumer.
 */
public interface Consumer<T> extends io.reactivex.functions.Consumer<T> {
}
