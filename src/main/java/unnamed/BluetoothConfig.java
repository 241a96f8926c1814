/*
 * Immutable Bluetooth settings read through Gson, where the JSON key "enable" fills the field
 * enabled.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class BluetoothConfig {
    @SerializedName("enable")
    public final boolean enabled;
    @SerializedName("deviceName")
    public final String deviceName;
    @SerializedName("password")
    public final String password;

    public BluetoothConfig(boolean enabled, String deviceName, String password) {
        this.enabled = enabled;
        this.deviceName = deviceName;
        this.password = password;
    }
}
