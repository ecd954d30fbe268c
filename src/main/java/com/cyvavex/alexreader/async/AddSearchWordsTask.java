/*
 * Sends one search record to the server in the background and shows nothing to the user. execute
 * takes username, search words and a time string, in that order. There is no result to report:
 * failures are only logged, and postSearchWords returns null on every path.
 */
package com.cyvavex.alexreader.async;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 后台提交搜索记录
 */
public class AddSearchWordsTask extends AsyncTask<String, Void, Void> {
	private HttpURLConnection connection;
	private PrintWriter writer;

	@Override
	protected Void doInBackground(String... params) {
		return postSearchWords(params);
	}

	// 添加记录
	protected Void postSearchWords(String... params) {
		try {
			URL url = new URL("http://www.reader.example:8080/reader/addSearchWords.action");
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(5 * 1000);
			connection.setDoOutput(true);
			connection.connect();
			writer = new PrintWriter(new OutputStreamWriter(
					connection.getOutputStream(), "UTF-8"));
			// Each value is URL-encoded on its own. If a parameter is missing, the index throws
			// inside the try and the error is only logged.
			writer.print("username=" + URLEncoder.encode(params[0], "UTF-8") + "&words=" + URLEncoder.encode(params[1], "UTF-8")
					+ "&time=" + URLEncoder.encode(params[2], "UTF-8"));
			writer.flush();
			// Getting the input stream waits for the server's reply; the line that is read is then
			// discarded.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			reader.readLine();
		} catch (Exception e) {
			Log.i("reader", "提交搜索记录失败：" + e);
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (Exception e) {
			}
		}
		return null;
	}

}
