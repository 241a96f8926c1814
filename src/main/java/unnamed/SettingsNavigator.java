/*
 * Opens the settings screen and exposes views of an attached MainActivity. attach stores the
 * activity behind a SoftReference, and the view getters return empty until attach runs or after
 * the activity has been collected.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvovia.stbemu.activities.AppSettings;
import com.telvovia.stbemu.activities.MainActivity;

import java.lang.ref.SoftReference;
import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;

public final class SettingsNavigator extends ActivityNavigator {
  /**
   * Starts as a reference to null, so activity() is empty before attach.
   */
  private SoftReference<MainActivity> activityRef = new SoftReference<>(null);

  public SettingsNavigator(Context context, TextReader preferences) {
    super(context, preferences);
  }

  @Override
  public final void openSettings() {
    // FLAG_ACTIVITY_NEW_TASK is required when the activity is started from a non-activity context
    Intent settings = new Intent(context, AppSettings.class);
    // setFlags replaces any existing flags with this one instead of adding to them.
    settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(settings);
  }

  @Override
  public final void attach(Activity activity) {
    // The cast throws ClassCastException for any Activity that is not a MainActivity.
    activityRef = new SoftReference<>((MainActivity) activity);
  }

  private Optional<MainActivity> activity() {
    return Optional.ofNullable(activityRef.get());
  }

  @Override
  public final Optional<View> getVideoView() {
    return activity().map((Function<MainActivity, View>) MainActivity::getVideoView);
  }

  @Override
  public final Optional<View> getPlayerFrame() {
    return activity().map((Function<MainActivity, View>) MainActivity::getPlayerFrame);
  }
}
