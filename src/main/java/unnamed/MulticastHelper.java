package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.util.Locale;

/**
 * Keeps a single Wi-Fi multicast lock shared by the whole process.
 */
public final class MulticastHelper {
    private static WifiManager.MulticastLock multicastLock = null;

    static void acquireLock(final Context context) {
        // A new lock is created only when none is held. A stale lock that is not held is replaced.
        if (multicastLock == null || multicastLock.isHeld() == false) {
            // Uses the application context so the system service is not bound to a short-lived
            // context.
            android.net.wifi.WifiManager wifiMgr = (android.net.wifi.WifiManager) context.getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            multicastLock = wifiMgr.createMulticastLock("StbEmu MultiCast Lock");
            // Reference counted, so each acquire needs its own release. Each new lock here is
            // acquired once.
            multicastLock.setReferenceCounted(true);
            multicastLock.acquire();

            try {
                // Blocks the calling thread for 500 ms. If interrupted, the trace is printed, the
                // interrupt status is set again and the method returns normally.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void releaseLock() {
        // One release matches the single acquire made when the lock was created.
        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
        }
    }

    /**
     * Reads a language tag with java.util.Locale, which lowercases the language: "EN" gives
     * {"en", ""}, "en-US" and "en_US" give {"en", "US"}. Null input gives {"unknown", "unknown"}.
     */
    public static String[] parseLocale(String locale) {
        try {
            Locale lang = Locale.forLanguageTag(locale.replace('_', '-'));
            return new String[]{lang.getLanguage(), lang.getCountry()};
        } catch (NullPointerException e) {
            return new String[]{"unknown", "unknown"};
        }
    }
}
