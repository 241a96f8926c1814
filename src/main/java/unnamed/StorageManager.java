package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageVolume;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;

/**
 * The page's storages and folders on this device. A removable volume is the page's /media/USB-n,
 * other /media/ and /ram/mnt folders live under the root folder (PathRoots), any other path is
 * this device's own; a folder mounted from an SMB share (mount cifs) is listed through jcifs.
 */
public class StorageManager implements PluginHost {
    private final Context context;
    private final PathRoots pathRoots;
    private final List<PluginDescriptor> storages = new ArrayList<>();
    /** Mounted folder (the page's path, ending in "/") to the share's smb:// URL and its login. */
    private final Map<String, SmbFile> mounts = new LinkedHashMap<>();

    public StorageManager(Context context, PathRoots pathRoots) {
        this.context = context;
        this.pathRoots = pathRoots;
        refresh();
    }

    @Override
    public synchronized void refresh() {
        storages.clear();
        if (Build.VERSION.SDK_INT < 30) {
            return;
        }
        android.os.storage.StorageManager sm =
                (android.os.storage.StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        int n = 1;
        for (StorageVolume volume : sm.getStorageVolumes()) {
            File dir = volume.getDirectory();
            if (!volume.isRemovable() || dir == null) {
                continue;
            }
            String mountPath = "/media/USB-" + n;
            storages.add(new StorageInfo(dir.getAbsolutePath(), mountPath, null, null, null, true, false,
                    volume.getUuid(), null, volume.getDescription(context), null, n++, mountPath + "/", 1, "fuse"));
        }
    }

    @Override
    public synchronized List<PluginDescriptor> getStorages() {
        return new ArrayList<>(storages);
    }

    /** Mounts //server/share on the page's folder; false (or an error) when the share does not answer. */
    @Override
    public boolean mount(String dir, String share, PluginInfo login) throws IOException {
        // PluginInfo of a mount (MountPointAuth): name = domain, version = login, author = password
        NtlmPasswordAuthentication auth = login.getVersion() == null || login.getVersion().isEmpty()
                ? NtlmPasswordAuthentication.ANONYMOUS
                : new NtlmPasswordAuthentication(login.getName(), login.getVersion(), login.getAuthor());
        SmbFile root = new SmbFile("smb:" + share.replaceAll("/*$", "") + "/", auth);
        if (!root.exists()) {
            return false;
        }
        synchronized (this) {
            mounts.put(dir.replaceAll("/*$", "") + "/", root);
        }
        return true;
    }

    /** The share's file for a path under a mounted folder, else null. */
    private synchronized SmbFile smbFile(String path) throws IOException {
        for (Map.Entry<String, SmbFile> mount : mounts.entrySet()) {
            if ((path + "/").startsWith(mount.getKey())) {
                String rest = path.length() > mount.getKey().length() ? path.substring(mount.getKey().length()) : "";
                return new SmbFile(mount.getValue(), rest);
            }
        }
        return null;
    }

    /** This device's path (or a mounted share's smb:// URL) for the page's path. */
    @Override
    public synchronized String resolveUrl(String path) {
        try {
            SmbFile smb = smbFile(path);
            if (smb != null) {
                return smb.getCanonicalPath();
            }
        } catch (IOException e) {
            Logger.error(e);
        }
        for (PluginDescriptor storage : storages) {
            if ((path + "/").startsWith(storage.getStbInternalName())) {
                return storage.getRealPath() + path.substring(storage.getMountPath().length());
            }
        }
        if (path.startsWith("/ram/mnt")) {
            return pathRoots.getRoot() + "/mnt" + path.substring("/ram/mnt".length());
        } else if (path.startsWith("/media/")) {
            return pathRoots.getRoot() + path;
        }
        return path;
    }

    @Override
    public InputStream openStream(String path) throws IOException {
        SmbFile smb = smbFile(path);
        return smb != null ? smb.getInputStream() : new FileInputStream(resolveUrl(path));
    }

    @Override
    public boolean exists(String path) {
        try {
            SmbFile smb = smbFile(path);
            return smb != null ? smb.exists() : new File(resolveUrl(path)).exists();
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
    }

    /** Deletes the file, or the folder with all it holds; true when it is gone. */
    @Override
    public boolean remove(String path) {
        try {
            SmbFile smb = smbFile(path);
            if (smb != null) {
                smb.delete();
                return true;
            }
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
        File f = new File(resolveUrl(path));
        return f.exists() && delete(f);
    }

    private static boolean delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        return f.delete();
    }

    /** The folder's subfolders (names ending in "/") and files, each sorted by name. */
    @Override
    public PluginInfoSource listDir(String path) {
        DirContent content = new DirContent();
        try {
            SmbFile smb = smbFile(path);
            if (smb != null) {
                SmbFile[] list = smb.listFiles();
                Arrays.sort(list, (x, y) -> x.getName().compareTo(y.getName()));
                for (SmbFile f : list) {
                    if (f.isDirectory()) {
                        content.getNames().add(f.getName());
                    } else {
                        content.getEntries().add(new DirFile(f.getName(), f.length(), f.lastModified()));
                    }
                }
                return content;
            }
        } catch (IOException e) {
            Logger.error(e);
            return content;
        }
        File[] list = new File(resolveUrl(path)).listFiles();
        if (list != null) {
            Arrays.sort(list);
            for (File f : list) {
                if (f.isDirectory()) {
                    content.getNames().add(f.getName() + "/");
                } else {
                    content.getEntries().add(new DirFile(f.getName(), f.length(), f.lastModified()));
                }
            }
        }
        return content;
    }
}
