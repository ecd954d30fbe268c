/*
 * Registers a new account by POSTing a user name, password and email, and uses the server's
 * one-line reply as the status. register keeps the three values in fields so that showResult, on
 * the UI thread, can return them to the calling Activity when the reply is "1". The replies "0"
 * and "wrong" each show a toast, and so does "err", which any exception produces.
 */
package com.cyvavex.alexreader.async;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import java.util.Arrays;

public class RegisterTask extends AsyncTask {
	
	private Context context;
	private HttpURLConnection connection;
	private PrintWriter writer;
	private BufferedReader reader;
	/**
	 * Written on the worker thread in register and read afterwards in showResult.
	 */
	private String username, password, email;
	
	public RegisterTask(Context context) {
		this.context = context;
	}

	/**
	 * Expects args[0] name, args[1] password, args[2] email. Fewer arguments throw before the
	 * connection opens and give "err".
	 */
	protected String register(String... args) {
		String flag = null;
		
		try {
			username = args[0];
			password = args[1];
			email = args[2];
			
			URL url = new URL("http://www.feed-server.example:8080/app/register.action");
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(5000);
			connection.setDoOutput(true);
			connection.connect();
			
			writer = new PrintWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
			writer.print("username=" + URLEncoder.encode(username, "UTF-8")
					+ "&password=" + URLEncoder.encode(password, "UTF-8")
					+ "&email=" + URLEncoder.encode(email, "UTF-8"));
			writer.flush();
			
			reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			// The first reply line is returned unchanged, so showResult switches on the server's
			// own code.
			flag = reader.readLine();
		} catch (Exception e) {
			Log.i("logo", "注册失败：" + e);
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
		// A reply that matches no case changes nothing on screen.
		switch (result) {
		case "1":
			// hand the new account back to the calling activity
			Activity activity = (Activity) context;
			Intent intent = activity.getIntent();
			intent.putExtra("username", username);
			intent.putExtra("password", password);
			intent.putExtra("email", email);
			// Result code 1 goes back with the caller's own intent, now carrying the three extras,
			// and then the activity closes.
			activity.setResult(1, intent);
			activity.finish();
			break;
		case "err":
			AppUtils.showToast(context, "注册失败:(");
			break;
		case "0":
			AppUtils.showToast(context, "这个名字已经被使用了，换一个吧:P");
			break;
		case "wrong":
			AppUtils.showToast(context, "邮箱地址是不是写错了？");
			break;
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return register(Arrays.copyOf(params, params.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showResult((String)result);
	}

}
