/*
 * Extends DeviceJsInterface with power, wake-up, teletext charset, auto frame rate and display
 * calls for page JavaScript. Nothing here keeps state: the two supported-list getters return fixed
 * JSON arrays, the other getters return constants or their argument, and every setter declared
 * here ignores its input.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.List;

public class PowerJsInterface extends DeviceJsInterface {
    public PowerJsInterface(ManagedWebView webView) {
        super(webView);
    }

    @JavascriptInterface
    public String GETTER_JSON_SupportedStandByModes() {
        // Serializes to [0,1,2,3]; the raw list holds boxed Integers, which Gson writes as
        // numbers.
        List arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(0));
        arrayList.add(Integer.valueOf(1));
        arrayList.add(Integer.valueOf(2));
        arrayList.add(Integer.valueOf(3));
        return GsonHolder.getGson().toJson(arrayList);
    }

    @JavascriptInterface
    public int StandByMode() {
        // Always reports mode 0, the first entry of the supported standby list.
        return 0;
    }

    @JavascriptInterface
    public String GETTER_JSON_SupportedWakeUpSources() {
        // Serializes to [0,6].
        List arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(0));
        arrayList.add(Integer.valueOf(6));
        return GsonHolder.getGson().toJson(arrayList);
    }

    @JavascriptInterface
    public String JSON_GetWakeUpSources() {
        // Literal empty JSON array; SetWakeUpSources stores nothing, so this never changes.
        return "[]";
    }

    @JavascriptInterface
    public void SetWakeUpSources(String sources) {
    }

    @JavascriptInterface
    public void ForceTtxCharset(String charset, boolean force) {
    }

    @JavascriptInterface
    public String GetTtxForceCharset() {
        return "";
    }

    @JavascriptInterface
    public void SetDefaultTtxCharset(String charset) {
    }

    @JavascriptInterface
    public String GetDefaultTtxCharset() {
        // Fixed to utf-8; SetDefaultTtxCharset does not affect it.
        return "utf-8";
    }

    @JavascriptInterface
    public void ForceTtxCharsetUltimate(String charset) {
    }

    @JavascriptInterface
    public String GetAutoFrameRateSourcePlayerId(String playerId) {
        // Echoes the given id, so each player is reported as its own source.
        return playerId;
    }

    @JavascriptInterface
    public void SetAutoPowerDownInitAttr(String attributes) {
    }

    @JavascriptInterface
    public void SetAutoPowerDownTime(int time) {
    }

    @JavascriptInterface
    public void SetDisplayMode(String mode, boolean z) {
    }
}
