/*
 * Downloads one image URL in the background into a fixed folder on external storage and toasts the
 * outcome on the UI thread. doInBackground hands the execute arguments to downloadImage, which
 * reads only the first one. The message it returns becomes onPostExecute's input for showResult.
 * The connection and both streams are fields, so the finally block can release whatever was opened
 * before a failure.
 */
package com.cyvavex.alexreader.async;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.cyvavex.alexreader.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class SaveImageTask extends AsyncTask<String, Void, String> {
    private Context context;
    private HttpURLConnection connection;
    private InputStream input;
    private FileOutputStream output;

    public SaveImageTask(Context context) {
        this.context = context;
    }

    protected String downloadImage(String... imgUrl) {
        String result = null;
        try {
            // The folder is created on first use, and the result of mkdirs is not checked here.
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AlexReader/image/download");
            if (!dir.exists())
                dir.mkdirs();
            // For links with this prefix the query string is cut off before the request, e.g.
            // prefix/path?a=1 becomes prefix/path. This rewrites the element in the caller's
            // array.
            if (imgUrl[0].startsWith("http://mp.weixin.qq.com")) {//微信链接
                int index = imgUrl[0].lastIndexOf("?");
                if (index != -1)
                    imgUrl[0] = imgUrl[0].substring(0, index);
            }
            connection = (HttpURLConnection) new URL(imgUrl[0]).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            input = connection.getInputStream();
            byte[] buffer = new byte[1024];
            int length = 0;
            // Each file is named by the current time in epoch milliseconds with a .jpg suffix.
            output = new FileOutputStream(new File(dir, new Date().getTime() + ".jpg"));
            // Copies in 1024-byte chunks; read returns -1 at end of stream, and only the bytes
            // read in each pass are written.
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            output.close();
            input.close();
            result = "图片保存成功:)";
        } catch (Exception e) {
            Log.i("logo", "图片保存失败：" + e);
            result = "图片保存失败:(";
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
                if (connection != null)
                    connection.disconnect();
            } catch (Exception e) {
            }
        }
        return result;
    }

    protected void showResult(String result) {
        AppUtils.showToast(context, result);
    }

    @Override
    protected String doInBackground(String... params) {
        return downloadImage(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }
}
