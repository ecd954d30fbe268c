/*
 * Loads an article list for an app id over HTTP on a worker thread and shows it in a ListView.
 * onPreExecute opens a progress dialog, and doInBackground passes its String arguments to
 * loadArticles. loadArticles parses the first response line with Gson, stores the records in the
 * shared static articles list and builds one row map per record. onPostExecute hands the status
 * string to showResult, which closes the dialog and either binds the rows or shows an error toast.
 */
package com.cyvavex.alexreader.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.cyvavex.alexreader.R;
import com.cyvavex.alexreader.entity.Records;
import com.cyvavex.alexreader.entity.Root;
import com.cyvavex.alexreader.util.AppUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleListTask extends AsyncTask {
	
	/**
	 * Replaced, not appended, on each successful parse, so it holds the records of the last load
	 * in the same order as the rows in items.
	 */
	public static List<Records> articles;
	private Context context;
	private ListView listView;
	private HttpURLConnection connection;
	private BufferedReader reader;
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	
	public ArticleListTask(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
	}

	/**
	 * args[0] is the app id placed in the query. Any exception ends as "err", including a null
	 * Root or a null records list reaching the loop.
	 */
	protected String loadArticles(String... args) {
		String flag = null;
		
		try {
			URL url = new URL("http://wx.html5.qq.com/api/getarticlelist?" +
							"limit=255&appId=" + args[0]);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(5000);
			connection.connect();
			
			reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			
			Gson gson = new Gson();
			// Only the first line of the body is parsed, so the whole JSON must arrive on one
			// line.
			Root root = gson.fromJson(reader.readLine(), Root.class);
			
			articles = root.getRecords();
			Map<String, Object> item;
			for (Records record : articles) {
				item = new HashMap<String, Object>();
				item.put("title", record.getTitle());
				item.put("from", record.getFrom());
				item.put("elapseTime", record.getElapseTime());
				items.add(item);
			}
			flag = "ok";
		} catch (Exception e) {
			Log.i("logo", "获取文章失败：" + e);
			flag = "err";
		} finally {
			try {
				if (reader != null) {
					reader.close();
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
		// Closed before the switch for both statuses, so the dialog opened in onPreExecute does
		// not stay up after a failure.
		AppUtils.dismissProgressDialog();
		
		switch (result) {
		case "ok":
			SimpleAdapter adapter = new SimpleAdapter(context, items, R.layout.item_list,
					new String[]{"title", "from", "elapseTime"},
					new int[]{R.id.txtTitle, R.id.txtFrom, R.id.txtElapseTime});
			listView.setAdapter(adapter);
			break;
		case "err":
			AppUtils.showToast(context, "获取文章失败:(");
			break;
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// Every execute argument must be a String; Arrays.copyOf into a String array throws
		// ArrayStoreException otherwise, outside the catch in loadArticles.
		return loadArticles(Arrays.copyOf(params, params.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showResult((String)result);
	}
	
	@Override
	protected void onPreExecute() {
		AppUtils.showProgressDialog(context, "获取文章ing...");
	}

}
