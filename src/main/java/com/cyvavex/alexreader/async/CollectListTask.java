/*
 * Fetches a user's saved pages by POSTing the user name, then lists them by title and address.
 * onPreExecute empties both the static collects list and this task's rows, and doInBackground runs
 * fetchCollects on a worker thread. onPostExecute passes the "ok" or "err" status to showResult,
 * which binds the rows with a count toast or shows an error toast. collects is shared as a static
 * list, so each run rebuilds it from scratch.
 */
package com.cyvavex.alexreader.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.cyvavex.alexreader.R;
import com.cyvavex.alexreader.entity.Collect;
import com.cyvavex.alexreader.entity.Root;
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

public class CollectListTask extends AsyncTask {
	
	/**
	 * Static and appended to during each fetch, so it relies on onPreExecute clearing it; without
	 * that, repeated runs would stack duplicate entries. Entry i matches row i in items.
	 */
	public static List<Collect> collects = new ArrayList<Collect>();
	private Context context;
	private ListView listView;
	private HttpURLConnection connection;
	private PrintWriter writer;
	private BufferedReader reader;
	private List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	
	public CollectListTask(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
	}

	/**
	 * args[0] is the user name, sent URL-encoded as a form body. The body is flushed before
	 * getInputStream so the request is complete before the reply is read.
	 */
	protected String fetchCollects(String... args) {
		String flag = null;
		
		try {
			URL url = new URL("http://www.feed-server.example:8080/app/getCollect.action");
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
			// For example, a reply of [{"title":"A","url":"u"}] becomes
			// {"collectJson":[{"title":"A","url":"u"}]}. An empty body makes readLine return null,
			// which string concatenation turns into the text null, giving {"collectJson":null}.
			Root root = gson.fromJson("{\"collectJson\":" + reader.readLine() + "}", Root.class);
			List<Collect> collectArray = root.getCollectJson();
			for (Collect collect : collectArray) {
				String title = collect.getTitle();
				String link = collect.getUrl();
				// A new Collect is built from the two fields instead of storing the parsed object.
				collects.add(new Collect(title, link));
				
				Map<String, String> item = new HashMap<String, String>();
				item.put("title", title);
				item.put("url", link);
				items.add(item);
			}
			flag = "ok";
		} catch (Exception e) {
			Log.i("logo", "获取收藏列表失败：" + e);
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
			// The count is the number of rows parsed in this run.
			AppUtils.showToast(context, "共收藏了" + items.size() + "个网页:)");
			
			SimpleAdapter adapter = new SimpleAdapter(context, items, R.layout.collect_list,
					new String[]{"title", "url"},
					new int[]{R.id.txtTitle, R.id.txtUrl});
			listView.setAdapter(adapter);
			break;
		case "err":
			AppUtils.showToast(context, "获取收藏列表失败:(");
			break;
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return fetchCollects(Arrays.copyOf(params, params.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showResult((String)result);
	}
	
	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before the worker starts.
		collects.clear();
		items.clear();
	}

}
