package unnamed;

/**
 * All fields are final and set only by the constructor, which does no null checks.
 */
public final class BluetoothConfig {
    @ConfigField(name = "enable")
    public final boolean enabled;
    @ConfigField(name = "deviceName")
    public final String deviceName;
    @ConfigField(name = "password")
    public final String password;

    public BluetoothConfig(boolean enabled, String deviceName, String password) {
        this.enabled = enabled;
        this.deviceName = deviceName;
        this.password = password;
    }
}
