/*
 * Opens RegisterActivity for a result with request code 0. Whatever registration returns therefore
 * arrives in LoginActivity's onActivityResult.
 */
package com.cyvavex.alexreader.activity;

import android.content.Intent;
import android.view.View;

class RegisterStartListener implements View.OnClickListener {
    final LoginActivity activity;

    RegisterStartListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public void onClick(View v) {
        this.activity.startActivityForResult(new Intent(this.activity, RegisterActivity.class), 0);
    }
}
