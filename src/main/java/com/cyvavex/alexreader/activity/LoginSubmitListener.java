/*
 * Reads the username and password fields straight from LoginActivity. If either is blank after
 * trimming, it rejects the attempt with a toast; otherwise it starts LoginTask with both values.
 */
package com.cyvavex.alexreader.activity;

import android.text.TextUtils;
import android.view.View;

import com.cyvavex.alexreader.async.LoginTask;
import com.cyvavex.alexreader.util.AppUtils;

class LoginSubmitListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public void onClick(View v) {
        String username = this.activity.usernameInput.getText().toString().trim();
        String password = this.activity.passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            AppUtils.showToast(this.activity, "用户名和密码呢？");
            return;
        }
        // A new task is made on each click because an AsyncTask instance can be executed only
        // once.
        new LoginTask(this.activity).execute(username, password);
    }
}
