/*
 * Opens DetailActivity for a tapped feed entry. It tags the intent with flag "rss" and passes the
 * entry as the Serializable extra "rssItem".
 */
package com.cyvavex.alexreader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cyvavex.alexreader.async.RssItemListTask;

class RssArticleClickListener implements AdapterView.OnItemClickListener {
    final RssItemActivity activity;

    RssArticleClickListener(RssItemActivity rssItemActivity) {
        this.activity = rssItemActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, DetailActivity.class);
        intent.putExtra("flag", "rss");
        Bundle bundle = new Bundle();
        // The position indexes the static list RssItemListTask.rssItems, which must match the
        // adapter's order and length.
        bundle.putSerializable("rssItem", RssItemListTask.rssItems.get(position));
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
