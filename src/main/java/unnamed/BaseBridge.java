package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the JavaScript objects a portal web view carries: holds the view and hands the bridges
 * the app's services. init runs once the bridge is added to the page, release when the view goes.
 */
public class BaseBridge implements Bridge {
    protected final ManagedWebView webView;
    protected final org.fourthline.cling.android.AndroidUpnpService upnpService = new UpnpHolder();
    protected final UpnpMounts upnpRegistry = new UpnpMounts();

    // The set-top-box API's services (StbJsBridge chain): the app's ones from its component once
    // App has started past its check (GlobalState.component), the others made for this page.
    protected final PortalWebView videoView;
    protected PlayerHost playerHost;
    protected UiController uiHelper;
    protected ItemsSource streamSource;
    protected AppSettingsEntity prefs;
    protected final DialogScope alertDialogWrapper;
    protected final CasController casController = new CasController();
    protected final ShellHelper shellHelper = new ShellHelper();
    protected final PathRoots pathRoots;
    protected final NetworkInfoProvider dhcpProvider;
    private AccountStore accounts;
    private EntityStore database;
    private final Map<String, Object> config = new HashMap<>();
    private PluginHost storageManager;
    private VolumeControl volumeControl;

    public BaseBridge(ManagedWebView webView) {
        this.webView = webView;
        videoView = webView instanceof PortalWebView ? (PortalWebView) webView : null;
        AppComponent component = GlobalState.component;
        playerHost = component.getPlayerHost();
        uiHelper = component.getUiController();
        streamSource = component.getItemsSource();
        prefs = component.getDeviceSettings();
        accounts = component.getAccountStore();
        database = component.getPreferences();
        alertDialogWrapper = new DialogScope(uiHelper);
        pathRoots = new PathRoots(getContext());
        dhcpProvider = new NetworkInfoProvider(getContext());
    }

    public void init() {
    }

    public void release() {
    }

    public Context getContext() {
        return webView.getContext();
    }

    public Activity getActivity() {
        return webView.getActivity();
    }

    public WebViewManager getWebViewManager() {
        return webView.getManager();
    }

    /** The player now playing for the page. */
    public ChannelSpec getPlayer() {
        return playerHost.getCurrentPlayer();
    }

    /** The active profile's portal data kept under the tag. */
    private ProfileStore profileData(String tag) {
        return new ProfileDataStore(new Profile(database, accounts.getUser()), tag);
    }

    /** The profile's set-top-box settings (MAC, serial number, device ids, proxy). */
    public ProfileStore getPreferences() {
        return profileData("prefs");
    }

    /** The set-top-box environment (GetEnv/SetEnv, RDir getenv/setenv). */
    public ProfileStore getEnvStore() {
        return profileData("env");
    }

    public ProfileStore getConfigStore() {
        return profileData("config");
    }

    public ProfileStore getUserDataStore() {
        return profileData("userdata");
    }

    public ProfileStore getAttributeStore() {
        return profileData("attributes");
    }

    /** The profile's settings: the firmware image (DeviceInfo) and time shift. */
    public ProfileStore getSettings() {
        return profileData("settings");
    }

    /** The window manager's init attributes (web-face, keyboard). */
    public ProfileStore getWindowSettings() {
        return profileData("window");
    }

    /** The page's local storage (stbStorage). */
    public ProfileDataStore getLocalStorage() {
        return (ProfileDataStore) profileData("localStorage");
    }

    /** The active profile and the app's settings. */
    public AccountStore getAccountStore() {
        return accounts;
    }

    /** The page's settings that last as long as the page (GetDefaultUpdateUrl, SetScreenSaverTime). */
    public Map<String, Object> getConfig() {
        return config;
    }

    public synchronized PluginHost getStorageManager() {
        if (storageManager == null) {
            storageManager = new StorageManager(getContext(), pathRoots);
        }
        return storageManager;
    }

    /** The model and firmware image, as a firmware update stores them in the profile's "settings". */
    public DeviceInfo getDeviceInfo() {
        return new DeviceInfo(profileData("settings"));
    }

    public RdirHandler getRdirHandler() {
        return new RdirHandler(getPreferences(), getDeviceInfo());
    }

    public synchronized VolumeControl getVolumeControl() {
        if (volumeControl == null) {
            volumeControl = new VolumeControl(getContext());
        }
        return volumeControl;
    }
}
