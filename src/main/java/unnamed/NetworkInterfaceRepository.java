package unnamed;

import java.net.NetworkInterface;
import java.util.Collections;

/** The machine's network interfaces, as a stream. */
public final class NetworkInterfaceRepository {
    private NetworkInterfaceRepository() {
    }

    public static dbx<NetworkInterface> getInterfaces() {
        return dbx.a((dbz<NetworkInterface>) emitter -> {
            for (NetworkInterface iface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                emitter.a(iface);
            }
            emitter.r_();
        });
    }
}
