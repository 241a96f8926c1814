/*
 * When the device finishes booting, relaunches the main screen if autostart is enabled, and starts
 * the task scheduler on Android versions before 8.
 */
package com.telvovia.stbemu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.telvovia.stbemu.activities.MainActivity;
import com.telvovia.stbemu.services.TaskSchedulerService;

import unnamed.AppSettingsEntity;
import unnamed.GlobalState;
import unnamed.Logger;

public class BootReceiver extends BroadcastReceiver {

    /**
     * Filled by the dependency graph in the constructor, so it is set before onReceive runs.
     */
    public AppSettingsEntity settings;

    public BootReceiver() {
        GlobalState.component.injectBootReceiver(this);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // A null setting counts as off, because only Boolean.TRUE matches.
            if (Boolean.TRUE.equals(settings.getAutostartOnBoot())) {
                try {
                    final Intent startIntent = new Intent(context, MainActivity.class);
                    // This flag is needed because a receiver's context is not an activity.
                    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(startIntent);
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            // From Android 8 (O) on, the scheduler is not started and only an error is logged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(new Intent(context, TaskSchedulerService.class));
            } else {
                Logger.error("Task scheduler service is not supported on Android 8+");
            }
        }
    }
}
