/*
 * Stand-in for AppCompat's AlertDialog (not served by Maven Central): the framework's builder.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public final class AlertDialogWrapper {
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
