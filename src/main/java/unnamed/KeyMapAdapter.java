/*
 * Shows stored remote-control key mappings in a RecyclerView, one row per key. reload reads every
 * remote control from the injected store, collects its keys and turns each into a KeyMapItem, and
 * the adapter binds those items to rows. Tapping a row opens the key editor for that key's id. A
 * long press asks for confirmation, then deletes the key from the store and from the list.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvovia.stbemu.R;
import com.telvovia.stbemu.core.db.impl.models.DBRcKeyDao;
import com.telvovia.stbemu.keymap.NewKeymapActivity;

import java.util.ArrayList;
import java.util.List;
import com.annimon.stream.Stream;

public final class KeyMapAdapter extends RecyclerView.Adapter<KeyMapAdapter.KeyViewHolder> {
  /**
   * Backing list for the rows; reload replaces its contents while holding its lock.
   */
  final List<KeyMapItem> items = new ArrayList<KeyMapItem>();
  /**
   * Set by KeyMapAdapterInjector during construction; reload and deleteItem need it non-null.
   */
  protected EntityStore session;

  @Override
  public final void onBindViewHolder(KeyViewHolder holder, int position) {
    holder.binding.setItem(this.items.get(position));
  }

  public KeyMapAdapter() {
    // Injection runs in the constructor so that session is set before the first reload.
    GlobalState.component.injectKeyMapAdapter(this);
  }

  /**
   * When backupDefaults is true every key of each remote control is listed; when false, keys
   * flagged as default are left out. Rows follow the order of remote controls as returned by the
   * store, then the order of each one's keys.
   */
  public final void reload(boolean backupDefaults) {
    List<RemoteControlEntity> remoteControls = this.session.findAll(RemoteControlEntity.class);
    synchronized (this.items) {
      this.items.clear();
      this.items.addAll(Stream.of(remoteControls)
          .map(remoteControl -> loadKeys(backupDefaults, remoteControl))
          .flatMap(Stream::of)
          .map(key -> toKeyMapItem(key))
          .toList());
    }

    // A full refresh is used because the list may have changed in size and order.
    notifyDataSetChanged();
  }

  private static KeyMapItem toKeyMapItem(RemoteControlKey key) {
    // keyCodeToString turns the stored Android key code into its constant name, e.g. 4 becomes
    // KEYCODE_BACK.
    return new KeyMapItem(key.getId(), KeyEvent.keyCodeToString(key.key), key.action, key.is_long_press);
  }

  @Override
  public final int getItemCount() {
    return this.items.size();
  }

  @Override public final KeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    KeyItemBinding binding = KeyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
    return new KeyViewHolder(binding);
  }

  private List<RemoteControlKey> loadKeys(boolean backupDefaults, RemoteControlEntity remoteControl) {
    return backupDefaults
        ? this.session.queryWhere(RemoteControlKey.class, DBRcKeyDao.Properties.RemoteControlId.eq(remoteControl.getId()))
        : this.session.queryWhere(RemoteControlKey.class, DBRcKeyDao.Properties.RemoteControlId.eq(remoteControl.getId()),
          DBRcKeyDao.Properties.Is_default.eq(false));
  }

  final class KeyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private KeyItemBinding binding;
    private Context context;

    KeyViewHolder(KeyItemBinding binding) {
      super(binding.rootView);
      this.binding = binding;
      this.context = binding.rootView.getContext();
      binding.rootView.setOnClickListener(this);
      binding.rootView.setOnLongClickListener(this);
    }

    @Override public final void onClick(View v) {
      KeyMapItem item = this.binding.getItem();
      // A row with no bound item only logs a message and does nothing else.
      if (item == null) {
        Logger.logMessage("Item not found");
        return;
      }
      Intent intent = new Intent(this.context, NewKeymapActivity.class);
      // The editor receives the key's database id under the rc_key_id extra.
      intent.putExtra("rc_key_id", item.keyId);
      this.context.startActivity(intent);
    }

    @Override public final boolean onLongClick(View v) {
      KeyMapItem item = this.binding.getItem();
      if (item == null) {
        Logger.logMessage("Item not found");
        // Returning true consumes the long press, so no click follows it.
        return true;
      }
      android.app.AlertDialog.Builder dialogBuilder = new AlertDialogWrapper.Builder(this.context)
          .setTitle(R.string.delete_key_title).setMessage(R.string.delete_key_msg)
          .setPositiveButton(R.string.btn_ok, (dialog, which) -> this.deleteItem(item, dialog, which))
          .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dismissDialog(dialog, which));

      dialogBuilder.create().show();
      return true;
    }

    private void deleteItem(KeyMapItem item, DialogInterface dialog, int which) {
      // The key is deleted from the store first, then found in the list by equals, which compares
      // id, name, action and the long-press flag.
      KeyMapAdapter.this.session.deleteById(RemoteControlKey.class, Long.valueOf(item.keyId));

      int index = KeyMapAdapter.this.items.indexOf(item);
      KeyMapAdapter.this.items.remove(index);
      // Only this row is animated out, instead of the whole list being refreshed.
      notifyItemRemoved(index);

      dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
      dialog.dismiss();
    }
  }
}
