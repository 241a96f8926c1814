package unnamed;

import android.content.Context;

/** Base of SettingsNavigator: keeps the context that the settings screen is opened from. */
public abstract class ActivityNavigator implements UiController {
    protected final Context context;

    protected ActivityNavigator(Context context, TextReader preferences) {
        this.context = context;
    }
}
