package unnamed;

/** One audio track as GetAudioPIDsEx lists it: a PidInfo with its type (the track's MIME type). */
public class PidInfoEx extends PidInfo {
    public String type;

    public PidInfoEx(int pid, String name, String[] lang, String type) {
        super(pid, name, lang);
        this.type = type;
    }
}
