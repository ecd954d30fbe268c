/*
 * Opens CollectActivity from the person screen through AppUtils.startActivity, passing false as
 * the last argument, which is the opposite value to the logout path.
 */
package com.cyvavex.alexreader.activity;

import android.view.View;

import com.cyvavex.alexreader.util.AppUtils;

class OpenCollectClickListener implements View.OnClickListener {
    final PersonActivity activity;

    OpenCollectClickListener(PersonActivity personActivity) {
        this.activity = personActivity;
    }

    public void onClick(View v) {
        AppUtils.startActivity(this.activity, CollectActivity.class, false);
    }
}
