/*
 * Deletes a feed source chosen from the long-press menu. It reads the pressed row's HashMap and
 * starts DeleteRssTask with the username and the row's name and address.
 */
package com.cyvavex.alexreader.activity;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvavex.alexreader.async.DeleteRssTask;
import com.cyvavex.alexreader.util.AppUtils;

import java.util.HashMap;

class RssContextMenuListener implements MenuItem.OnMenuItemClickListener {
    final RssActivity activity;
    final View view;

    RssContextMenuListener(RssActivity rssActivity, View view) {
        this.activity = rssActivity;
        this.view = view;
    }

    public boolean onMenuItemClick(MenuItem item) {
        // Rows are expected to be HashMaps with the keys "name" and "address", and the view must
        // be the list the menu was made for, or the casts throw.
        HashMap<String, String> hashMap = (HashMap) ((ListView) this.view).getItemAtPosition(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
        new DeleteRssTask(this.activity, this.activity.listView).execute(AppUtils.getUsername(this.activity), hashMap.get("name"), hashMap.get("address"));
        return true;
    }
}
