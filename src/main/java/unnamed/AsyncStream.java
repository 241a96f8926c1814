package unnamed;

/**
 * dbx under readable names.
 */
public class AsyncStream<T> extends dbx<T> {
    AsyncStream(dca<T> source) {
        super(source);
    }

    public static <T> AsyncStream<T> just(T item) {
        return new AsyncStream<>(dbx.a(item));
    }

    public static <T> AsyncStream<T> create(dbz<T> source) {
        return new AsyncStream<>(dbx.a(source));
    }

    /** observeOn */
    public final AsyncStream<T> runOn(dcc scheduler) {
        return new AsyncStream<>(a(scheduler));
    }

    public final AsyncStream<T> observeOn(dcc scheduler) {
        return runOn(scheduler);
    }

    public final AsyncStream<T> subscribeOn(dcc scheduler) {
        return new AsyncStream<>(b(scheduler));
    }

    public final AsyncStream<T> filter(dda<? super T> predicate) {
        return new AsyncStream<>(a(predicate));
    }

    /** The first item, then the end. */
    public final AsyncStream<T> first() {
        return new AsyncStream<>(down -> subscribe(new Relay<T, T>(down) {
            @Override
            public void onNext(T item) {
                if (!done) {
                    stop();
                    super.onNext(item);
                    onComplete();
                }
            }
        }));
    }

    public final dcj forEach(dcx<? super T> onNext) {
        return c(onNext);
    }

    public final dcj subscribe(dcx<? super T> onNext) {
        return c(onNext);
    }

    public final dcj subscribe(dcx<? super T> onNext, dcx<? super Throwable> onError) {
        return b(onNext, onError);
    }

    public final dcj subscribe(dcx<? super T> onNext, dcx<? super Throwable> onError, Action onComplete) {
        return a(onNext, onError, onComplete);
    }
}
