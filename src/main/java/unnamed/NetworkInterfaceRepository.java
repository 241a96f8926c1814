package unnamed;

import java.net.NetworkInterface;
import java.util.Collections;

/** The machine's network interfaces, as a stream. */
public final class NetworkInterfaceRepository {
    /** Lists the loopback interface instead of the others; tests set it to listen on 127.0.0.1. */
    static boolean loopback;

    private NetworkInterfaceRepository() {
    }

    public static dbx<NetworkInterface> getInterfaces() {
        return dbx.a((dbz<NetworkInterface>) emitter -> {
            for (NetworkInterface iface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (iface.isLoopback() == loopback) {
                    emitter.a(iface);
                }
            }
            emitter.r_();
        });
    }
}
