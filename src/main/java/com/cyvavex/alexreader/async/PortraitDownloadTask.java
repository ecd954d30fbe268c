/*
 * Downloads a user's portrait into a fixed file on external storage and shows it in an ImageView.
 * downloadPortrait runs on a worker thread, copies the response body to the file and returns "ok"
 * or "err". showPortrait then decodes either that file or the bundled default drawable on the UI
 * thread. imageFile carries the file path from the first step to the second.
 */
package com.cyvavex.alexreader.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.cyvavex.alexreader.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

public class PortraitDownloadTask extends AsyncTask {
	
	private Context context;
	private ImageView imageView;
	private HttpURLConnection connection;
	private FileOutputStream output;
	private BufferedInputStream input;
	/**
	 * Set only after the connection opens; showPortrait reads it only on "ok", when it has been
	 * set.
	 */
	private File imageFile;

	public PortraitDownloadTask(Context context, ImageView imageView) {
		this.context = context;
		this.imageView = imageView;
	}

	/**
	 * args[0] is the user name, URL-encoded into the image file name. Any failure gives "err",
	 * such as an HTTP error status that makes getInputStream throw.
	 */
	protected String downloadPortrait(String... args) {
		String flag = null;
		
		try {
			URL url = new URL("http://www.feed-server.example:8080/app/portrait/" +
							URLEncoder.encode(args[0], "UTF-8") + "-portrait.jpg");
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(5000);
			connection.connect();
			
			File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/AlexReader/image");
			if (!folder.exists()) {
				// The result of mkdirs is not checked; if the folder cannot be made, the
				// FileOutputStream below throws and the result is "err".
				folder.mkdirs();
			}
			// Every download writes to the same name, so the last successful download replaces the
			// previous file.
			imageFile = new File(folder, "portrait.jpg");
			
			input = new BufferedInputStream(connection.getInputStream());
			output = new FileOutputStream(imageFile);
			int length;
			byte[] buffer = new byte[1024];
			// read returns -1 at end of stream. Only the bytes read in each pass are written, so a
			// final pass of 300 bytes writes 300, not the full 1024.
			while ((length = input.read(buffer)) != -1) {
				output.write(buffer, 0, length);
			}
			output.flush();

			flag = "ok";
		} catch (Exception e) {
			Log.i("alex", "下载头像失败：" + e);
			flag = "err";
		} finally {
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (Exception e) {
			}
		}
		return flag;	
	}
	
	protected void showPortrait(String result) {
		switch (result) {
		case "ok":
			Bitmap portrait = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
			imageView.setImageBitmap(portrait);
			break;
		case "err":
			// fall back to the bundled default portrait
			portrait = BitmapFactory.decodeResource(context.getResources(), R.drawable.portrait);
			imageView.setImageBitmap(portrait);
			break;
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return downloadPortrait(Arrays.copyOf(params, params.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showPortrait((String)result);
	}
	
}
