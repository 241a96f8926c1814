package unnamed;

/** One audio or subtitle track as GetAudioPIDs / GetSubtitlePIDs list it. */
public class PidInfo {
    public int pid;
    public String name;
    public String[] lang;

    public PidInfo(int pid, String name, String[] lang) {
        this.pid = pid;
        this.name = name;
        this.lang = lang;
    }
}
