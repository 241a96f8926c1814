package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.telvovia.stbemu.R;

import java.util.List;

/**
 * The profiles (DbProfile rows) of ProfilesFragment's list: a row shows a profile's name, checked
 * when it is the active one; choosing a row makes its profile the active one, the row's remove
 * button deletes it.
 */
public class ProfileListAdapter extends BaseAdapter {
    public AccountStore accountStore;
    public AppPreferences profileRepository;

    private final Context context;
    private final List<DbProfile> profiles;

    public ProfileListAdapter(Context context) {
        this.context = context;
        GlobalState.component.injectProfileListAdapter(this);
        profiles = profileRepository.findAll(DbProfile.class);
    }

    @Override
    public int getCount() {
        return profiles.size();
    }

    @Override
    public DbProfile getItem(int position) {
        return profiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return profiles.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.profile_item, parent, false);
        DbProfile profile = profiles.get(position);
        RadioButton active = row.findViewById(R.id.profile_active);
        active.setText(profile.name);
        active.setChecked(profile.getId().equals(accountStore.getUser().getId()));
        active.setOnClickListener(v -> select(profile));
        row.findViewById(R.id.profile_remove).setOnClickListener(v -> remove(profile));
        return row;
    }

    /** The settings row names the profile; the store reads it again. */
    private void select(DbProfile profile) {
        AppSettingsEntity settings = accountStore.getPreferences();
        settings.setProfileId(profile.getId());
        profileRepository.save(settings);
        accountStore.clear();
        notifyDataSetChanged();
    }

    /** Without the active profile, the store makes the first one left active (or a new one). */
    private void remove(DbProfile profile) {
        profileRepository.delete(profile);
        profiles.remove(profile);
        accountStore.clear();
        notifyDataSetChanged();
    }
}
