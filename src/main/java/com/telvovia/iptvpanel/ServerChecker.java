/*
 * Checks this device against the portal and, if the check fails, shows the device's fingerprint.
 * checkServerResponse builds a magLoad.php address from the scheme, host and port of the stored
 * portal URL and runs ServerCheckTask in the background. The task sends the lowercased MAC address
 * and the serial number with action getTkn, then compares the response body with a SHA-1 hex
 * digest of the serial plus a fixed suffix. On a match it calls activity.loadSource on the main
 * thread; on any other outcome it calls startCheck, which shows a non-cancelable dialog with the
 * MAC and the grouped serial, whose exit button closes the app.
 */
package com.telvovia.iptvpanel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.EditText;

import com.telvovia.stbemu.R;
import com.telvovia.stbemu.activities.MainActivity;

import unnamed.AccountStore;
import unnamed.AndroidUtils;
import unnamed.DbProfile;
import unnamed.EntityStore;
import unnamed.GlobalState;
import unnamed.HashUtils;
import unnamed.Logger;
import unnamed.NetworkInterfaceRepository;
import unnamed.UiUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ServerChecker {
    private final MainActivity activity;
    private final AccountStore profile;

    public ServerChecker(MainActivity activity, AccountStore profile) {
        this.activity = activity;
        this.profile = profile;
    }

    // Shows the device info dialog on the UI thread
    final void startCheck() {
        // The MAC is lowercased here and in the task, so the dialog shows the same value that is
        // sent to the server.
        String token = NetworkInterfaceRepository.getMacAddress().toLowerCase();
        String sn = AndroidUtils.getSerialNumber(activity);
        // startCheck can be called from the task's background thread, so only the dialog itself is
        // posted to the main thread.
        UiUtils.hideProgress(activity);
        AndroidUtils.runOnMainThread(activity, () -> showDialog(sn, token));
    }

    private void showDialog(String sn, String token) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(activity.getString(R.string.fingerprint));
            alertDialog.setCancelable(false);

            // serial number split into groups of four
            StringBuilder snFormatted = new StringBuilder();
            // A dash goes after every fourth character except the last, so "ABCDEFGH12" becomes
            // "ABCD-EFGH-12", and an 8-character serial ends without a trailing dash.
            int len = sn.length();
            for (int i = 0; i < len; i++) {
                snFormatted.append(sn.charAt(i));
                if ((i + 1) % 4 == 0 && i < len - 1) {
                    snFormatted.append("-");
                }
            }

            // An empty MAC is shown as " - N/A -" instead of leaving a blank in the message.
            String message = String.format(activity.getString(R.string.fingerprint_text),
                    token.isEmpty() ? " - N/A -" : token, snFormatted.toString());

            // portal url input
            final EditText input = new EditText(activity);
            // Prefilled with the stored portal URL, so saving without editing writes the same
            // value back.
            input.setText(profile.getUser().getPortalUrl());

            // build flavor check
            if ("tvipstb".startsWith("iptvpanel")) {
                alertDialog.setView(input);
            }
            alertDialog.setMessage(message);
            alertDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    activity.getString(R.string.exit),
                    ServerChecker::onDialogCancel);

            if ("tvipstb".startsWith("iptvpanel")) {
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
                        activity.getString(R.string.done),
                        (dialog, which) -> {
                            saveServerUrl(input, dialog, which);
                        });
            }
            alertDialog.show();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Dismisses the dialog and then ends the whole app, because the dialog cannot be cancelled any
     * other way.
     */
    private static void onDialogCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        UiUtils.exitApp();
    }

    private void saveServerUrl(EditText input, DialogInterface dialog, int which) {
        // A null text returns without dismissing, so the dialog stays open.
        if (input.getText() == null) {
            return;
        }
        String s = input.getText().toString();
        EntityStore store = GlobalState.component.getPreferences();
        // Assumes the stored user is a DbProfile; any other type throws ClassCastException.
        DbProfile dbProfile = (DbProfile) profile.getUser();
        dbProfile.portal_url = s;
        store.save(dbProfile);
        dialog.dismiss();
        // Restarts only after the profile is saved, so the next start reads the new portal URL.
        UiUtils.restart(activity);
    }

    public void checkServerResponse(String s) {
        ServerCheckTask serverCheckTask = new ServerCheckTask(s);
        Uri portal = Uri.parse(profile.getUser().getPortalUrl());
        int port = portal.getPort() != -1
                ? portal.getPort()
                : 80;
        serverCheckTask.execute(portal.getScheme() + "://" + portal.getHost() + ":" + port + "/magLoad.php");
    }

    final class ServerCheckTask extends AsyncTask<String, Void, Void> {

        String response;

        public ServerCheckTask(String response) {
            this.response = response;
        }

        @Override
        protected final Void doInBackground(String... params) {
            String sn = AndroidUtils.getSerialNumber(activity);
            String token = NetworkInterfaceRepository.getMacAddress().toLowerCase();
            // The query starts with "?" because it is appended directly to the magLoad.php address
            // passed in as params[0].
            String requestUrl = "?deviceMac=" + token + "&deviceSn=" + sn;
            requestUrl += "&action=getTkn";
            // The expected token is computed locally from the serial, so the server's reply can be
            // checked without any stored secret.
            String ipStrHash = HashUtils.sha1Hex(sn + "1ptvpanel");
            // build flavor check
            if ("tvipstb".equals("iptvpanel_demo")) {
                requestUrl += "&expected=" + ipStrHash;
            }
            try {
                UiUtils.showProgress(activity, "Requesting server...", "Checking device information...");
                String urlGet = params[0] + requestUrl;
                OkHttpClient client = new OkHttpClient.Builder().build();
                Request request = new Request.Builder().url(urlGet).build();
                Response response;
                // A blocking OkHttp call is allowed here because doInBackground runs off the main
                // thread.
                response = client.newCall(request).execute();
                String responseStr = "";
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        responseStr = body.string();
                        // Exact string equality is required, so any extra whitespace or a
                        // different letter case in the body counts as a mismatch.
                        if (ipStrHash.equals(responseStr)) {
                            AndroidUtils.runOnMainThread(activity, () -> reloadMainActivity());
                            return null;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
            } finally {
                // Runs on every path, including the early return after a match, so the progress
                // indicator is always hidden.
                UiUtils.hideProgress(activity);
            }

            // Reached on a non-2xx status, a null body, a token mismatch or any exception, and
            // each of these falls back to the fingerprint dialog.
            startCheck();
            return null;
        }

        private void reloadMainActivity() {
            activity.loadSource();
        }
    }
}
