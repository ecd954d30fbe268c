/*
 * Opens DetailActivity for a tapped saved item. It marks the intent with flag "collect" and passes
 * the item as the Serializable extra "collect".
 */
package com.cyvavex.alexreader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cyvavex.alexreader.async.CollectListTask;

class CollectItemClickListener implements AdapterView.OnItemClickListener {
    final CollectActivity activity;

    CollectItemClickListener(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, DetailActivity.class);
        intent.putExtra("flag", "collect");
        Bundle bundle = new Bundle();
        // The tap position indexes the static list CollectListTask.collects directly. That list
        // must hold the same items in the same order as the adapter, and a position past its end
        // throws.
        bundle.putSerializable("collect", CollectListTask.collects.get(position));
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
