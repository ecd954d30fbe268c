/*
 * Opens SearchItemActivity for a tapped topic. It passes the row's text as "appName", and as
 * "appId" the id found in SearchTopicTask.searchResults under that same text.
 */
package com.cyvavex.alexreader.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvavex.alexreader.async.SearchTopicTask;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchResultClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, SearchItemActivity.class);
        intent.putExtra("appName", this.activity.listSearch.getItemAtPosition(position).toString());
        // The row's toString is the lookup key, so results with equal text share one id.
        // SearchItemActivity reads this extra with getLongExtra, which returns it only if it was
        // stored as a long.
        intent.putExtra("appId", SearchTopicTask.searchResults.get(this.activity.listSearch.getItemAtPosition(position).toString()));
        this.activity.startActivity(intent);
    }
}
