package unnamed;

/** A folder mounted for the page: its path there, and the remote (SMB) or local path it shows. */
public class MountPoint {
    public String mountPath;
    public String remotePath;
    public String localPath;
    public boolean isLocal;
}
