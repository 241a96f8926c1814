/*
 * Shows the player settings page with one button. The button opens AppSettings showing
 * MpvSettingsFragment as a single page, without the header list.
 */
package com.telvovia.stbemu.prefs.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvovia.stbemu.R;
import com.telvovia.stbemu.activities.AppSettings;

import unnamed.MpvSettingsFragment;
import unnamed.PlayerSettingsBinding;
import unnamed.DataBindingUtil;

public class PlayerSettingsFragment extends PreferenceFragment {

	private PlayerSettingsBinding binding;

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.player_settings, container);
		binding.settingsButton.setOnClickListener(this::onSettingsClicked);
		return binding.root;
	}

	private void onSettingsClicked(View view) {
		Intent settings = new Intent(getActivity(), AppSettings.class);
		// PreferenceActivity reads these extras to open the named fragment directly.
		settings.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, MpvSettingsFragment.class.getName());
		// The titles are passed as string resource ids, not as text.
		settings.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT_TITLE, R.string.pref_mpv_settings_title);
		settings.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT_SHORT_TITLE, R.string.pref_mpv_settings_title);
		// EXTRA_NO_HEADERS hides the header list, so only the mpv settings fragment appears.
		settings.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
		startActivity(settings);
	}
}
