/*
 * Edits one custom key mapping: which key, on which input device, triggers which action, and
 * whether it fires on a long press. An "rc_key_id" extra loads an existing mapping and its remote
 * control; without the extra, a blank mapping is created. The handlers share the fields rcKey,
 * remoteControl, keyCode and changed. Pressing a key sets the device and code, the spinner sets
 * the action, and save writes the mapping to the store, calls remoteControlService.refresh() and
 * finishes.
 */
package com.telvovia.stbemu.keymap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.telvovia.stbemu.R;
import com.telvovia.stbemu.core.db.impl.models.DBRcKeyDao;
import com.telvovia.stbemu.core.db.impl.models.DBRemoteControlDao;

import unnamed.EntityStore;
import unnamed.RemoteControlKey;
import unnamed.RemoteControlEntity;
import unnamed.KeymapPresenter;
import unnamed.GlobalState;
import unnamed.KeyActionItem;
import unnamed.KeyActionAdapter;
import unnamed.UiUtils;
import unnamed.NewKeymapBinding;
import unnamed.Logger;
import unnamed.DataBindingUtil;
import unnamed.ActivityHelper;
import unnamed.BaseActivity;
import unnamed.ErrorReporter;

public class NewKeymapActivity extends BaseActivity {

	/**
	 * Filled in by the constructor's injection call, like database.
	 */
	public KeymapPresenter remoteControlService;

	public EntityStore database;

	private RemoteControlEntity remoteControl = null;
	private RemoteControlKey rcKey = null;
	private int keyCode;
	/**
	 * Set by a spinner event or a key release. Save refuses to write until it is true.
	 */
	private boolean changed = false;
	private NewKeymapBinding binding;
	private KeyActionAdapter adapter;

