/*
 * Sets the entity store and the remote-control service fields of a NewKeymapActivity, with one
 * static setter per field.
 */
package unnamed;

import com.telvovia.stbemu.keymap.NewKeymapActivity;

public final class KeymapActivityInjector {

  public static void injectSession(NewKeymapActivity target,
      EntityStore database) {
    target.database = database;
  }

  public static void injectPresenter(NewKeymapActivity target,
      ExtendedWebViewManager remoteControlService) {
    target.remoteControlService = remoteControlService;
  }
}
