package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The folder that stands for the set-top box's root: the page's /ram/mnt and /media/ folders are
 * made under it. It is the app's external files folder when storage is there, else its own files.
 */
public class PathRoots {
    private final Context context;
    private String root;

    public PathRoots(Context context) {
        this.context = context;
        reload();
    }

    public String getRoot() {
        return root;
    }

    public void reload() {
        File dir = context.getExternalFilesDir(null);
        root = (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}
