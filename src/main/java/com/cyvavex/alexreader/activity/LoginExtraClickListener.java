/*
 * Forwards a click on its view to LoginActivity.showCredentialsDialog and holds no state besides
 * the activity.
 */
package com.cyvavex.alexreader.activity;

import android.view.View;

class LoginExtraClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginExtraClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public void onClick(View v) {
        this.activity.showCredentialsDialog();
    }
}
