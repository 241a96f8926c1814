package unnamed;

/** Answers the set-top box's RDir queries (SerialNumber, MACAddress, Model, ...) from the profile. */
public class RdirHandler {
    private final ProfileStore preferences;
    private final DeviceInfo deviceInfo;

    public RdirHandler(ProfileStore preferences, DeviceInfo deviceInfo) {
        this.preferences = preferences;
        this.deviceInfo = deviceInfo;
    }

    /** The answer to a query; "" for one it does not know. */
    public String execute(String cmd) {
        switch (cmd.split(" ")[0]) {
            case "SerialNumber":
                return preferences.getString("portal_serial_number");
            case "MACAddress":
                return preferences.getString("portal_mac");
            case "HardwareVersion":
                return preferences.getString("hardware_version");
            case "Vendor":
                return preferences.getString("hardware_vendor");
            case "Model":
                return deviceInfo.getModel();
            case "ImageVersion":
                return deviceInfo.getImageVersion();
            case "ImageDescription":
                return deviceInfo.getImageDescription();
            case "ImageDate":
                return deviceInfo.getImageDate();
            case "GetCurrentBank":
                return "0";
            default:
                return "";
        }
    }

    /** The answer as a number; 0 when it is none. */
    public int executeForInt(String cmd) {
        try {
            return Integer.parseInt(execute(cmd).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
