/*
 * Collects the context, activity, user account and app component through chained with-calls. build
 * then passes them to Listener's package-private constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/** Builds the Listener that MainActivity gives the web view manager. */
public final class PlayerBuilder {
    private Context context;
    private Activity activity;
    private UserAccount user;
    private AppComponent component;

    public static PlayerBuilder builder() {
        return new PlayerBuilder();
    }

    public PlayerBuilder withContext(Context context) {
        this.context = context;
        return this;
    }

    public PlayerBuilder withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PlayerBuilder withUser(UserAccount user) {
        this.user = user;
        return this;
    }

    public PlayerBuilder withComponent(AppComponent component) {
        this.component = component;
        return this;
    }

    /**
     * A field that was never set reaches Listener as null; PortalWebView.getActivity then falls
     * back to its own context when the activity is null.
     */
    public Listener build() {
        return new Listener(context, activity, user, component);
    }
}
