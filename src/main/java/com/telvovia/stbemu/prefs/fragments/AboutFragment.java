package com.telvovia.stbemu.prefs.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvovia.stbemu.R;

import java.util.Calendar;

import unnamed.AboutBinding;

/**
 * About page built from a bound layout rather than preference XML.
 */
public class AboutFragment extends PreferenceFragment {

    private AboutBinding binding;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AboutBinding.inflate(inflater, container);
        // The year comes from the device clock each time the view is created.
        binding.copyrightText.setText(getString(R.string.copyright, Calendar.getInstance().get(Calendar.YEAR)));
        String summary = binding.summaryText.getText().toString();
        binding.summaryText.setText(summary);
        return binding.root;
    }
}
