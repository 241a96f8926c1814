package unnamed;

/** What the LAN remote control announces and checks (AppSettings2). */
public interface Captioned {
    String getRcDeviceName();

    String getRcPassword();
}
