package unnamed;

import java.util.Collections;

/**
 * Flowable: a dbx under the Flowable names. There is no back-pressure: every item is kept, as
 * BUFFER does. Note that here a(dcc) is subscribeOn.
 */
public final class dbn<T> implements esa<T> {
    private final dbx<T> source;

    private dbn(dbx<T> source) {
        this.source = source;
    }

    @Override
    public void subscribe(dcb<? super T> observer) {
        source.subscribe(observer);
    }

    /** just */
    public static <T> dbn<T> a(T item) {
        return new dbn<>(dbx.a(item));
    }

    /** fromArray */
    public static <T> dbn<T> a(T[] items) {
        return new dbn<>(dbx.a(items));
    }

    /** empty */
    public static <T> dbn<T> b() {
        return new dbn<>(dbx.a(Collections.<T>emptyList()));
    }

    /** create */
    public static <T> dbn<T> a(dbz<T> source, dbl mode) {
        return new dbn<>(dbx.a(source));
    }

    /** doOnSubscribe */
    public dbn<T> b(dcx<? super esc> onSubscribe) {
        return new dbn<>(source.b(onSubscribe));
    }

    /** doFinally */
    public dbn<T> a(Action onFinally) {
        return new dbn<>(source.a(onFinally));
    }

    /** subscribeOn */
    public dbn<T> a(dcc scheduler) {
        return new dbn<>(source.b(scheduler));
    }

    /** map */
    public <R> dbn<R> b(dcy<? super T, ? extends R> mapper) {
        return new dbn<>(source.b(mapper));
    }

    /** onErrorResumeNext: after an error, goes on with the items of the fallback. */
    public dbn<T> a(esa<? extends T> fallback) {
        return new dbn<>(new dbx<>(down -> source.subscribe(new dbx.Relay<T, T>(down) {
            private boolean resumed;

            @Override
            public void onSubscribe(dcj d) {
                if (resumed) {
                    setUpstream(d);
                } else {
                    super.onSubscribe(d);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (resumed) {
                    super.onError(error);
                } else {
                    resumed = true;
                    fallback.subscribe(this);
                }
            }
        })));
    }

    /** doOnNext */
    public dbn<T> a(dcx<? super T> onNext) {
        return new dbn<>(source.a(onNext));
    }

    /** flatMap */
    public <R> dbn<R> a(dcy<? super T, ? extends esa<? extends R>> mapper) {
        return new dbn<>(source.a(mapper));
    }

    /** filter */
    public dbn<T> a(dda<? super T> predicate) {
        return new dbn<>(source.a(predicate));
    }

    /** blockingSubscribe */
    public void a(dcx<? super T> onNext, dcx<? super Throwable> onError) {
        source.a(onNext, onError);
    }

    /** subscribe */
    public dcj a(dcx<? super T> onNext, dcx<? super Throwable> onError, Action onComplete) {
        return source.a(onNext, onError, onComplete);
    }
}
