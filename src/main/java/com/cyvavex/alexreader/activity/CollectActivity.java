/*
 * Lists the saved user's collects. CollectListTask gets this activity, the ListView to fill and
 * the username read from preferences. Taps go to CollectItemClickListener, and a long press opens
 * a context menu with one delete entry.
 */
package com.cyvavex.alexreader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

import com.cyvavex.alexreader.R;
import com.cyvavex.alexreader.async.CollectListTask;
import com.cyvavex.alexreader.util.AppUtils;

public class CollectActivity extends Activity {
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);
        setTitle("我的收藏");
        this.listView = (ListView) findViewById(R.id.listItem);
        this.listView.setOnItemClickListener(new CollectItemClickListener(this));
        // The ListView is what is registered, so the v that onCreateContextMenu passes to
        // CollectMenuDeleteListener is the ListView itself, not the pressed row.
        registerForContextMenu(this.listView);
        new CollectListTask(this, this.listView).execute(AppUtils.getUsername(this));
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add("删除收藏").setOnMenuItemClickListener(new CollectMenuDeleteListener(this, v));
        super.onCreateContextMenu(menu, v, menuInfo);
    }
}
