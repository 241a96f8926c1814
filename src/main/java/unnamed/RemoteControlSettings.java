package unnamed;

/** What the LAN remote control announces and checks (AppSettingsEntity). */
public interface RemoteControlSettings {
    String getRcDeviceName();

    String getRcPassword();
}
