package unnamed;

import java.util.List;

/** What MagPvrService offers its binder's users: the PVR tasks it keeps. */
public interface PvrTaskSource {
    List<PlaybackSession> getSessions();
}
