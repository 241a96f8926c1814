package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Scheduler over an executor. a() createWorker: a worker runs its tasks one at a time, in the
 * order they were given.
 */
public class dcc {
    private final Executor executor;

    dcc(Executor executor) {
        this.executor = executor;
    }

    public final Worker a() {
        return new Worker(executor);
    }

    public static final class Worker {
        private final Executor executor;
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        private boolean running;

        Worker(Executor executor) {
            this.executor = executor;
        }

        /** schedule */
        public void a(Runnable task) {
            synchronized (tasks) {
                tasks.add(task);
                if (running) {
                    return;
                }
                running = true;
            }
            executor.execute(this::runTasks);
        }

        private void runTasks() {
            while (true) {
                Runnable task;
                synchronized (tasks) {
                    task = tasks.poll();
                    if (task == null) {
                        running = false;
                        return;
                    }
                }
                try {
                    task.run();
                } catch (Throwable e) {
                    dbx.undeliverable(e);
                }
            }
        }
    }
}
