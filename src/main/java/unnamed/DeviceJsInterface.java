/*
 * Exposes set-top-box device calls to page JavaScript through @JavascriptInterface methods,
 * layered on NetworkJsInterface. Two values are kept per instance: the LED mode, which
 * SetLedIndicatorMode writes and GetLedIndicatorState reports back as JSON, and the file-extension
 * filter, which SetListFilesExt replaces and the acceptsFileName override reads. Speed goes to the
 * player and the screen-saver delay goes into the config, while the teletext charset, screen-saver
 * URL and HLS calls are fixed stubs.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;

public class DeviceJsInterface extends NetworkJsInterface {
    /**
     * Empty means no filtering; it may hold a fixed-size Arrays.asList view, so it is only ever
     * replaced, never added to.
     */
    private List<String> fileExtensions = new ArrayList<>();
    /**
     * Starts at 1 and is stored without range checks; it is only echoed back in the LED JSON.
     */
    private int ledMode = 1;

    public DeviceJsInterface(ManagedWebView webView) {
        super(webView);
    }

    @JavascriptInterface
    public String GetLedIndicatorState() {
        // Before any SetLedIndicatorMode call this serializes levelBase 0, levelBlink 0 and mode
        // 1.
        return GsonHolder.getGson().toJson(new LedState(this.ledMode));
    }

    @JavascriptInterface
    public void SetLedIndicatorMode(int mode) {
        this.ledMode = mode;
    }

    @JavascriptInterface
    public void SetListFilesExt(String extensions) {
        // Space-separated list of extensions; a null argument clears the filter.
        this.fileExtensions = (List<String>) Optional.ofNullable(extensions)
                .map((Function<String, String[]>) value -> splitExtensions(value))
                .map((Function<String[], List>) Arrays::asList)
                .orElseGet(ArrayList::new);
    }

    /**
     * Splits on single spaces, so "mp4 mkv" yields ["mp4", "mkv"].
     */
    private static String[] splitExtensions(String extensions) {
        return extensions.split(" ");
    }

    /**
     * Plain suffix test with no dot added: the entry mp4 accepts movie.mp4, and an empty filter
     * accepts every name.
     */
    @Override
    protected final boolean acceptsFileName(String fileName) {
        if (this.fileExtensions.isEmpty()) {
            return true;
        }
        for (String extension : this.fileExtensions) {
            if (fileName.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    @JavascriptInterface
    public void SetScreenSaverTime(int delay) {
        // Stored as a boxed Integer under ssaverDelay, with no check on the value.
        getConfig().put("ssaverDelay", Integer.valueOf(delay));
    }

    @JavascriptInterface
    public int SetSpeed(int speed) {
        getPlayer().setSpeed(speed);
        // Reports 0 whatever setSpeed does.
        return 0;
    }

    @JavascriptInterface
    public void SetScreenSaverImplUrl(String url) {
    }

    @JavascriptInterface
    public String DefaultTtxSubCharset() {
        return "";
    }

    @JavascriptInterface
    public String ForceTtxSubCharset() {
        return "";
    }

    @JavascriptInterface
    public String GetHLSInfo() {
        // Serializes a fresh HlsInfo, so the result always has currentVariant 0 and an empty
        // variants list.
        return GsonHolder.getGson().toJson(new HlsInfo());
    }

    static final class HlsInfo {
        @SerializedName("currentVariant")
        public int currentVariant;

        @SerializedName("variants")
        List<String> variants = new ArrayList();

        private HlsInfo() {
        }
    }

    static final class LedState {
        @SerializedName("levelBase")
        int levelBase = 0;
        @SerializedName("levelBlink")
        int levelBlink = 0;
        @SerializedName("mode")
        int mode = 0;

        /**
         * Only mode varies; both levels are set to 0.
         */
        LedState(int mode) {
            this.mode = mode;
            this.levelBase = 0;
            this.levelBlink = 0;
        }
    }
}
