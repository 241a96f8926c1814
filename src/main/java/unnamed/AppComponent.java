/*
 * Declares the graph's public surface. The inject methods fill fields of activities, fragments,
 * services, receivers and adapters. The getters hand out shared objects. The nested builder
 * collects the context and the App, and withDefaults supplies the remaining default, before
 * build(). In the implementation shown, most getters and injections resolve through
 * DoubleCheck-cached providers, so repeated calls return the same instance.
 */
package unnamed;

import android.content.Context;

import com.telvovia.stbemu.App;
import com.telvovia.stbemu.activities.AppSettings;
import com.telvovia.stbemu.activities.MainActivity;
import com.telvovia.stbemu.keymap.NewKeymapActivity;
import com.telvovia.stbemu.prefs.fragments.CommonSettingsFragment;
import com.telvovia.stbemu.prefs.fragments.ProfilesFragment;
import com.telvovia.stbemu.prefs.fragments.UpdateSettingsFragment;
import com.telvovia.stbemu.receiver.BootReceiver;
import com.telvovia.stbemu.services.TaskSchedulerService;

/**
 * Provides app-wide services
 */
public interface AppComponent {

    void injectApp(App app);
    void injectMainActivity(MainActivity activity);
    void injectAppSettings(AppSettings settings);

    void injectNewKeymapActivity(NewKeymapActivity activity);
    void injectCommonSettingsFragment(CommonSettingsFragment fragment);
    void injectProfilesFragment(ProfilesFragment fragment);
    void injectUpdateSettingsFragment(UpdateSettingsFragment fragment);
    void injectTaskSchedulerService(TaskSchedulerService service);
    void injectBootReceiver(BootReceiver receiver);

    void injectKeyMapAdapter(KeyMapAdapter keyMapAdapter);
    void injectProfileListAdapter(ProfileListAdapter adapter);

    EntityStore getPreferences();
    NetworkInfoProvider getNetworkInfoProvider();
    UiController getUiController();
    ActivityController getActivityController();
    ExtendedWebViewManager getExtendedWebViewManager();
    ItemsSource getItemsSource();
    UpnpHolder getUpnpHolder();
    PlayerSettings getPlayerSettings();
    AccountStore getAccountStore();
    ConfigProvider getConfigProvider();
    PlayerHost getPlayerHost();
    /**
     * The implementation returns the same cached object here as from getRemoteControlSettings.
     */
    AppSettingsEntity getDeviceSettings();
    RemoteControlSettings getRemoteControlSettings();
    ChannelPlayerChoiceFactory getChannelPlayerChoiceFactory();
    App getApp();

    /**
     * build() in the implementation throws IllegalStateException unless context, app and
     * withDefaults were all called first; the order of those calls does not matter.
     */
    interface Builder {
        Builder withDefaults();
        Builder app(App app);
        Builder context(Context context);
        AppComponent build();
    }
}
