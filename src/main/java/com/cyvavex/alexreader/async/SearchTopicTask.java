/*
 * Queries a topic-search web API for a keyword and shows the matching names in a ListView.
 * onPreExecute shows a progress dialog and clears the shared results map. searchTopic fills that
 * map in the background and returns one of three codes, and showSearchResult turns the code into a
 * list adapter or a toast. The map is static and public, so it is shared by every instance of the
 * task.
 */
package com.cyvavex.alexreader.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyvavex.alexreader.entity.Records;
import com.cyvavex.alexreader.entity.Root;
import com.cyvavex.alexreader.util.AppUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchTopicTask extends AsyncTask<String, Void, String> {
    /**
     * Maps each result's app name to its id. Insertion order is kept, so the list shows the
     * server's order; a repeated name keeps its first position but takes the later id.
     */
    public static Map<String, Long> searchResults = new LinkedHashMap<>();
    private Context context;
    private String keyword;
    private ListView listView;
    private BufferedReader reader;
    private HttpURLConnection connection;

    public SearchTopicTask(Context context, String keyword, ListView listView) {
        this.context = context;
        this.keyword = keyword;
        this.listView = listView;
    }

    protected String searchTopic(String... keyword) {
        String result = null;
        try {
            // The query uses the first execute argument, URL-encoded as UTF-8, not the keyword
            // field, which only feeds the empty-result toast.
            connection = (HttpURLConnection) new URL("http://wx.html5.qq.com/api/searchtopic?keyword=" + URLEncoder.encode(keyword[0], "UTF-8")).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.connect();
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            // Only the first line of the response is parsed, so the whole JSON body must arrive on
            // one line.
            String jsonTopic = reader.readLine();
            List<Records> list = new Gson().fromJson(jsonTopic, Root.class).getRecords();
            // An empty record list returns "wrong" early, and the finally block still closes the
            // reader and connection. A null list or unparsable JSON throws and yields "err".
            if (list.isEmpty())
                return "wrong";
            for (Records records : list) {
                searchResults.put(records.getAppName(), records.getAppId());
            }
            result = "ok";
        } catch (Exception e) {
            Log.i("logo", "搜索失败：" + e);
            result = "err";
        } finally {
            try {
                if (reader != null)
                    reader.close();
                if (connection != null)
                    connection.disconnect();
            } catch (Exception e) {
            }
        }
        return result;
    }

    protected void showSearchResult(String result) {
        AppUtils.dismissProgressDialog();
        // These three codes are the only values searchTopic returns, so the switch never receives
        // null.
        switch (result) {
            case "ok":
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<>(searchResults.keySet()));
                listView.setAdapter(adapter);
                break;
            case "wrong":
                AppUtils.showToast(context, "暂无“" + keyword + "”的相关内容:(");
                // The map was cleared in onPreExecute and nothing was added, so this adapter is
                // empty and blanks any earlier list.
                ArrayAdapter<String> emptyAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<>(searchResults.keySet()));
                listView.setAdapter(emptyAdapter);
                break;
            case "err":
                AppUtils.showToast(context, "搜索失败:(");
                break;
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return searchTopic(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showSearchResult(result);
    }

    @Override
    protected void onPreExecute() {
        AppUtils.showProgressDialog(context, "搜索ing...");
        // Clearing here, on the UI thread before the background work starts, keeps earlier entries
        // out of this search's list.
        searchResults.clear();
    }
}
