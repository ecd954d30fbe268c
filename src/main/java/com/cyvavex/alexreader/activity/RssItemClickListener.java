/*
 * Opens one feed's entries. It reads the name and address from the tapped row's text views, not
 * from the adapter, stores them on RssActivity, and starts RssItemActivity for a result with
 * request code 0.
 */
package com.cyvavex.alexreader.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvavex.alexreader.R;

class RssItemClickListener implements AdapterView.OnItemClickListener {
    final RssActivity activity;

    RssItemClickListener(RssActivity rssActivity) {
        this.activity = rssActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, RssItemActivity.class);
        // These fields are written before the launch so that a later parse-failure result can name
        // the feed to delete.
        this.activity.selectedName = ((TextView) view.findViewById(R.id.txtName)).getText().toString();
        this.activity.selectedAddress = ((TextView) view.findViewById(R.id.txtAddress)).getText().toString();
        intent.putExtra("name", this.activity.selectedName);
        intent.putExtra("address", this.activity.selectedAddress);
        this.activity.startActivityForResult(intent, 0);
    }
}
