package unnamed;

/**
 * ObservableEmitter: the same emitter as dbo and StreamEmitter; b() is isDisposed.
 */
public interface dby<T> extends StreamEmitter<T> {
}
