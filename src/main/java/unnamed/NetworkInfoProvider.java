package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/** The Wi-Fi state, scan and DHCP figures the page asks for. */
public class NetworkInfoProvider {
    private final Context context;

    public NetworkInfoProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    private WifiManager wifi() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return ni != null && ni.isConnected();
    }

    public String getWifiMac() {
        return wifi().getConnectionInfo().getMacAddress();
    }

    /** The Wi-Fi link's DHCP figures; all 0 when there are none. */
    public DhcpInfo getDhcpInfo() {
        DhcpInfo info = wifi().getDhcpInfo();
        return info != null ? info : new DhcpInfo();
    }

    public Iterable<WifiScanEntry> getScanResults() {
        List<WifiScanEntry> entries = new ArrayList<>();
        List<ScanResult> results = wifi().getScanResults();
        for (ScanResult r : results != null ? results : new ArrayList<ScanResult>()) {
            entries.add(new WifiScanEntry(r.SSID, r.capabilities, r.level, r.frequency));
        }
        return entries;
    }

    /** From a scan's capabilities, e.g. "[WPA2-PSK-CCMP][ESS]": WPA2, WPA, WEP or Open. */
    public String getAuthMode(String caps) {
        if (caps.contains("WPA2")) {
            return "WPA2";
        } else if (caps.contains("WPA")) {
            return "WPA";
        } else if (caps.contains("WEP")) {
            return "WEP";
        }
        return "Open";
    }

    /** From a scan's capabilities: AES (CCMP), TKIP, WEP or none. */
    public String getCipherType(String caps) {
        if (caps.contains("CCMP")) {
            return "AES";
        } else if (caps.contains("TKIP")) {
            return "TKIP";
        } else if (caps.contains("WEP")) {
            return "WEP";
        }
        return "none";
    }

    /** The channel of a frequency in MHz (2.4 GHz: 1-14; 5 GHz: 36 and up). */
    public int getChannel(int frequency) {
        if (frequency == 2484) {
            return 14;
        } else if (frequency < 2484) {
            return (frequency - 2407) / 5;
        }
        return (frequency - 5000) / 5;
    }

    /** One network of a scan. */
    public static class WifiScanEntry {
        public final String ssid;
        public final String capabilities;
        public final int level;
        public final int frequency;

        public WifiScanEntry(String ssid, String capabilities, int level, int frequency) {
            this.ssid = ssid;
            this.capabilities = capabilities;
            this.level = level;
            this.frequency = frequency;
        }
    }
}
