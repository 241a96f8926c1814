/*
 * Runs a firmware update flow for page JavaScript. startCheck fetches an image header on a
 * background task and parses its date, version and description. startUpdate saves those values in
 * settings and sets progress to 20, and each getPercents poll then advances progress by 20 until
 * it reaches 100, when the page is reloaded. The three fields state, percent and status carry the
 * flow between calls, and the background task also writes status.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import com.annimon.stream.Optional;

public class FirmwareUpdateBridge extends
        BaseBridge {

    private int percent = 0;
    /**
     * 0 before any call, 2 after startCheck, and 1 after startUpdate or once the check message has
     * been read.
     */
    private int state = 0;
    ImageInfo imageInfo = new ImageInfo();
    /**
     * Starts at 21. startCheck and fetch set it to 23, a successful fetch sets 21, a failed fetch
     * 27, startUpdate 6, and reaching 100 percent sets 16. It is volatile because fetch writes it
     * from the AsyncTask worker thread.
     */
    volatile int status = 21;


    public FirmwareUpdateBridge(ManagedWebView webView) {
        super(webView);
    }

    @JavascriptInterface
    public String getStatusStr() {
        String statusStr = "";
        if (this.state == 0) {
            statusStr = "";
        }
        // "File check finished" is returned once, as soon as startCheck has run, whether or not
        // the fetch is done. Switching to state 1 makes the next call report by percent instead.
        if (this.state == 2) {
            statusStr = "File check finished";
            state = 1;
        } else if (this.state == 1) {
            // 0 reads as "IDLE", 1 to 99 as "Updating...", and 100 as "Finished". State 0 yields
            // an empty string.
            if (this.percent == 0) {
                statusStr = "IDLE";
            } else if (this.percent > 0 && this.percent < 100) {
                statusStr = "Updating...";
            } else if (this.percent == 100) {
                statusStr = "Finished";
            }
        }

        return statusStr;
    }

    @JavascriptInterface
    public int getStatus() {
        return status;
    }

    @JavascriptInterface
    public int getPercents() {
        // Returns the value from before the step. After startUpdate the polls return 20, 40, 60
        // and 80. The fourth poll reaches 100, sets status 16 and posts a reload, and every later
        // poll returns 100 and posts another reload.
        int percentBefore = this.percent;
        if (this.percent < 100) {
            this.percent += 20;
        }
        if (this.percent == 100) {
            this.status = 16;
            // The reload must run on the main thread, but this method is called from the
            // JavaScript interface thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(this::onUpdateFinished);
        }
        return percentBefore;
    }

    private void onUpdateFinished() {
        webView.reload();
    }

    @JavascriptInterface
    public int getActiveBank() {
        // The active bank number comes from the rdir handler's "GetCurrentBank" command.
        return getRdirHandler().executeForInt("GetCurrentBank");
    }

    @JavascriptInterface
    public int GetFlashBankCount() {
        return 2;
    }

    @JavascriptInterface
    public void startCheck(String url) { // This method emulates upgrade api call
        // State and status are set before the task starts, so polls show the check at once.
        state = 2;
        this.status = 23;

        ImageInfoFetchTask longOperationTask = new ImageInfoFetchTask();
        longOperationTask.execute(new String[]{url});
    }

    final class ImageInfoFetchTask extends AsyncTask {

        /**
         * Reads lines until "Start data..." or end of stream. Each prefix is cut off by its length
         * (5, 14 or 18), so "Image Version: 2.1" stores " 2.1" with its leading space. A field
         * missing from the header keeps its earlier value.
         */
        private String fetch(String... params) {
            BufferedReader in = null;
            try {
                status = 23;
                URL url = new URL(params[0]);
                URLConnection conn = url.openConnection();
                conn.connect();

                in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    if (inputLine.startsWith("Date:")) {
                        imageInfo.date = inputLine.substring(5);
                    } else if (inputLine.startsWith("Image Version:")) {
                        imageInfo.version = inputLine.substring(14);
                    } else if (inputLine.startsWith("Image Description:")) {
                        imageInfo.description = inputLine.substring(18);
                    }
                    if (inputLine.startsWith("Start data...")) {
                        break;
                    }
                }
                in.close();
                status = 21;
            } catch (Exception e) {
                IoUtils.closeQuietly(in);
                Logger.error(e);
                // Any failure, including a malformed URL or a connection error, closes the reader
                // quietly and leaves 27 in status.
                status = 27;
            }
            return "";
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The raw AsyncTask passes its parameter array unchanged, and startCheck supplies a
            // String[], so this cast holds.
            return fetch((String[])objects);
        }
    }


    @JavascriptInterface
    public String getImageVersionStr() {
        // Until a check has parsed the field, the value reads as an empty string.
        return Optional.ofNullable(imageInfo.version).orElse("");
    }

    @JavascriptInterface
    public String getImageDateStr() {
        return Optional.ofNullable(imageInfo.date).orElse("");

    }

    @JavascriptInterface
    public String getImageDescStr() {
        return Optional.ofNullable(imageInfo.description).orElse("");
    }

    @JavascriptInterface
    public void startUpdate(int bank, String uri) {
        // bank and uri are ignored. Setting percent to 20 makes the first getPercents poll return
        // 20.
        state = 1;
        this.status = 6;
        percent = 20;

        // Settings are written only when all three header values were parsed, otherwise the stored
        // values stay as they were.
        if (imageInfo.version != null && imageInfo.description != null && imageInfo.date != null) {
            getSettings().putString("image_version", imageInfo.version);
            getSettings().putString("image_description", imageInfo.description);
            getSettings().putString("image_date", imageInfo.date);
        }
    }

    @JavascriptInterface
    public void startAutoUpdate(String s, boolean b) {
    }

    @JavascriptInterface
    public void eventProgress() {

    }

    @JavascriptInterface
    public void eventStateChanged() {
        // Ignoring
    }

    /**
     * Header values shared between the fetch task and the getters. Each is null until a check
     * parses it.
     */
    static final class ImageInfo {
        String date;
        String version;
        String description;
    }
}
