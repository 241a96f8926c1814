package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.fourthline.cling.android.AndroidUpnpService;
import org.jupnp.UpnpService;

/**
 * The UPnP service for the bridges. MainActivity binds AndroidUpnpServiceImpl through the
 * application context with this connection; the bound service is the app's one, so every holder
 * hands out the same. Until it is bound, get() is null.
 */
public class UpnpHolder implements AndroidUpnpService {
    private static volatile AndroidUpnpService bound;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bound = (AndroidUpnpService) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = null;
        }
    };

    public ServiceConnection getServiceConnection() {
        return serviceConnection;
    }

    @Override
    public UpnpService get() {
        AndroidUpnpService service = bound;
        return service == null ? null : service.get();
    }
}
