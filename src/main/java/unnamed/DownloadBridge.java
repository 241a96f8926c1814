/*
 * Keeps a table of download jobs for JavaScript and runs each one as an AsyncTask that streams a
 * URL into a file on the device. AddJob checks the URL and the target path and files a job under a
 * numeric id, and StartJob runs its task. StopJob and DeleteJob cancel it. The task writes its
 * progress and state into the job, which GetQueueInfo returns as JSON. AddMeasureJob is a separate
 * path: it starts one unlisted job at once, and only GetMeasureInfo reports it.
 */
package unnamed;

import android.os.AsyncTask;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Handles file downloads requested from JavaScript
 */
public class DownloadBridge extends BaseBridge {

    public DownloadBridge(ManagedWebView webView) {
        super(webView);
    }

    /**
     * Mutable record of one download, shared between the bridge methods that read it and the task
     * that fills it in.
     */
    static final class DownloadJob {
        /**
         * Double so it matches the ids JavaScript passes, which arrive as numbers and are used as
         * HashMap keys.
         */
        public double id;
        public int state = 0;         // 0 finished, 2 running, 5 permanent error
        String stateText = "Stopped"; // Name of state
        public String url = "";       // URL to download
        String filePath = "/dev/null"; //  Path to the downloaded file
        int progressPct = 0;          // Progress in percents
        long sizeDone = 0;            // how much is already downloaded
        long sizeTotal = 0;           // total size of downloaded file
        int priority = 0;             // Job priority
        int attempt = 1;              // attempt number for this job
        long timeWasted = 0;          // how much time did the download take
        AsyncTask<String, Integer, String> task; // The worker that performs the download

        DownloadJob(double id, String url) {
            this.id = id;
            this.url = url;
        }

        public JSONObject toJson() {
            final JSONObject jo = new JSONObject();
            try {
                jo.put("id", id);
                jo.put("state", state);
                jo.put("stateStr", stateText);
                jo.put("url", url);
                jo.put("filePath", filePath);
                jo.put("progressPct", progressPct);
                jo.put("sizeDone", sizeDone);
                jo.put("sizeTotal", sizeTotal);
                jo.put("prio", priority);
                jo.put("attempt", attempt);
                jo.put("timeWasted", timeWasted);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jo;
        }
    }

    /**
     * Jobs by id; a job leaves the table only through DeleteJob, so finished and failed jobs stay
     * listed.
     */
    private HashMap<Double, DownloadJob> jobs = new HashMap<>();

    /**
     * Replaced on each AddMeasureJob call and never stored in jobs, so queue calls cannot reach
     * it.
     */
    private DownloadJob currentMeasureJob; // job started by AddMeasureJob

    /**
     * Starts at 0 and only grows, so each AddJob call gets a new id: 0.0, 1.0, 2.0 and so on.
     */
    private int jobsAdded; // the next job's id

    @JavascriptInterface
    public boolean DeleteJob(double jobId, boolean deleteFile) {
        DownloadJob job = jobs.remove(jobId);
        if (job != null) {
            // Every job in the table was given a task by AddJob, so task is never null here.
            job.task.cancel(true);
        }
        return true;
    }

    @JavascriptInterface
    public boolean StartJob(double jobId) {
        DownloadJob job = jobs.get(jobId);
        // An AsyncTask can be executed only once, so this returns false for any job whose task has
        // already started, including a stopped or finished one.
        if (job == null || job.task.getStatus() != AsyncTask.Status.PENDING) {
            return false;
        }
        // execute hands the URL to doInBackground, which runs off the calling thread.
        job.task.execute(job.url);
        return true;
    }

    @JavascriptInterface
    public boolean StopJob(double jobId) {
        DownloadJob job = jobs.get(jobId);
        if (job != null) {
            job.task.cancel(true);
        }
        return true;
    }

    // Priorities are not supported
    @JavascriptInterface
    public void AdjustJobPriority(double jobId, boolean b) {
    }

    // Playback of downloaded media is not supported
    @JavascriptInterface
    public void PlayDownloadedMedia(double jobId) {
    }

    @JavascriptInterface
    public boolean AddJob(String urlToDownload, String filePath) {
        // Returns null for a path outside the allowed folders; a URL is accepted only if URLUtil
        // sees it as http or https.
        String target = targetPath(filePath);
        if (target == null || !URLUtil.isNetworkUrl(urlToDownload)) {
            return false;
        }
        // The post-increment takes the current counter as the id, then advances it. The job is
        // only queued here; nothing downloads until StartJob.
        DownloadJob job = new DownloadJob(jobsAdded++, urlToDownload);
        job.url = urlToDownload;
        job.filePath = target;
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.job = job;
        job.task = downloadTask;
        jobs.put(job.id, job);
        return true;
    }

