/*
 * Runs a search when the search button is pressed. The trimmed query is saved on
 * SearchActivity.keyword, and an empty query only shows a toast. Otherwise two tasks start:
 * SearchTopicTask fills the result list, and AddSearchWordsTask records the username, the query
 * and the current time.
 */
package com.cyvavex.alexreader.activity;

import android.text.TextUtils;
import android.view.View;

import com.cyvavex.alexreader.R;
import com.cyvavex.alexreader.async.AddSearchWordsTask;
import com.cyvavex.alexreader.async.SearchTopicTask;
import com.cyvavex.alexreader.util.AppUtils;

import java.util.Date;

class SearchClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    public void onClick(View v) {
        // Only btnSearch is handled; any other id returns with no effect.
        switch (v.getId()) {
            case R.id.btnSearch:
                this.activity.keyword = this.activity.edtWords.getText().toString().trim();
                if (TextUtils.isEmpty(this.activity.keyword)) {
                    AppUtils.showToast(this.activity, "要搜索什么？");
                    return;
                }
                new SearchTopicTask(this.activity, this.activity.keyword, this.activity.listSearch).execute(this.activity.keyword);
                // The time comes from System.currentTimeMillis, formatted with the activity's
                // shared pattern.
                new AddSearchWordsTask().execute(AppUtils.getUsername(this.activity), this.activity.keyword, this.activity.dateFormat.format(new Date(System.currentTimeMillis())));
                return;
            default:
                return;
        }
    }
}
