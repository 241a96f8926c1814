package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Observable. Each subscription runs the source anew and each operator wraps the observer on its
 * way up. Items flow on the thread that emits them unless a(dcc) or b(dcc) moves them.
 */
public class dbx<T> implements dca<T> {
    private final dca<T> source;

    dbx(dca<T> source) {
        this.source = source;
    }

    @Override
    public void subscribe(dcb<? super T> observer) {
        source.subscribe(observer);
    }

    /** just */
    public static <T> dbx<T> a(T item) {
        return a(Collections.singletonList(item));
    }

    /** fromIterable */
    public static <T> dbx<T> a(Iterable<? extends T> items) {
        return a((dbz<T>) emitter -> {
            for (T item : items) {
                if (emitter.b()) {
                    return;
                }
                emitter.a(item);
            }
            emitter.r_();
        });
    }

    /** fromArray */
    public static <T> dbx<T> a(T[] items) {
        return a(Arrays.asList(items));
    }

    /** create */
    public static <T> dbx<T> a(dbz<T> source) {
        return new dbx<>(observer -> {
            Emitter<T> emitter = new Emitter<>(observer);
            observer.onSubscribe(emitter);
            try {
                source.subscribe(emitter);
            } catch (Throwable e) {
                emitter.a(e);
            }
        });
    }

    /** observeOn: the items and the end are passed on, in order, from a worker of the scheduler. */
    public final dbx<T> a(dcc scheduler) {
        return new dbx<>(down -> subscribe(new Relay<T, T>(down) {
            private final dcc.Worker worker = scheduler.a();

            @Override
            public void onNext(T item) {
                worker.a(() -> {
                    if (!b()) {
                        super.onNext(item);
                    }
                });
            }

            @Override
            public void onError(Throwable error) {
                worker.a(() -> {
                    if (!b()) {
                        super.onError(error);
                    }
                });
            }

            @Override
            public void onComplete() {
                worker.a(() -> {
                    if (!b()) {
                        super.onComplete();
                    }
                });
            }
        }));
    }

    /** subscribeOn: subscribes to this source from a worker of the scheduler. */
    public final dbx<T> b(dcc scheduler) {
        return new dbx<>(down -> {
            Relay<T, T> relay = new Relay<T, T>(down) {
                @Override
                public void onSubscribe(dcj d) {
                    setUpstream(d);
                }
            };
            down.onSubscribe(relay);
            scheduler.a().a(() -> {
                if (!relay.b()) {
                    subscribe(relay);
                }
            });
        });
    }

    /** map */
    public final <R> dbx<R> b(dcy<? super T, ? extends R> mapper) {
        return new dbx<>(down -> subscribe(new Relay<T, R>(down) {
            @Override
            public void onNext(T item) {
                R result;
                try {
                    result = mapper.apply(item);
                } catch (Throwable e) {
                    fail(e);
                    return;
                }
                if (!done) {
                    down.onNext(result);
                }
            }
        }));
    }

    /** flatMap: the items of all the mapped sources, merged as they come. */
    public final <R> dbx<R> a(dcy<? super T, ? extends dca<? extends R>> mapper) {
        return new dbx<>(down -> subscribe(new Merge<T, R>(down, mapper)));
    }

    /** filter */
    public final dbx<T> a(dda<? super T> predicate) {
        return new dbx<>(down -> subscribe(new Relay<T, T>(down) {
            @Override
            public void onNext(T item) {
                boolean pass;
                try {
                    pass = predicate.test(item);
                } catch (Throwable e) {
                    fail(e);
                    return;
                }
                if (pass) {
                    super.onNext(item);
                }
            }
        }));
    }

    /** doOnSubscribe */
    public final dbx<T> b(dcx<? super dcj> onSubscribe) {
        return new dbx<>(down -> subscribe(new Relay<T, T>(down) {
            @Override
            public void onSubscribe(dcj d) {
                setUpstream(d);
                try {
                    onSubscribe.accept(this);
                } catch (Throwable e) {
                    down.onSubscribe(this);
                    fail(e);
                    return;
                }
                down.onSubscribe(this);
            }
        }));
    }

