/*
 * Confirms a password change from PersonActivity's dialog. Both trimmed fields must be non-empty,
 * or a toast is shown and nothing is sent. Otherwise ChangePasswordTask runs with the current
 * username, the old password and the new password, in that order.
 */
package com.cyvavex.alexreader.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.cyvavex.alexreader.async.ChangePasswordTask;
import com.cyvavex.alexreader.util.AppUtils;

class ChangePasswordDialogListener implements DialogInterface.OnClickListener {
    final PersonActivity activity;
    final EditText newPasswordInput;
    final EditText oldPasswordInput;

    ChangePasswordDialogListener(PersonActivity personActivity, EditText oldText, EditText newText) {
        this.activity = personActivity;
        this.oldPasswordInput = oldText;
        this.newPasswordInput = newText;
    }

    public void onClick(DialogInterface dialog, int which) {
        String oldPwd = this.oldPasswordInput.getText().toString().trim();
        String newPwd = this.newPasswordInput.getText().toString().trim();
        // Because both values are trimmed, leading or trailing spaces never reach the task.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            AppUtils.showToast(this.activity, "新旧密码不能为空:(");
            return;
        }
        new ChangePasswordTask(this.activity).execute(AppUtils.getUsername(this.activity), oldPwd, newPwd);
    }
}
