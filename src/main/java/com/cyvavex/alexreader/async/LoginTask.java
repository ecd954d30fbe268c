/*
 * Checks a user name and password against the server and reacts on the UI thread. login POSTs the
 * encoded credentials, parses the single-line reply as one user, saves that user's details and
 * maps the outcome to one of four status strings. showResult turns "ok" into a saved login state
 * and a switch to MainActivity, and shows a toast for each other status.
 */
package com.cyvavex.alexreader.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.cyvavex.alexreader.activity.MainActivity;
import com.cyvavex.alexreader.entity.User;
import com.cyvavex.alexreader.util.AppUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

public class LoginTask extends AsyncTask {
	
	private Context context;
	private HttpURLConnection connection;
	private BufferedReader reader;
	private PrintWriter writer;
	
	public LoginTask(Context context) {
		this.context = context;
	}

	/**
	 * args[0] is the user name and args[1] the password. A missing argument throws inside the try
	 * and yields "err".
	 */
	protected String login(String... args) {
		String flag = null;
		
		try {
			URL url = new URL("http://www.feed-server.example:8080/app/login.action");
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(5000);
			connection.setDoOutput(true);
			connection.connect();
			
			writer = new PrintWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
			writer.print("username=" + URLEncoder.encode(args[0], "UTF-8")
					+ "&password=" + URLEncoder.encode(args[1], "UTF-8"));
			writer.flush();
			
			reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String userStr = reader.readLine();
			
			// the response is a one-element array; strip the brackets to get the object
			Gson gson = new Gson();
			// Drops the first and last characters, so [{"username":"a"}] becomes {"username":"a"}.
			// A null line makes substring throw and yields "err".
			User user = gson.fromJson(userStr.substring(1, userStr.length() - 1), User.class);
			if (user != null) {
				// Saved before the validation check, so an account that still needs activation
				// also has its details stored.
				AppUtils.saveUserInfo(context, user.getUsername(),
						user.getPassword(), user.getEmail());
				// A validation of 0 gives "check"; any other value gives "ok".
				if (user.getValidation() == 0) {
					flag = "check";
				} else {
					flag = "ok";
				}
			} else {
				flag = "wrong";
			}
		} catch (Exception e) {
			Log.i("logo", "登录失败：" + e);
			flag = "err";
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
		return flag;	
	}
	
	protected void showResult(String result) {
		switch (result) {
		case "ok":
			// Only the "ok" status records the login state; the other statuses leave the current
			// screen in place.
			AppUtils.saveLoginState(context, true);
			AppUtils.startActivity(context, MainActivity.class, true);
			break;
		case "err":
			AppUtils.showToast(context, "登录失败:(");
			break;
		case "wrong":
			AppUtils.showToast(context, "登录失败，用户名或密码不正确:(");
			break;
		case "check":
			AppUtils.showToast(context, "请登录你的邮箱查看激活邮件:P");
			break;
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return login(Arrays.copyOf(params, params.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showResult((String)result);
	}

}
