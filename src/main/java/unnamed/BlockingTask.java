/*
 * Wraps a callback in a Runnable that runs it and then releases one permit on the semaphore
 * "finished"; because that semaphore starts with zero permits, a thread that acquires it blocks
 * until the task has run.
 */
package unnamed;

import java.util.concurrent.Semaphore;

public final class BlockingTask {
    public final Semaphore finished = new Semaphore(0);
    public final Runnable task;

    public BlockingTask(Callback action) {
        task = () -> runAndRelease(action);
    }

    private void runAndRelease(Callback action) {
        action.onRun();
        synchronized (finished) {
            finished.release();
        }
    }

    @FunctionalInterface
    public interface Callback {
        void onRun();
    }
}
