/*
 * Downloads an update apk to a fixed folder on external storage and returns the file. It reads the
 * UpdateInfo url over HttpURLConnection and names the file after its version. Any I/O or HTTP
 * failure propagates to the caller as an exception.
 */
package com.cyvavex.alexreader.util;

import android.os.Environment;

import com.cyvavex.alexreader.entity.UpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把新版本的apk下载到外部存储
 */
public class ApkDownloader {
    public static File download(UpdateInfo update) throws Exception {
        // mkdirs also creates AlexReader if it is missing.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AlexReader/update");
        if (!dir.exists())
            dir.mkdirs();
        // Version "1.2" gives alexreader_1.2.apk; an existing file of that name is truncated and
        // overwritten by FileOutputStream.
        File apkFile = new File(dir, "alexreader_" + update.getVersion() + ".apk");
        HttpURLConnection connection = (HttpURLConnection) new URL(update.getUrl()).openConnection();
        connection.setConnectTimeout(5000);
        try (InputStream input = connection.getInputStream();
             FileOutputStream output = new FileOutputStream(apkFile)) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream; each chunk of up to 1024 bytes is written with its
            // real length.
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
        } finally {
            // In finally, so the connection is disconnected even when the copy throws.
            connection.disconnect();
        }
        return apkFile;
    }
}
