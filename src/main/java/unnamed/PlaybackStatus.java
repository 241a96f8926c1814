/*
 * Carries an int status fixed at construction and a stopped flag that starts false and is set only
 * by stop. toString gives, for example, "{status: 3, stopped: false}".
 */
package unnamed;

public final class PlaybackStatus implements StatusInfo {
    private int status;
    private boolean stopped = false;

    public PlaybackStatus(int status) {
        this.status = status;
    }

    @Override
    public final boolean isStopped() {
        return stopped;
    }

    @Override
    public final void stop() {
        stopped = true;
    }

    @Override
    public final int getStatus() {
        return status;
    }

    @Override
    public final String toString() {
        return "{status: " + status + ", stopped: " + stopped + "}";
    }
}
