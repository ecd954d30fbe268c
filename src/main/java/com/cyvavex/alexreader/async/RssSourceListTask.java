/*
 * Fetches the RSS sources saved for a user and lists each by name and address. doInBackground
 * hands the user name to fetchRssSources, which POSTs it, wraps the bare JSON array reply so Gson
 * can read it into Root, and builds one row per source. onPostExecute passes "ok" or "err" to
 * showResult, which binds the rows with a count toast or shows an error toast. Unlike the collect
 * and item tasks, no static list is kept, only this task's rows.
 */
package com.cyvavex.alexreader.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.cyvavex.alexreader.R;
import com.cyvavex.alexreader.entity.Root;
import com.cyvavex.alexreader.entity.Rss;
import com.cyvavex.alexreader.util.AppUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RssSourceListTask extends AsyncTask {
	
	private Context context;
	private ListView listView;
	private HttpURLConnection connection;
	private PrintWriter writer;
	private BufferedReader reader;
	/**
	 * Each map holds the name and address keys that showResult binds to txtName and txtAddress.
	 */
	private List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	
	public RssSourceListTask(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
	}

	/**
	 * args[0] is the user name, sent URL-encoded. Any exception, such as a missing argument or a
	 * reply Gson cannot parse, ends as "err".
	 */
	protected String fetchRssSources(String... args) {
		String flag = null;
		
		try {
			URL url = new URL("http://www.feed-server.example:8080/app/getRss.action");
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(5000);
			connection.setDoOutput(true);
			connection.connect();
			
			writer = new PrintWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
			writer.print("username=" + URLEncoder.encode(args[0], "UTF-8"));
			writer.flush();
			
			reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			
			// the server returns a bare array, so it is wrapped to fit Root
			Gson gson = new Gson();
			// Only the first response line is used; a reply of [] gives an empty list, so the loop
			// adds no rows and "ok" is still returned.
			Root root = gson.fromJson("{\"rssJson\":" + reader.readLine() + "}", Root.class);
			List<Rss> rssArray = root.getRssJson();
			for (Rss rss : rssArray) {
				Map<String, String> item = new HashMap<String, String>();
				item.put("name", rss.getName());
				item.put("address", rss.getAddress());
				items.add(item);
			}
			flag = "ok";
		} catch (Exception e) {
			Log.i("logo", "获取RSS列表失败：" + e);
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
			// The count is the number of rows parsed, so an empty reply shows zero and an empty
			// list view.
			AppUtils.showToast(context, "共添加了" + items.size() + "个RSS:)");
			
			SimpleAdapter adapter = new SimpleAdapter(context, items, R.layout.rss_add_list,
					new String[]{"name", "address"},
					new int[]{R.id.txtName, R.id.txtAddress});
			listView.setAdapter(adapter);
			break;
		case "err":
			AppUtils.showToast(context, "获取RSS列表失败:(");
			break;
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return fetchRssSources(Arrays.copyOf(params, params.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showResult((String)result);
	}
	
	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before the worker starts.
		items.clear();
	}

}
