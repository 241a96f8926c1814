package unnamed;

/** One player state change (PlaybackStatus); a listener may mark it stopped (handled). */
public interface StatusInfo {
    boolean isStopped();

    void stop();

    int getStatus();
}
