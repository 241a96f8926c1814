/*
 * Assigns the entity store that a KeyMapAdapter uses for loading and deleting keys.
 */
package unnamed;

public final class KeyMapAdapterInjector {

  public static void injectSession(KeyMapAdapter target, EntityStore session) {
    target.session = session;
  }
}
