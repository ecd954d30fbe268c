/*
 * Uploads a local image file as the user's portrait with a hand-built multipart/form-data POST and
 * toasts the server's reply. onPreExecute shows a progress dialog. uploadPortrait sends the file
 * named by the first execute argument and returns the first line of the response, or null.
 * showUploadResult dismisses the dialog and shows that line or a failure message. The connection,
 * reader and streams are fields, so finally can close whatever was opened.
 */
package com.cyvavex.alexreader.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.cyvavex.alexreader.util.AppUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UploadPortraitTask extends AsyncTask<String, Void, String> {
    private Context context;
    private HttpURLConnection connection;
    private BufferedReader reader;
    private FileInputStream input;
    private DataOutputStream output;

    public UploadPortraitTask(Context context) {
        this.context = context;
    }

    protected String uploadPortrait(String... params) {
        String result = null;
        try {
            connection = (HttpURLConnection) new URL("http://www.updates-host.example:8080/alexreader/UploadPortraitServlet").openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(5000);
            connection.setDoOutput(true);
            // The boundary declared here must match the delimiter lines written below: "--" plus
            // the boundary opens the part, and "--" plus the boundary plus "--" closes the body.
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "*****");
            connection.connect();
            output = new DataOutputStream(connection.getOutputStream());
            output.writeBytes("--" + "*****" + "\r\n");
            // writeBytes keeps only the low byte of each char, so the name is URL-encoded to stay
            // ASCII; e.g. user alex gives alex-portrait.jpg.
            String filename = URLEncoder.encode(AppUtils.getUsername(context) + "-portrait.jpg", "UTF-8");
            output.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=" + "\"" + filename + "\"" + "\r\n");
            // The blank line ends the part headers, and the raw file bytes follow directly.
            output.writeBytes("\r\n");
            //将内容输入到缓存
            input = new FileInputStream(params[0]);
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            output.writeBytes("\r\n");
            output.writeBytes("--" + "*****" + "--" + "\r\n");
            output.flush();
            // The server's first response line becomes the result and is shown verbatim as the
            // toast.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            Log.i("logo", "头像上传成功");
            result = reader.readLine();
        } catch (Exception e) {
            Log.i("logo", "上传失败：" + e);
        } finally {
            try {
                if (reader != null)
                    reader.close();
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
                if (connection != null)
                    connection.disconnect();
            } catch (Exception e) {
            }
        }
        return result;
    }

    protected void showUploadResult(String result) {
        AppUtils.dismissProgressDialog();
        // Null comes from any exception in uploadPortrait.
        if (result == null)
            AppUtils.showToast(context, "头像上传失败:(");
        else
            AppUtils.showToast(context, result);
    }

    @Override
    protected String doInBackground(String... params) {
        return uploadPortrait(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showUploadResult(result);
    }

    @Override
    protected void onPreExecute() {
        AppUtils.showProgressDialog(context, "上传头像ing...");
    }
}
