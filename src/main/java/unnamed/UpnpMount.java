package unnamed;

import io.reactivex.Observable;

/** A tree of media mounted under a path prefix (StbJsBridge's ListDir and Play of /media/UPnP/). */
public interface UpnpMount {
    /** The item at the path (server/container titles.../item title), or null. */
    UpnpDirectory find(String path);

    /** The entries of the server or container at the path; the servers for an empty path. */
    Observable<UpnpEntry> browse(String[] path);
}
