package unnamed;

/**
 * FlowableEmitter: a(T) onNext, a(Throwable) onError, r_() onComplete, b() isCancelled.
 */
public interface dbo<T> {
    void a(T item);

    void a(Throwable error);

    void r_();

    boolean b();
}
