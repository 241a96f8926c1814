package unnamed;

/**
 * ObservableOnSubscribe (and FlowableOnSubscribe): emits into the emitter of one subscription.
 */
public interface dbz<T> {
    void subscribe(dby<T> emitter) throws Exception;
}
