/*
 * Fetches an XML version description in the background and, if its version is higher than the
 * installed one, shows a dialog offering the update. checkVersion returns "ok" with versionInfo
 * filled, or null on any failure. handleCheckResult then compares the versions on the UI thread.
 * The dialog's listeners read the package-private context and versionInfo fields: confirming
 * starts the download task, and cancelling exits the app.
 */
package com.cyvavex.alexreader.async;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.cyvavex.alexreader.entity.UpdateInfo;
import com.cyvavex.alexreader.util.AppUtils;
import com.cyvavex.alexreader.util.UpdateXmlParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateCheckTask extends AsyncTask<String, Void, String> {
    /**
     * Set only when parsing succeeds; handleCheckResult reads it only for the "ok" result.
     */
    UpdateInfo versionInfo;
    Context context;
    private HttpURLConnection connection;

    public UpdateCheckTask(Context context) {
        this.context = context;
    }

    private void showUpdateDialog() {
        Dialog dialog = new AlertDialog.Builder(context)
                .setTitle("发现新版本 V" + versionInfo.getVersion())
                .setMessage(versionInfo.getDescription())
                .setPositiveButton("立即更新", new UpdateConfirmListener(this))
                .setOnCancelListener(new UpdateCancelListener(this))
                .create();
        dialog.show();
    }

    protected String checkVersion(String... params) {
        String result = null;
        try {
            connection = (HttpURLConnection) new URL("http://www.updates-host.example/apks/alexreader_version.xml").openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            InputStream inputStream = connection.getInputStream();
            versionInfo = UpdateXmlParser.parseUpdateInfo(inputStream);
            result = "ok";
        } catch (Exception e) {
            Log.i("alex", "更新检测失败：" + e);
        } finally {
            try {
                if (connection != null)
                    connection.disconnect();
            } catch (Exception e) {
            }
        }
        return result;
    }

    protected void handleCheckResult(String result) {
        // Null means the check failed and has already been logged, so nothing is shown.
        if (result == null)
            return;
        switch (result) {
            case "ok":
                // Versions compare as floats. For example, installed "1.2" and server "1.3" give
                // 1.2 < 1.3, so the dialog appears; an equal or lower server version shows
                // nothing.
                float localVersion = Float.parseFloat(AppUtils.getVersionName(context));
                float serverVersion = Float.parseFloat(versionInfo.getVersion());
                if (localVersion < serverVersion)
                    showUpdateDialog();
                break;
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return checkVersion(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleCheckResult(result);
    }
}
