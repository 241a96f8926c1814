package unnamed;

import java.util.concurrent.Executor;

/**
 * Readable name of dcc.
 */
public class Scheduler extends dcc {
    protected Scheduler(Executor executor) {
        super(executor);
    }
}
