/*
 * Confirms deletion of a feed that failed to parse. It uses RssActivity's selectedName and
 * selectedAddress, which RssItemClickListener filled in before opening that feed.
 */
package com.cyvavex.alexreader.activity;

import android.content.DialogInterface;

import com.cyvavex.alexreader.async.DeleteRssTask;
import com.cyvavex.alexreader.util.AppUtils;

class RssDeleteDialogListener implements DialogInterface.OnClickListener {
    final RssActivity activity;

    RssDeleteDialogListener(RssActivity rssActivity) {
        this.activity = rssActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        new DeleteRssTask(this.activity, this.activity.listView).execute(AppUtils.getUsername(this.activity), this.activity.selectedName, this.activity.selectedAddress);
    }
}
