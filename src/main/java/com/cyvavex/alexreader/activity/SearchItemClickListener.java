/*
 * Opens DetailActivity for a tapped article with flag "search". It passes ArticleListTask.articles
 * at that position as the Serializable extra "record", so that static list must follow the
 * adapter's order.
 */
package com.cyvavex.alexreader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cyvavex.alexreader.async.ArticleListTask;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchItemActivity activity;

    SearchItemClickListener(SearchItemActivity searchItemActivity) {
        this.activity = searchItemActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, DetailActivity.class);
        intent.putExtra("flag", "search");
        Bundle bundle = new Bundle();
        bundle.putSerializable("record", ArticleListTask.articles.get(position));
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
