/*
 * Asks the server to recover a user's password by username and email, and shows the server's reply
 * to the user. execute takes username and email. Unlike the other tasks, the first reply line
 * itself becomes the result, so the server's own text appears in the toast. Only an exception
 * yields "err", which shows a fixed failure message instead.
 */
package com.cyvavex.alexreader.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.cyvavex.alexreader.util.AppUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 找回密码的异步任务
 */
public class FindPasswordTask extends AsyncTask<String, Void, String> {
	private Context context;
	private HttpURLConnection connection;
	private BufferedReader reader;
	private PrintWriter writer;

	public FindPasswordTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		return requestPassword(params);
	}

	// 提交找回密码
	protected String requestPassword(String... params) {
		String response = null;
		try {
			URL url = new URL("http://www.reader.example:8080/reader/findPassword.action");
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(5 * 1000);
			connection.setDoOutput(true);
			connection.connect();
			writer = new PrintWriter(new OutputStreamWriter(
					connection.getOutputStream(), "UTF-8"));
			writer.print("username=" + URLEncoder.encode(params[0], "UTF-8") + "&email=" + URLEncoder.encode(params[1], "UTF-8"));
			writer.flush();
			reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			// The reply text is returned as it is, with no mapping, so whatever the server writes
			// on this line is what the user sees.
			response = reader.readLine();
		} catch (Exception e) {
			Log.i("reader", "找回密码失败：" + e);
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

	// 显示服务器返回的结果
	protected void showResult(String result) {
		switch (result) {
		case "err":
			AppUtils.showToast(context, "找回密码失败:(");
			break;
		// A server reply of exactly "err" takes the branch above and shows the fixed message, like
		// a local failure.
		default:
			AppUtils.showToast(context, result);
			break;
		}
	}
}
