package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * PublishSubject: what it is given (as an observer, or by onNext/onComplete) goes to the
 * observers subscribed at that time. One that subscribes after the end gets only the end.
 */
public class ListSource<T> extends AsyncStream<T> implements dcb<T> {
    private final List<Member> members = new CopyOnWriteArrayList<>();
    private volatile boolean done;
    private Throwable error;

    ListSource() {
        super(null);
    }

    public static <T> ListSource<T> create() {
        return new ListSource<>();
    }

    @Override
    public void subscribe(dcb<? super T> observer) {
        Member member = new Member(observer);
        observer.onSubscribe(member);
        synchronized (this) {
            if (!done) {
                members.add(member);
                return;
            }
        }
        if (error != null) {
            observer.onError(error);
        } else {
            observer.onComplete();
        }
    }

    @Override
    public void onSubscribe(dcj d) {
        if (done) {
            d.a();
        }
    }

    @Override
    public void onNext(T item) {
        for (Member member : members) {
            member.observer.onNext(item);
        }
    }

    @Override
    public void onError(Throwable error) {
        end(error);
    }

    @Override
    public void onComplete() {
        end(null);
    }

    private void end(Throwable error) {
        synchronized (this) {
            if (done) {
                return;
            }
            this.error = error;
            done = true;
        }
        for (Member member : members) {
            if (error != null) {
                member.observer.onError(error);
            } else {
                member.observer.onComplete();
            }
        }
        members.clear();
    }

    private final class Member implements dcj {
        final dcb<? super T> observer;
        private volatile boolean disposed;

        Member(dcb<? super T> observer) {
            this.observer = observer;
        }

        @Override
        public void a() {
            disposed = true;
            members.remove(this);
        }

        @Override
        public boolean b() {
            return disposed;
        }
    }
}