    // The page's path on this device when it lies in the app's files, its root folder or a storage, else null
    private String targetPath(String filePath) {
        try {
            // getCanonicalPath resolves ".." and links first, so a path such as "files/../../x" is
            // judged by where it really points.
            String path = new File(getStorageManager().resolveUrl(filePath)).getCanonicalPath();
            List<String> folders = new ArrayList<>(Arrays.asList(getContext().getFilesDir().getPath(), pathRoots.getRoot()));
            for (PluginDescriptor storage : getStorageManager().getStorages()) {
                folders.add(storage.getRealPath());
            }
            for (String folder : folders) {
                // The added separator keeps a sibling such as "/a/files2" from matching the folder
                // "/a/files"; the folder path itself never matches.
                if (path.startsWith(new File(folder).getCanonicalPath() + File.separator)) {
                    return path;
                }
            }
        } catch (IOException e) {
            // An IOException from resolving either path makes the whole check fail with null.
            Logger.error(e);
        }
        return null;
    }

    @JavascriptInterface
    public boolean AddMeasureJob(String urlToDownload) {
        // Id 0.0 is never looked up, since this job is kept apart from the table; the download
        // starts at once without any path check.
        currentMeasureJob = new DownloadJob(0.0, urlToDownload);
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.job = currentMeasureJob;
        currentMeasureJob.task = downloadTask;
        currentMeasureJob.task.execute(urlToDownload);
        return true;
    }

    @JavascriptInterface
    public String GetQueueInfo() {
        return GetQueueInfo("");
    }

    @JavascriptInterface
    public String GetQueueInfo(String jobIdsCsv) {
        JSONArray jsonarrJobsInfo = new JSONArray();
        // An empty string selects every job; otherwise ids are comma-separated.
        if (!jobIdsCsv.equals("")) {
            String[] jobIds = jobIdsCsv.split(",");
            int numJobs = jobIds.length;
            for (int i = 0; i < numJobs; ++i) {
                // Double.parseDouble makes "3" and "3.0" both find key 3.0; unknown ids are
                // skipped, and a non-numeric entry throws NumberFormatException out of the call.
                DownloadJob job = jobs.get(Double.parseDouble(jobIds[i]));
                if (job != null)
                    jsonarrJobsInfo.put(job.toJson());
            }
            return jsonarrJobsInfo.toString();
        } else {
            for (DownloadJob job : jobs.values()) {
                jsonarrJobsInfo.put(job.toJson());
            }
            return jsonarrJobsInfo.toString();
        }
    }

    @JavascriptInterface
    public String GetMeasureInfo() {
        // "[{}]" means no measure job has been started yet.
        if (currentMeasureJob != null) {
            try {
                JSONArray jsonarrJobsInfo = new JSONArray();
                jsonarrJobsInfo.put(currentMeasureJob.toJson());
                return jsonarrJobsInfo.toString();
            } catch (Exception ex) {
                Logger.error(ex);
                return "[{}]";
            }
        } else {
            return "[{}]";
        }
    }

    // Restoring jobs is not supported
    @JavascriptInterface
    public void RestoreJobs(String jobsDefStr){
    }

    // Catalog invalidation is not supported
    @JavascriptInterface
    public void InvalidateCatalog(String vodJobDef){
    }

    /*
     * Async task that does the actual downloading
     */
    static final class DownloadTask extends AsyncTask<String, Integer, String> {
        DownloadJob job;

        @Override
        protected String doInBackground(String... sUrl) {
            BufferedInputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(sUrl[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // getContentLength gives -1 when the server sends no length, which selects the
                // fixed progress branch below.
                int fileLength = connection.getContentLength();
                job.sizeTotal = fileLength;
                job.state = 2;    // Running
                job.stateText = "Running...";

                long timeStart, timeEnd;
                timeStart = System.currentTimeMillis();

                // download the file
                input = new BufferedInputStream(url.openStream());
                output = new FileOutputStream(job.filePath);

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    if (fileLength <= 0) {
                        job.sizeTotal = 1 << 20;
                        job.sizeDone = job.sizeTotal;
                        job.progressPct = 100;
                    } else {
                        job.sizeDone = total;
                        // Floor of the ratio, for example 512 of 2048 bytes gives 25.
                        job.progressPct = (int) Math.floor((double) total / fileLength * 100.0);
                    }

                    // The chunk that passes the reported length is not written, and the job is
                    // then marked Completed like a normal end.
                    if (fileLength > 0 && total > fileLength) {
                        // More data than the reported length
                        break;
                    }

                    publishProgress(job.progressPct);
                    output.write(data, 0, count);
                }
                timeEnd = System.currentTimeMillis();
                job.timeWasted = timeEnd - timeStart;
                job.stateText = "Completed";
                job.state = 0; // Finished


                output.flush();
            } catch (Exception e) {
                e.printStackTrace();
                job.state = 5;
                job.stateText = "Permanent error";
            } finally {
                // Each stream is closed on its own, so a failure closing the input still lets the
                // output close.
                try {
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }
                try {
                    if (output != null)
                        output.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Only passes the progress on; readers take progress from job.progressPct instead.
            super.onProgressUpdate(progress);
        }
    }
}
