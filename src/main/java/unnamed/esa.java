package unnamed;

/**
 * Publisher: the source of a Flowable. Without back-pressure it is an ObservableSource.
 */
public interface esa<T> extends dca<T> {
}
