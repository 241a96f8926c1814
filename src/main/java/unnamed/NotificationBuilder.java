/*
 * Wraps Notification.Builder with the few setters the PVR service uses, each of which returns this
 * for chaining. On API 26 and later the constructor first creates the "pvr" channel that the
 * builder needs. build attaches contentIntent as its last step.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/** Notification builder of the PVR service (NotificationCompat.Builder's part it calls). */
public final class NotificationBuilder {
    private NotificationBuilder() {
    }

    public static final class Builder {
        private static final String CHANNEL = "pvr";
        private final Notification.Builder builder;
        /** Opened when the notification is touched; null for none. */
        public PendingIntent contentIntent;

        /** priority: the notification's priority (0 default). */
        public Builder(Context context, byte priority) {
            // NotificationManager accepts creating a channel whose id already exists, so each new
            // Builder can repeat this call; low importance means the notification makes no sound.
            if (Build.VERSION.SDK_INT >= 26) {
                context.getSystemService(NotificationManager.class).createNotificationChannel(
                        new NotificationChannel(CHANNEL, "PVR", NotificationManager.IMPORTANCE_LOW));
                builder = new Notification.Builder(context, CHANNEL);
            } else {
                builder = new Notification.Builder(context);
            }
            // Below API 26 this priority ranks the notification; from 26 on, the channel's
            // importance does instead. The byte widens to int, so 0 is PRIORITY_DEFAULT.
            builder.setPriority(priority);
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public Notification build() {
            // contentIntent is read only here, so it can be set at any time before build; null
            // gives the notification no tap action.
            return builder.setContentIntent(contentIntent).build();
        }
    }
}
