/*
 * Exposes time-shift calls to page JavaScript. Only the on/off switch, the folder and the maximum
 * duration have any effect, each written through getSettings() under ts_on, ts_path and ts_time.
 * The remaining calls accept their arguments and do nothing, and every call that returns an int
 * reports 0.
 */
package unnamed;

import android.webkit.JavascriptInterface;

public class TimeShiftBridge extends BaseBridge {
    public String timeShiftName = "TimeShift";
    public TimeShiftBridge(ManagedWebView webView) {
        super(webView);
    }

    @JavascriptInterface
    public void EnterTimeShift() {
    }

    @JavascriptInterface
    public void ExitTimeShift() {
    }

    @JavascriptInterface
    public void ExitTimeShiftAndSave() {
    }

    @JavascriptInterface
    public void ExitTimeShiftAndSaveDuration(String s, int i) {
    }

    @JavascriptInterface
    public void SetTimeShiftSlidingMode(int mode) {
    }

    @JavascriptInterface
    public void TimeShiftOn() {
        // Writes true under ts_on. TimeShiftOff writes false to the same key, so whichever call
        // comes last wins.
        getSettings().putBoolean("ts_on", true);
    }

    @JavascriptInterface
    public void TimeShiftOff() {
        getSettings().putBoolean("ts_on", false);
    }

    @JavascriptInterface
    public void SetSlidingMode(boolean enabled) {
    }

    @JavascriptInterface
    public void SetTimeShiftFolder(String folder) {
        getSettings().putString("ts_path", folder);
    }

    @JavascriptInterface
    public void SetTimeShiftDurationMax(int duration) {
        // SetMaxDuration writes the same ts_time key, so each of the two calls overwrites the
        // value the other stored.
        getSettings().putInt("ts_time", duration);
    }

    @JavascriptInterface
    public void SetMaxDuration(int duration) {
        getSettings().putInt("ts_time", duration);
    }

    @JavascriptInterface
    public int TimeShiftEnter(int i) {
        return 0;
    }

    @JavascriptInterface
    public int TimeShiftExit() {
        return 0;
    }

    @JavascriptInterface
    public int TimeShiftExitAndSave(String save, String cancel) {
        return 0;
    }

    @JavascriptInterface
    public int TimeShiftExitAndSaveDuration(String save, String cancel, int duration) {
        return 0;
    }
}
