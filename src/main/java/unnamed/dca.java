package unnamed;

/**
 * ObservableSource: something an observer can subscribe to.
 */
public interface dca<T> {
    void subscribe(dcb<? super T> observer);
}
