package unnamed;

import io.reactivex.Observable;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/** The machine's network interfaces, as a stream. */
public final class NetworkInterfaceRepository {
    /** Lists the loopback interface instead of the others; tests set it to listen on 127.0.0.1. */
    static boolean loopback;

    private NetworkInterfaceRepository() {
    }

    public static Observable<NetworkInterface> getInterfaces() {
        return Observable.create(emitter -> {
            for (NetworkInterface iface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (iface.isLoopback() == loopback) {
                    emitter.onNext(iface);
                }
            }
            emitter.onComplete();
        });
    }

    /** The hardware address of eth0, else of wlan0, as "aa:bb:cc:dd:ee:ff"; "" when neither has one. */
    public static String getMacAddress() {
        for (String name : new String[]{"eth0", "wlan0"}) {
            try {
                NetworkInterface iface = NetworkInterface.getByName(name);
                byte[] mac = iface == null ? null : iface.getHardwareAddress();
                if (mac != null) {
                    StringBuilder text = new StringBuilder();
                    for (byte b : mac) {
                        text.append(text.length() == 0 ? "" : ":").append(String.format("%02x", b));
                    }
                    return text.toString();
                }
            } catch (SocketException e) {
                Logger.error(e);
            }
        }
        return "";
    }
}