    /** doFinally: runs the action once, after the end has been passed on or on dispose. */
    public final dbx<T> a(Action onFinally) {
        return new dbx<>(down -> subscribe(new Relay<T, T>(down) {
            private final AtomicBoolean ran = new AtomicBoolean();

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                runFinally();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                runFinally();
            }

            @Override
            public void a() {
                super.a();
                runFinally();
            }

            private void runFinally() {
                if (ran.compareAndSet(false, true)) {
                    try {
                        onFinally.run();
                    } catch (Throwable e) {
                        undeliverable(e);
                    }
                }
            }
        }));
    }

    /** doOnNext */
    public final dbx<T> a(dcx<? super T> onNext) {
        return a(onNext, error -> { }, () -> { }, () -> { });
    }

    /** doOnEach(onNext, onError, onComplete, onAfterTerminate) */
    public final dbx<T> a(dcx<? super T> onNext, dcx<? super Throwable> onError, Action onComplete,
            Action onAfterTerminate) {
        return new dbx<>(down -> subscribe(new Relay<T, T>(down) {
            @Override
            public void onNext(T item) {
                if (done) {
                    return;
                }
                try {
                    onNext.accept(item);
                } catch (Throwable e) {
                    fail(e);
                    return;
                }
                super.onNext(item);
            }

            @Override
            public void onError(Throwable error) {
                if (done) {
                    return;
                }
                try {
                    onError.accept(error);
                } catch (Throwable e) {
                    if (e != error) {
                        error.addSuppressed(e);
                    }
                }
                super.onError(error);
                afterTerminate();
            }

            @Override
            public void onComplete() {
                if (done) {
                    return;
                }
                try {
                    onComplete.run();
                } catch (Throwable e) {
                    onError(e);
                    return;
                }
                super.onComplete();
                afterTerminate();
            }

            private void afterTerminate() {
                try {
                    onAfterTerminate.run();
                } catch (Throwable e) {
                    undeliverable(e);
                }
            }
        }));
    }

    /** blockingSubscribe: runs the callbacks on this thread and returns once the source has ended. */
    @SuppressWarnings("unchecked")
    public final void a(dcx<? super T> onNext, dcx<? super Throwable> onError) {
        // an item is {item}, an error {null, error}, the end {}
        LinkedBlockingQueue<Object[]> events = new LinkedBlockingQueue<>();
        dcj subscription = a(item -> events.add(new Object[] {item}),
                error -> events.add(new Object[] {null, error}),
                () -> events.add(new Object[0]));
        Throwable failure = null;
        try {
            for (Object[] event = events.take(); event.length > 0; event = events.take()) {
                if (event.length == 2) {
                    failure = (Throwable) event[1];
                    break;
                }
                onNext.accept((T) event[0]);
            }
        } catch (Throwable e) {
            subscription.a();
            failure = e;
        }
        if (failure != null) {
            try {
                onError.accept(failure);
            } catch (Throwable e) {
                undeliverable(e);
            }
        }
    }

    /** subscribe(onNext, onError) */
    public final dcj b(dcx<? super T> onNext, dcx<? super Throwable> onError) {
        return a(onNext, onError, () -> { });
    }

    /** subscribe(onNext): an error then has nowhere to go. */
    public final dcj c(dcx<? super T> onNext) {
        return a(onNext, error -> undeliverable(new IllegalStateException("No error handler", error)),
                () -> { });
    }

    /** subscribe(onNext, onError, onComplete) */
    public final dcj a(dcx<? super T> onNext, dcx<? super Throwable> onError, Action onComplete) {
        LambdaObserver<T> observer = new LambdaObserver<>(onNext, onError, onComplete);
        subscribe(observer);
        return observer;
    }

    /** An error with nowhere to go goes to the thread's uncaught-exception handler. */
    static void undeliverable(Throwable error) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }

    /** The emitter of create: after the end or a dispose it drops everything. */
    private static final class Emitter<T> implements dby<T>, dcj {
        private final dcb<? super T> observer;
        private volatile boolean disposed;

        Emitter(dcb<? super T> observer) {
            this.observer = observer;
        }

        @Override
        public synchronized void a(T item) {
            if (!disposed) {
                observer.onNext(item);
            }
        }

        @Override
        public synchronized void a(Throwable error) {
            if (!disposed) {
                disposed = true;
                observer.onError(error);
            }
        }

        @Override
        public synchronized void r_() {
            if (!disposed) {
                disposed = true;
                observer.onComplete();
            }
        }

        @Override
        public void a() {
            disposed = true;
        }

        @Override
        public boolean b() {
            return disposed;
        }
    }

    /**
     * The observer that an operator puts between its source and the observer below: it passes
     * everything on, and disposing it (which only the observer below does) disposes the source.
     */
    static class Relay<T, R> implements dcb<T>, dcj {
        final dcb<? super R> down;
        private volatile dcj upstream;
        private volatile boolean disposed;
        boolean done;

        Relay(dcb<? super R> down) {
            this.down = down;
        }

        final void setUpstream(dcj d) {
            upstream = d;
            if (disposed) {
                d.a();
            }
        }

        /** Disposes the source without telling the observer below. */
        final void stop() {
            dcj d = upstream;
            if (d != null) {
                d.a();
            }
        }

        /** A callback failed: stops the source and passes the error on. */
        final void fail(Throwable error) {
            stop();
            onError(error);
        }

        @Override
        public void onSubscribe(dcj d) {
            setUpstream(d);
            down.onSubscribe(this);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onNext(T item) {
            if (!done) {
                down.onNext((R) item);
            }
        }

        @Override
        public void onError(Throwable error) {
            if (!done) {
                done = true;
                down.onError(error);
            }
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                down.onComplete();
            }
        }

        @Override
        public void a() {
            disposed = true;
            stop();
        }

        @Override
        public boolean b() {
            return disposed;
        }
    }

    /** The last observer of subscribe(...): hands the events to the callbacks. */
    private static final class LambdaObserver<T> extends Relay<T, T> {
        private final dcx<? super T> onNext;
        private final dcx<? super Throwable> onError;
        private final Action onComplete;

        LambdaObserver(dcx<? super T> onNext, dcx<? super Throwable> onError, Action onComplete) {
            super(null);
            this.onNext = onNext;
            this.onError = onError;
            this.onComplete = onComplete;
        }

        @Override
        public void onSubscribe(dcj d) {
            setUpstream(d);
        }

        @Override
        public void onNext(T item) {
            if (!done && !b()) {
                try {
                    onNext.accept(item);
                } catch (Throwable e) {
                    fail(e);
                }
            }
        }

        @Override
        public void onError(Throwable error) {
            if (!done && !b()) {
                done = true;
                try {
                    onError.accept(error);
                } catch (Throwable e) {
                    undeliverable(e);
                }
            }
        }

        @Override
        public void onComplete() {
            if (!done && !b()) {
                done = true;
                try {
                    onComplete.run();
                } catch (Throwable e) {
                    undeliverable(e);
                }
            }
        }
    }

    /**
     * The observer of flatMap: subscribes to the source of each item and merges them. The lock of
     * this guards the state and is never held while calling out; calls to down are serialized
     * on the lock "emitting", which is taken only on the way down.
     */
    private static final class Merge<T, R> implements dcb<T>, dcj {
        private final dcb<? super R> down;
        private final dcy<? super T, ? extends dca<? extends R>> mapper;
        private final Object emitting = new Object();
        private final List<dcj> sources = new ArrayList<>();
        /** The outer source and the inner ones that have not ended. */
        private int active = 1;
        private volatile boolean done;
        private volatile boolean disposed;

        Merge(dcb<? super R> down, dcy<? super T, ? extends dca<? extends R>> mapper) {
            this.down = down;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(dcj d) {
            add(d);
            down.onSubscribe(this);
        }

        @Override
        public void onNext(T item) {
            dca<? extends R> inner;
            try {
                inner = mapper.apply(item);
            } catch (Throwable e) {
                onError(e);
                return;
            }
            synchronized (this) {
                if (done) {
                    return;
                }
                active++;
            }
            inner.subscribe(new dcb<R>() {
                @Override
                public void onSubscribe(dcj d) {
                    add(d);
                }

                @Override
                public void onNext(R value) {
                    synchronized (emitting) {
                        if (!done && !disposed) {
                            down.onNext(value);
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    Merge.this.onError(error);
                }

                @Override
                public void onComplete() {
                    Merge.this.onComplete();
                }
            });
        }

        @Override
        public void onError(Throwable error) {
            synchronized (this) {
                if (done) {
                    return;
                }
                done = true;
            }
            a();
            synchronized (emitting) {
                down.onError(error);
            }
        }

        @Override
        public void onComplete() {
            synchronized (this) {
                if (done || --active > 0) {
                    return;
                }
                done = true;
            }
            synchronized (emitting) {
                down.onComplete();
            }
        }

        private void add(dcj d) {
            synchronized (this) {
                if (!disposed) {
                    sources.add(d);
                    return;
                }
            }
            d.a();
        }

        @Override
        public void a() {
            List<dcj> all;
            synchronized (this) {
                disposed = true;
                all = new ArrayList<>(sources);
                sources.clear();
            }
            for (dcj d : all) {
                d.a();
            }
        }

        @Override
        public boolean b() {
            return disposed;
        }
    }
}
