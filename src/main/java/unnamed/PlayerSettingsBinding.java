/*
 * Finds the player_settings layout's settings button once and keeps the root view beside it for
 * the fragment.
 */
package unnamed;

import android.view.View;

import com.telvovia.stbemu.R;

/** The views of layout player_settings (PlayerSettingsFragment). */
public final class PlayerSettingsBinding {
    public final View root;
    public final View settingsButton;

    PlayerSettingsBinding(View root) {
        this.root = root;
        settingsButton = root.findViewById(R.id.settings_button);
    }
}