	/**
	 * Injection happens at construction, so database is ready before onCreate looks up the key.
	 */
	public NewKeymapActivity() {
		GlobalState.component.injectNewKeymapActivity(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHelper.setup(this);
		setTitle(R.string.key_custom_setup_title);
		binding = DataBindingUtil.setContentView(this, R.layout.new_keymap);
		adapter = new KeyActionAdapter(this);
		binding.actionSpinner.setAdapter(adapter);
		binding.actionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				changed = true;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				changed = true;
			}
		});

		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			// When the extra is present, the key and the remote control are read by id. The screen
			// then starts with the stored key code, device and action.
			if (extras != null && extras.containsKey("rc_key_id")) {
				rcKey = database.findById(RemoteControlKey.class, extras.getLong("rc_key_id"));
				keyCode = rcKey.key;
				remoteControl = database.findById(RemoteControlEntity.class, rcKey.remoteControlId);
			} else {
				rcKey = new RemoteControlKey(null, 0, "", false, false, 0L);
			}
		}
		// Showing the stored device goes through setDevice, which looks it up again by name.
		if (remoteControl != null && remoteControl.getId() != null) {
			setDevice(remoteControl.name, remoteControl.descriptor);
		}
		populateFields();
		binding.cancelButton.setOnClickListener(this::onCancelClicked);
		binding.saveButton.setOnClickListener(this::onSaveClicked);
		binding.resetButton.setOnClickListener(this::onResetClicked);
		binding.deleteButton.setOnClickListener(this::onDeleteClicked);
	}

	private void onCancelClicked(View view) {
		finish();
	}

	private void populateFields() {
		showKeyCode(rcKey.key);
		// Selects the first spinner item whose actionName equals the stored action. If none
		// matches, the spinner keeps its current selection.
		for (int i = 0; i < adapter.getCount(); i++) {
			KeyActionItem actionItem = (KeyActionItem) adapter.getItem(i);
			if (actionItem.actionName.equals(rcKey.action)) {
				binding.actionSpinner.setSelection(i);
				break;
			}
		}
		binding.longPressCheck.setChecked(rcKey.is_long_press);
	}

	/**
	 * Deletes by the loaded id, asks the service to refresh, then closes the editor.
	 */
	private void onDeleteConfirmed(DialogInterface dialog, int which) {
		database.deleteById(RemoteControlKey.class, rcKey.getId());
		remoteControlService.refresh();
		finish();
	}

	private static void onDeleteCancelled(AlertDialog dialog, DialogInterface dialogInterface, int which) {
		dialog.dismiss();
	}

	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
		// This is set even for the navigation keys below, so moving focus alone counts as a
		// change.
		changed = true;
		switch (event.getKeyCode()) {
			// Centre, enter and the four D-pad directions return false, so they still move focus
			// and press buttons in the form. They are never recorded as the mapped key.
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_UP:
				return false;
		}
		// The device that sent the event decides which remote control the mapping belongs to. With
		// no device, the placeholder name "- unknown device -" is used and stored.
		InputDevice device = event.getDevice();
		if (device != null) {
			setDevice(device.getName(), device.getDescriptor());
		} else {
			setDevice("- unknown device -", "");
		}
		// The parameter keyCode shadows the field, and showKeyCode copies it into the field.
		showKeyCode(keyCode);
		return true;
	}

	private void setDevice(String name, String descriptor) {
		binding.deviceName.setText(name);
		// Devices are matched by exact name only. A match keeps its stored descriptor, and the
		// descriptor passed in is used only when a new record is created.
		remoteControl = database.findFirst(RemoteControlEntity.class, DBRemoteControlDao.Properties.Name.eq(name));
		if (remoteControl == null) {
			remoteControl = new RemoteControlEntity();
			remoteControl.name = name;
			remoteControl.descriptor = descriptor;
			// The record is inserted right away, so it exists in the store even if the user then
			// cancels.
			database.insert(remoteControl);
		}
	}

	private void showKeyCode(int keyCode) {
		this.keyCode = keyCode;
		// KeyEvent.keyCodeToString returns a constant name such as "KEYCODE_BACK" for known codes
		// and the bare number for unknown ones. So the parse succeeds only for unknown codes.
		String keyCodeString = KeyEvent.keyCodeToString(keyCode);
		try {
			Integer.parseInt(keyCodeString);
			binding.keyCodeText.setText(keyCodeString);
			binding.hintText.setText("");
		} catch (NumberFormatException e) {
			binding.keyCodeText.setText(keyCodeString);
			// For a known code, for example 4 ("KEYCODE_BACK"), the hint is filled with the
			// numeric value 4.
			binding.hintText.setText(String.format(getString(R.string.hint), keyCode));
		}
	}

	private void onDeleteClicked(View view) {
		// A mapping with no id has never been stored, so there is nothing to delete. The screen
		// shows a toast and closes without asking.
		if (rcKey.getId() == null) {
			UiUtils.showToast(this, getString(R.string.cannot_import_try_remove));
			finish();
			return;
		}
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(getString(R.string.confirm_action));
		alertDialog.setMessage(getString(R.string.confirm_delete_keymap_mapping));
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), this::onDeleteConfirmed);
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (dialogInterface, which) -> onDeleteCancelled(alertDialog, dialogInterface, which));
		alertDialog.show();
	}

	private void onResetClicked(View view) {
		// Reset discards edits. It re-reads the stored mapping, or starts a new blank one when the
		// mapping was never saved.
		if (rcKey.getId() == null) {
			rcKey = new RemoteControlKey(null, 0, "", false, false, 0L);
		} else {
			rcKey = database.findById(RemoteControlKey.class, rcKey.getId());
		}
		populateFields();
	}

	private void onSaveClicked(View view) {
		// Save needs both a change and a remote control. Without them it only shows a toast, but
		// still refreshes and closes below.
		if (!changed || remoteControl == null) {
            UiUtils.showToast(this, getString(R.string.no_action_for_keyevent));
		} else {
			if (rcKey == null) {
				rcKey = new RemoteControlKey();
			}
			rcKey.key = keyCode;
			KeyActionItem actionItem = (KeyActionItem) binding.actionSpinner.getSelectedItem();
			rcKey.action = actionItem.actionName;
			rcKey.is_long_press = binding.longPressCheck.isChecked();
			rcKey.remoteControlId = remoteControl.getId();
			// A mapping saved from this screen is always marked as not default.
			rcKey.is_default = false;
			// A stored mapping is updated in place. A new one is checked for duplicates first.
			if (rcKey.getId() != null) {
				database.save(rcKey);
			} else {
				try {
					// The duplicate check matches on remote control, long-press flag and action,
					// but not on key code. For example, a second key mapped to the same action on
					// the same remote is refused with a toast.
					RemoteControlKey tmp = database.findFirst(RemoteControlKey.class,
							DBRcKeyDao.Properties.RemoteControlId.eq(rcKey.remoteControlId),
							DBRcKeyDao.Properties.Is_long_press.eq(rcKey.is_long_press),
							DBRcKeyDao.Properties.Action.eq(rcKey.action));
					if (tmp == null) {
						database.insert(rcKey);
					} else {
						UiUtils.showToast(this, getString(R.string.too_many_keys));
					}
				} catch (Exception e) {
					// A failure here is reported and logged. Nothing is inserted, and the method
					// still refreshes and finishes.
					ErrorReporter.log(e);
                    Logger.log(e);
				}
			}
		}
		// This runs on every save path, including the toast paths, so the editor always closes
		// after save is pressed.
		remoteControlService.refresh();
		finish();
	}
}
