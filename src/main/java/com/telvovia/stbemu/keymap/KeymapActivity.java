/*
 * Shows the list of custom key mappings with an enable switch and an add button. The switch state
 * is passed to the list adapter's reload whenever the switch is toggled and whenever the activity
 * resumes. The add button opens NewKeymapActivity.
 */
package com.telvovia.stbemu.keymap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.telvovia.stbemu.R;

import unnamed.BaseActivity;
import unnamed.DataBindingUtil;
import unnamed.KeymapActivityBinding;
import unnamed.ActivityHelper;

public class KeymapActivity extends BaseActivity {

    private KeymapActivityBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.keymap_activity);
        setTitle(R.string.custom_keys);
        ActivityHelper.setup(this);
        // Each toggle reloads the list with the new state at once, without waiting for a resume.
        binding.enabledSwitch.setOnCheckedChangeListener(this::onCheckedChanged);
        binding.addButton.setOnClickListener(this::onNewKeymapClicked);
    }

    private void onCheckedChanged(CompoundButton view, boolean isChecked) {
        setAdapterEnabled(isChecked);
    }

    private void onNewKeymapClicked(View view) {
        startActivity(new Intent(this, NewKeymapActivity.class));
    }

    /**
     * Reloading here means the list is read again each time the screen comes back to the front,
     * including after returning from NewKeymapActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAdapterEnabled(binding.enabledSwitch.isChecked());
    }

    private void setAdapterEnabled(boolean enabled) {
        binding.keyList.getAdapter().reload(enabled);
    }
}
