/*
 * Lists the articles for one search topic. The title quotes the "appName" extra. ArticleListTask
 * is started with the "appId" extra as a decimal string, which is "0" when the extra is missing.
 */
package com.cyvavex.alexreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.cyvavex.alexreader.R;
import com.cyvavex.alexreader.async.ArticleListTask;

public class SearchItemActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);
        Intent intent = getIntent();
        setTitle("“" + intent.getStringExtra("appName") + "”的相关内容");
        ListView listView = (ListView) findViewById(R.id.listItem);
        listView.setOnItemClickListener(new SearchItemClickListener(this));
        // For example, an appId of 42 is sent to the task as the string "42".
        new ArticleListTask(this, listView).execute(String.valueOf(intent.getLongExtra("appId", 0)));
    }
}
