package unnamed;

import android.content.Context;

/**
 * Stand-in for the multidex installer, which the build here does not need: the classes are in
 * one class path. Own code.
 */
public final class DexInstaller {
    public static void install(Context context) {
    }
}
