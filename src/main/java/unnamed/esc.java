package unnamed;

/**
 * Subscription, as a Flowable's doOnSubscribe sees it. Every dcj is one.
 */
public interface esc {
}
