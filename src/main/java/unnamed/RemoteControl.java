package unnamed;

import android.content.Context;

/** The LAN remote control (RemoteControlManager): started, restarted and stopped with the screen. */
public interface RemoteControl {
    void start(Context context);

    void restart(Context context);

    void dispose();
}
