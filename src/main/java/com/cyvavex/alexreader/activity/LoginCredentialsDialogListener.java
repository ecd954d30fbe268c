/*
 * Submits the retrieve-password dialog on the login screen. When both trimmed fields are filled,
 * it starts FindPasswordTask with the name and address. If either is blank, it shows an
 * incomplete-information toast and sends nothing.
 */
package com.cyvavex.alexreader.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.cyvavex.alexreader.async.FindPasswordTask;
import com.cyvavex.alexreader.util.AppUtils;

class LoginCredentialsDialogListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    final EditText addressInput;
    final EditText nameInput;

    LoginCredentialsDialogListener(LoginActivity loginActivity, EditText nameText, EditText addressText) {
        this.activity = loginActivity;
        this.nameInput = nameText;
        this.addressInput = addressText;
    }

    public void onClick(DialogInterface dialog, int which) {
        String name = this.nameInput.getText().toString().trim();
        String address = this.addressInput.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address)) {
            AppUtils.showToast(this.activity, "信息没填写完整:P");
            return;
        }
        // No stored username is sent here; the typed name is the first argument.
        new FindPasswordTask(this.activity).execute(name, address);
    }
}
