/*
 * Parses an RSS feed from the address given as the first argument and lists each item's title and
 * publish time. onPreExecute shows a progress dialog and empties the static rssItems list and the
 * rows. fetchRssItems fills both from the channel's item elements on a worker thread. showResult
 * closes the dialog and either binds the rows or finishes the calling Activity with PARSE_FAIL.
 */
package com.cyvavex.alexreader.async;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.cyvavex.alexreader.R;
import com.cyvavex.alexreader.activity.RssActivity;
import com.cyvavex.alexreader.entity.RssItem;
import com.cyvavex.alexreader.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class RssItemListTask extends AsyncTask {
	
	/**
	 * Static and cleared in onPreExecute; entry i holds the title and link of row i in items.
	 */
	public static List<RssItem> rssItems = new ArrayList<RssItem>();
	private Context context;
	private ListView listView;
	private List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	/**
	 * Used only from the worker thread inside fetchRssItems.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	
	public RssItemListTask(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
	}

	protected String fetchRssItems(String... args) {
		// Starts as "err" and becomes "ok" only after every item is read, so any exception leaves
		// the failure status.
		String flag = "err";
		
		try {
			// The dom4j SAXReader.read(String) call treats the argument as a URL or file name, and
			// fetches and parses it in one step.
			Document doc = new SAXReader().read(args[0]);
			Element root = doc.getRootElement();
			// A feed without a channel element makes element return null and the next call throw,
			// giving "err".
			List<Element> itemElements = root.element("channel").elements("item");
			for (Element element : itemElements) {
				String title = element.elementText("title");
				String link = element.elementText("link");
				rssItems.add(new RssItem(title, link));
				
				Map<String, String> item = new HashMap<String, String>();
				item.put("title", title);
				String pubDate = element.elementText("pubDate");
				if (pubDate != null) {
					// The Date(String) constructor parses the RSS date text. Text it cannot parse
					// throws IllegalArgumentException, which fails the whole list, while a missing
					// pubDate stays null in the row.
					pubDate = sdf.format(new Date(pubDate));
				}
				item.put("pubDate", pubDate);
				items.add(item);
			}
			flag = "ok";
		} catch (Exception e) {
			Log.i("logo", "获取RSS条目失败：" + e);
		}
		
		return flag;
	}
	
	protected void showResult(String result) {
		AppUtils.dismissProgressDialog();
		
		switch (result) {
		case "ok":
			SimpleAdapter adapter = new SimpleAdapter(context, items, R.layout.rss_list,
					new String[]{"title", "pubDate"},
					new int[]{R.id.txtTitle, R.id.txtPubDate});
			listView.setAdapter(adapter);
			break;
		case "err":
			// tell the caller the feed could not be loaded
			((Activity)context).setResult(RssActivity.PARSE_FAIL);
			((Activity)context).finish();
			break;
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return fetchRssItems(Arrays.copyOf(params, params.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showResult((String)result);
	}
	
	@Override
	protected void onPreExecute() {
		AppUtils.showProgressDialog(context, "加载ing...");
		rssItems.clear();
		items.clear();
	}

}
