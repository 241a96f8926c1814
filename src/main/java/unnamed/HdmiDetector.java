/*
 * Reads the HDMI switch state from the first of three sysfs files that exists. It returns 0 when
 * the file holds a value of zero or less, and 2 in every other case: a positive value, no file, or
 * a read error.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

public final class HdmiDetector {
    public static int getHdmiState() {
        // 2 stands for everything except a confirmed value of zero or less.
        int state = 2;
        try {
            File file = new File("/sys/devices/virtual/switch/hdmi/state");

            if (!file.exists()) {
                file = new File("/sys/class/switch/hdmi/state");
            }

            if (!file.exists()) {
                file = new File("/sys/devices/virtual/switch/hdmi_audio/state");
            }

            if (file.exists()) {
                try (Scanner s = new Scanner(file)) {
                    // Only the first integer in the file is read.
                    int num = s.nextInt();
                    if (num <= 0) {
                        state = 0;
                    }
                } catch (FileNotFoundException noD) {
                    Logger.error("File %s not found or permission denied", file);
                } catch (Exception ex) {
                    Logger.error(ex);
                }
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }

        return state;
    }
}
