package unnamed;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.telvovia.stbemu.R;

/**
 * The mpv player's settings page, which AppSettings shows alone from PlayerSettingsFragment. The
 * mpv player keeps no settings (its table has no column besides the id), so the page lists none.
 */
public class MpvSettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.mpv_settings);
    }
}
