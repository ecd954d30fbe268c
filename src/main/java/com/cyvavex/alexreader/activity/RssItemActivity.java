/*
 * Shows the entries of one feed. The title is built from the "name" extra, and RssItemListTask
 * loads the entries from the "address" extra; RssItemClickListener puts both extras there. Taps on
 * entries go to RssArticleClickListener.
 */
package com.cyvavex.alexreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.cyvavex.alexreader.R;
import com.cyvavex.alexreader.async.RssItemListTask;

public class RssItemActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);
        Intent intent = getIntent();
        setTitle("RSS源->" + intent.getStringExtra("name"));
        ListView listView = (ListView) findViewById(R.id.listItem);
        listView.setOnItemClickListener(new RssArticleClickListener(this));
        new RssItemListTask(this, listView).execute(intent.getStringExtra("address"));
    }
}
