/*
 * Forwards a click to PersonActivity.showChangePasswordDialog; nothing is read or validated here.
 */
package com.cyvavex.alexreader.activity;

import android.view.View;

class PersonPrimaryClickListener implements View.OnClickListener {
    final PersonActivity activity;

    PersonPrimaryClickListener(PersonActivity personActivity) {
        this.activity = personActivity;
    }

    public void onClick(View v) {
        this.activity.showChangePasswordDialog();
    }
}
