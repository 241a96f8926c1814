/*
 * Shows the list of user profiles with an add button. The list is filled by a ProfileListAdapter
 * built from the host activity. Adding a profile is handed to the AppSettings activity that hosts
 * this fragment.
 */
package com.telvovia.stbemu.prefs.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.telvovia.stbemu.R;
import com.telvovia.stbemu.activities.AppSettings;

import unnamed.AccountStore;
import unnamed.EntityStore;
import unnamed.GlobalState;
import unnamed.UiUtils;
import unnamed.ProfileListAdapter;

public class ProfilesFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	public EntityStore database;

	public AccountStore preferences;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Injection runs after super.onCreate, so database and preferences are empty until this
		// line.
		GlobalState.component.injectProfilesFragment(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.profiles, container, false);
		Button addButton = view.findViewById(R.id.extended_profile_btn_add);
		addButton.setOnClickListener(this::onAddClicked);
		ProfileListAdapter adapter = new ProfileListAdapter(getActivity());
		ListView profileList = view.findViewById(R.id.profile_list);
		profileList.setAdapter(adapter);
		// Lets views inside each row take focus, not only the row itself, so their controls can be
		// reached with a D-pad.
		profileList.setItemsCanFocus(true);
		return view;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Any preference change, whatever its key, refreshes the host activity.
		UiUtils.refresh(getActivity());
	}

	/**
	 * The cast requires the fragment to be hosted by AppSettings. Any other host throws
	 * ClassCastException.
	 */
	private void onAddClicked(View view) {
		((AppSettings) getActivity()).addProfile();
	}
}
