package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.model.Constants;

/**
 * Stand-in for Cling's AndroidUpnpServiceImpl (Cling is served by no registry): a bound Android
 * service that runs a jUPnP control point. Its SSDP search goes to the address in the default
 * shared preference {@link #SEARCH_ADDRESS} ("host:port", the UPnP multicast group by default).
 * Own code.
 */
public class AndroidUpnpServiceImpl extends Service {
    public static final String SEARCH_ADDRESS = "upnp_search_address";

    protected UpnpService upnpService;
    protected final IBinder binder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        String address = PreferenceManager.getDefaultSharedPreferences(this).getString(SEARCH_ADDRESS,
                Constants.IPV4_UPNP_MULTICAST_GROUP + ":" + Constants.UPNP_MULTICAST_PORT);
        upnpService = new UpnpServiceImpl(new AndroidUpnpServiceConfiguration(address));
        upnpService.startup();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        upnpService.shutdown();
        super.onDestroy();
    }

    protected class LocalBinder extends Binder implements AndroidUpnpService {
        @Override
        public UpnpService get() {
            return upnpService;
        }
    }
}
