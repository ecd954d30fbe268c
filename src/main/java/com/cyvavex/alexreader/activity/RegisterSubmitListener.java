/*
 * Validates the registration form held by RegisterActivity and starts RegisterTask with the
 * username, password and email when the form passes. Blank fields are checked before the password
 * match, so an empty form gets the fill-everything toast, not the mismatch toast.
 */
package com.cyvavex.alexreader.activity;

import android.text.TextUtils;
import android.view.View;

import com.cyvavex.alexreader.async.RegisterTask;
import com.cyvavex.alexreader.util.AppUtils;

class RegisterSubmitListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public void onClick(View v) {
        String username = this.activity.usernameInput.getText().toString().trim();
        String password = this.activity.passwordInput.getText().toString().trim();
        String confirmPassword = this.activity.confirmPasswordInput.getText().toString().trim();
        String email = this.activity.emailInput.getText().toString().trim();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword) || TextUtils.isEmpty(email)) {
            AppUtils.showToast(this.activity, "个人信息全部都要填写:P");
        } else if (!password.equals(confirmPassword)) {
            AppUtils.showToast(this.activity, "两次输入的密码不一致:P");
        } else {
            // Only password is sent; confirmPassword serves only for the check above.
            new RegisterTask(this.activity).execute(username, password, email);
        }
    }
}
