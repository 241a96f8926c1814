package unnamed;

/** The set-top box's model and firmware image, as a firmware update stores it in the settings. */
public class DeviceInfo {
    private final ProfileStore settings;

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
