/*
 * Deletes one saved item from the long-press menu. It finds the pressed row's data through the
 * menu info, then starts DeleteCollectTask with the username and that row's title and url.
 */
package com.cyvavex.alexreader.activity;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyvavex.alexreader.async.DeleteCollectTask;
import com.cyvavex.alexreader.util.AppUtils;

import java.util.HashMap;

class CollectMenuDeleteListener implements MenuItem.OnMenuItemClickListener {
    final CollectActivity activity;
    final View view;

    CollectMenuDeleteListener(CollectActivity collectActivity, View view) {
        this.activity = collectActivity;
        this.view = view;
    }

    public boolean onMenuItemClick(MenuItem item) {
        // The view must be the ListView the menu was made for, and each row item must be a
        // HashMap, or the casts throw. AdapterContextMenuInfo.position gives the pressed row.
        HashMap<String, String> hashMap = (HashMap) ((ListView) this.view).getItemAtPosition(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
        new DeleteCollectTask(this.activity, this.activity.listView).execute(AppUtils.getUsername(this.activity), hashMap.get("title"), hashMap.get("url"));
        // Returning true marks the menu click as consumed.
        return true;
    }
}
