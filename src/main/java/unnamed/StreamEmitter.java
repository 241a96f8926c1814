package unnamed;

/**
 * The emitter under readable names.
 */
public interface StreamEmitter<T> extends dbo<T> {
    default void onNext(T item) {
        a(item);
    }

    default void onComplete() {
        r_();
    }
}
