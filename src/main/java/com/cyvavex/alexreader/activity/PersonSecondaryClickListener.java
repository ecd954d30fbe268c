/*
 * Forwards a click to PersonActivity.showLogoutDialog without touching any other state.
 */
package com.cyvavex.alexreader.activity;

import android.view.View;

class PersonSecondaryClickListener implements View.OnClickListener {
    final PersonActivity activity;

    PersonSecondaryClickListener(PersonActivity personActivity) {
        this.activity = personActivity;
    }

    public void onClick(View v) {
        this.activity.showLogoutDialog();
    }
}
