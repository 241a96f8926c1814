package unnamed;

/** Runs a shell command line; true when it ends with status 0. */
public class ShellHelper {
    public boolean run(String cmd) {
        try {
            return Runtime.getRuntime().exec(new String[] {"sh", "-c", cmd}).waitFor() == 0;
        } catch (Exception e) {
            Logger.error(e);
            return false;
        }
    }
}
