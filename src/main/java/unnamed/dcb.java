package unnamed;

/**
 * Observer: gets onSubscribe first, then the items, then at most one of onError and onComplete.
 */
public interface dcb<T> {
    void onSubscribe(dcj d);

    void onNext(T item);

    void onError(Throwable error);

    void onComplete();
}
