/*
 * Posts one bookmark (the user's name plus an item's title and link) to the server and toasts the
 * outcome. The item is either a Records or an RssItem, and onPreExecute sets isRecords on the UI
 * thread to pick which getters postCollect uses. postCollect runs the request in the background
 * and turns the server's reply into one word. A first reply line of "0" becomes "wrong" (already
 * bookmarked), any other line becomes "ok", and any exception becomes "err". onPostExecute passes
 * that word to showResult.
 */
package com.cyvavex.alexreader.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.cyvavex.alexreader.entity.Records;
import com.cyvavex.alexreader.entity.RssItem;
import com.cyvavex.alexreader.util.AppUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 添加收藏的异步任务
 */
public class AddCollectTask extends AsyncTask<String, Void, String> {
	private Context context;
	private HttpURLConnection connection;
	private BufferedReader reader;
	private Object item;
	private PrintWriter writer;
	/**
	 * Starts as true. An item of neither type leaves it true, so the Records cast throws and the
	 * task ends in "err".
	 */
	private boolean isRecords = true;

	public AddCollectTask(Context context, Object item) {
		this.context = context;
		this.item = item;
	}

	@Override
	protected String doInBackground(String... params) {
		return postCollect(params);
	}

	// 添加收藏
	protected String postCollect(String... params) {
		String response = null;
		try {
			URL url = new URL("http://www.reader.example:8080/reader/addCollect.action");
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			// Only a five-second connect timeout is set here; the later read is bounded by the
			// connection's default read timeout.
			connection.setConnectTimeout(5 * 1000);
			connection.setDoOutput(true);
			connection.connect();
			writer = new PrintWriter(new OutputStreamWriter(
					connection.getOutputStream(), "UTF-8"));
			// In both branches every '&' in the link is replaced by the marker "@#@#@#" before
			// URL-encoding. For example, "a?x=1&y=2" is sent as the encoded form of
			// "a?x=1@#@#@#y=2".
			if (isRecords) {
				writer.print("username=" + URLEncoder.encode(AppUtils.getUsername(context), "UTF-8")
						+ "&title=" + URLEncoder.encode(((Records) item).getTitle(), "UTF-8")
						+ "&url="
						+ URLEncoder.encode(((Records) item).getUrl().replaceAll("&", "@#@#@#"), "UTF-8"));
			} else {
				writer.print("username=" + URLEncoder.encode(AppUtils.getUsername(context), "UTF-8")
						+ "&title=" + URLEncoder.encode(((RssItem) item).getTitle(), "UTF-8")
						+ "&url="
						+ URLEncoder.encode(((RssItem) item).getLink().replaceAll("&", "@#@#@#"), "UTF-8"));
			}
			writer.flush();
			reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			// Only the first line of the reply is read. An empty body makes readLine return null,
			// equals then throws, and the catch turns it into "err".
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
			Log.i("logo", "添加收藏失败：" + e);
			// 读取数据失败
			response = "err";
		} finally {
			// Closes the reader, then the writer, then the connection. Errors while closing are
			// ignored, so the response already computed is still returned.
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

	/**
	 * Runs on the UI thread before doInBackground, so the flag is set before postCollect reads it.
	 */
	protected void onPreExecute() {
		if (item instanceof Records) {
			isRecords = true;
		} else if (item instanceof RssItem) {
			isRecords = false;
		}
	}

	// 显示结果
	protected void showResult(String result) {
		// postCollect only ever returns one of these three words, so each result shows a toast.
		switch (result) {
		case "ok":
			AppUtils.showToast(context, "收藏成功:)");
			break;
		case "wrong":
			AppUtils.showToast(context, "已经在收藏列表:P");
			break;
		case "err":
			AppUtils.showToast(context, "收藏失败:(");
			break;
		}
	}
}
