/*
 * Declares start, stop, pause, resume and dispose callbacks for an implementer.
 */
package unnamed;

public interface ActionHandler {
  void onStart();

  void onStop();

  void onPause();

  void onResume();

  void dispose();
}
