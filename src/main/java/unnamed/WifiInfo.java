/*
 * Carries one scanned network's SSID, authentication mode, cipher, signal level and description as
 * public fields. The nested builder holds the same fields for a caller to fill and has no build
 * step of its own.
 */
package unnamed;

/** One network of GetWifiGroups. */
public class WifiInfo {
    public String ssid;
    public String authMode;
    public String cipherType;
    public int level;
    public String description;

    public WifiInfo(String ssid, String authMode, String cipherType, int level, String description) {
        this.ssid = ssid;
        this.authMode = authMode;
        this.cipherType = cipherType;
        this.level = level;
        this.description = description;
    }

    /** The fields a caller fills before building. */
    public static class WifiInfoBuilder {
        public String ssid;
        public String authMode;
        public String cipherType;
        public int level;
        public String description;
    }
}
