/*
 * Asks the server to change a user's password, and saves the new password locally through AppUtils
 * only when the server accepts. execute takes username, old password and new password. The new
 * password is kept in a field from doInBackground until showResult runs on the UI thread. A reply
 * line of "0" means the old password was rejected ("wrong"), any other line counts as success, and
 * an exception gives "err".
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
 * 更改密码异步任务
 */
public class ChangePasswordTask extends AsyncTask<String, Void, String> {
	private Context context;
	private HttpURLConnection connection;
	private BufferedReader reader;
	/**
	 * Written on the background thread and read in showResult once the task has finished.
	 */
	private String newPassword;
	private PrintWriter writer;

	public ChangePasswordTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		return postChange(params);
	}

	// 提交更改密码
	protected String postChange(String... params) {
		String response = null;
		try {
			// Set before any network call, so the field holds the value even if the connection
			// fails; it is saved only on "ok".
			newPassword = params[2];
			URL url = new URL("http://www.reader.example:8080/reader/changePassword.action");
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(5 * 1000);
			connection.setDoOutput(true);
			connection.connect();
			writer = new PrintWriter(new OutputStreamWriter(
					connection.getOutputStream(), "UTF-8"));
			writer.print("username=" + URLEncoder.encode(params[0], "UTF-8") + "&password="
					+ URLEncoder.encode(params[1], "UTF-8") + "&newPassword=" + URLEncoder.encode(newPassword, "UTF-8"));
			writer.flush();
			reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			String feedback = reader.readLine();
			// 旧密码不正确
			if (feedback.equals("0")) {
				response = "wrong";
			}
			// 修改密码成功
			else {
				response = "ok";
			}
		} catch (Exception e) {
			Log.i("reader", "修改密码失败：" + e);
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
			// Saves only after the server has sent a reply other than "0", so local storage
			// changes only when the server has accepted the new password.
			AppUtils.savePassword(context, newPassword);
			AppUtils.showToast(context, "密码修改成功:)");
			break;
		case "wrong":
			AppUtils.showToast(context, "旧密码不正确:(");
			break;
		case "err":
			AppUtils.showToast(context, "密码修改失败:(");
			break;
		}
	}
}
