/*
 * Registers a new RSS source (a name and an address) for a user on the server. On success it
 * reloads the user's source list into the given ListView. execute takes three strings: username,
 * source name and source address. A reply line of "0" means the source is already listed
 * ("wrong"), any other line means "ok", and an exception means "err".
 */
package com.cyvavex.alexreader.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;

import com.cyvavex.alexreader.util.AppUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 添加RSS源的异步任务
 */
public class AddRssTask extends AsyncTask<String, Void, String> {
	private Context context;
	private HttpURLConnection connection;
	private BufferedReader reader;
	private PrintWriter writer;
	private ListView listView;
	private String username;

	public AddRssTask(Context context,ListView listView) {
		this.context = context;
		this.listView=listView;
	}

	@Override
	protected String doInBackground(String... params) {
		return postRss(params);
	}

	// 添加RSS
	protected String postRss(String... params) {
		String response = null;
		try {
			// Kept in a field because showResult, which runs later on the UI thread, needs it to
			// reload the list. Fewer than three params makes an index throw, which gives "err".
			this.username=params[0];
			URL url = new URL("http://www.reader.example:8080/reader/addRss.action");
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(5 * 1000);
			connection.setDoOutput(true);
			connection.connect();
			writer = new PrintWriter(new OutputStreamWriter(
					connection.getOutputStream(), "UTF-8"));
			// The address is only URL-encoded; unlike the link in the bookmark tasks, its '&'
			// characters are not replaced.
			writer.print("username=" + URLEncoder.encode(username, "UTF-8") + "&name="
					+ URLEncoder.encode(params[1], "UTF-8") + "&address=" + URLEncoder.encode(params[2], "UTF-8"));
			writer.flush();
			reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			String feedback = reader.readLine();
			// 服务器已有
			if (feedback.equals("0")) {
				response = "wrong";
			}
			// 成功
			else {
				response = "ok";
			}
		} catch (Exception e) {
			Log.i("logo", "添加RSS失败：" + e);
			// 读取数据失败
			response = "err";
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (writer != null) {
					writer.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (Exception e) {
			}
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	// 显示结果
	protected void showResult(String result) {
		switch (result) {
		case "ok":
			// Starts a separate task that fetches the list for the same user, then shows the
			// toast.
			new RssSourceListTask(context, listView).execute(username);
			AppUtils.showToast(context, "RSS添加成功:)");
			break;
		case "wrong":
			AppUtils.showToast(context, "已经在RSS列表:P");
			break;
		case "err":
			AppUtils.showToast(context, "RSS添加失败:(");
			break;
		}
	}
}
