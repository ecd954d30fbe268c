/*
 * Handles the add button of the add-feed dialog. It reads the name and address fields and shows a
 * toast if either is blank. Otherwise it starts AddRssTask with the stored username, name and
 * address, and hands the task the activity's list so the list can be refreshed.
 */
package com.cyvavex.alexreader.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.cyvavex.alexreader.async.AddRssTask;
import com.cyvavex.alexreader.util.AppUtils;

class AddRssDialogListener implements DialogInterface.OnClickListener {
    final RssActivity activity;
    final EditText addressInput;
    final EditText nameInput;

    AddRssDialogListener(RssActivity rssActivity, EditText nameText, EditText addressText) {
        this.activity = rssActivity;
        this.nameInput = nameText;
        this.addressInput = addressText;
    }

    public void onClick(DialogInterface dialog, int which) {
        String name = this.nameInput.getText().toString().trim();
        String address = this.addressInput.getText().toString().trim();
        // Values are trimmed first, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address)) {
            AppUtils.showToast(this.activity, "名字和地址都不能为空:(");
            return;
        }
        // The arguments go in the order username, name, address, and listView must already have
        // been set by RssActivity.onCreate.
        new AddRssTask(this.activity, this.activity.listView).execute(AppUtils.getUsername(this.activity), name, address);
    }
}
