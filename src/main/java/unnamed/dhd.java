package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Schedulers: b() io, whose threads grow with the blocking work; c() newThread, a new thread for
 * each worker that has work.
 */
public final class dhd {
    private static final dcc IO = new dcc(Executors.newCachedThreadPool(threads("RxIo")));
    private static final dcc NEW_THREAD = new dcc(task -> threads("RxNewThread").newThread(task).start());

    private dhd() {
    }

    public static dcc b() {
        return IO;
    }

    public static dcc c() {
        return NEW_THREAD;
    }

    private static ThreadFactory threads(String name) {
        return task -> {
            Thread thread = new Thread(task, name);
            thread.setDaemon(true);
            return thread;
        };
    }
}
