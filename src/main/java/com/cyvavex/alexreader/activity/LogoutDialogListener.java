/*
 * Confirms logout by calling PersonActivity.logout first. It then starts LoginActivity through
 * AppUtils.startActivity with true as the last argument.
 */
package com.cyvavex.alexreader.activity;

import android.content.DialogInterface;

import com.cyvavex.alexreader.util.AppUtils;

class LogoutDialogListener implements DialogInterface.OnClickListener {
    final PersonActivity activity;

    LogoutDialogListener(PersonActivity personActivity) {
        this.activity = personActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.logout();
        AppUtils.startActivity(this.activity, LoginActivity.class, true);
    }
}
