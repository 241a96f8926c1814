package unnamed;

/** The versions the set-top box reports in Version(): its JS API, STB API and player engine. */
public final class BaseMagConfig {
    private BaseMagConfig() {
    }

    public static String getHardwareId() {
        return "328";
    }

    public static String getFirmwareId() {
        return "134";
    }

    public static String getChipId() {
        return "0x566";
    }
}
