package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The set-top box's model and firmware image, as a firmware update stores it in the settings; and
 * the description the LAN remote's discovery answers with.
 */
public class DeviceInfo {
    private final transient ProfileStore settings;
    public String deviceId;
    public int port;
    public String androidId;
    public int width;
    public int height;
    public String model;
    public String inputType;
    public String deviceName;

    public DeviceInfo(RemoteControlSettings settings) {
        this.settings = null;
        this.deviceName = settings.getRcDeviceName();
    }

    public JSONObject toJson() {
        try {
            return new JSONObject(GsonHolder.getGson().toJson(this));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public DeviceInfo(ProfileStore settings) {
        this.settings = settings;
    }

    public String getModel() {
        return "MAG250";
    }

    public String getImageVersion() {
        return settings.getString("image_version");
    }

    public String getImageDescription() {
        return settings.getString("image_description");
    }

    public String getImageDate() {
        return settings.getString("image_date");
    }
}
