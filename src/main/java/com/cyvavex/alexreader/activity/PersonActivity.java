/*
 * Shows the saved username and starts PortraitDownloadTask for that name into the portrait view. A
 * tap on the portrait starts the gallery pick, whose result is turned into a file path through
 * MediaStore and passed to UploadPortraitTask. The change-password and logout buttons go to
 * listeners that call back into the two dialog methods here. logout only clears the saved login
 * flag, so the next LoginActivity shows the login form instead of skipping to the main screen.
 */
package com.cyvavex.alexreader.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavex.alexreader.R;
import com.cyvavex.alexreader.async.PortraitDownloadTask;
import com.cyvavex.alexreader.async.UploadPortraitTask;
import com.cyvavex.alexreader.util.AppUtils;

/**
 * The user's page: the portrait (a tap picks a new one from the gallery), change password,
 * collects and logout.
 */
public class PersonActivity extends Activity implements View.OnClickListener {
    /**
     * Request code that ties the gallery pick to its result in onActivityResult.
     */
    static final int PICK_PORTRAIT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        String username = AppUtils.getUsername(this);
        ((TextView) findViewById(R.id.txtUsername)).setText(username);
        ImageView imgPortrait = (ImageView) findViewById(R.id.imgPortrait);
        imgPortrait.setOnClickListener(this);
        findViewById(R.id.btnChangePassword).setOnClickListener(new PersonPrimaryClickListener(this));
        findViewById(R.id.btnCollect).setOnClickListener(new OpenCollectClickListener(this));
        findViewById(R.id.btnLogout).setOnClickListener(new PersonSecondaryClickListener(this));
        new PortraitDownloadTask(this, imgPortrait).execute(username);
    }

    public void onClick(View v) {
        // ACTION_PICK on the external images collection; the chosen image's content URI comes back
        // in data.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PORTRAIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns a result code other than RESULT_OK and is ignored.
        if (requestCode == PICK_PORTRAIT && resultCode == RESULT_OK) {
            // The projection asks only for the DATA column, so column 0 of the first row is the
            // image's file path.
            Cursor cursor = getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            cursor.moveToFirst();
            String path = cursor.getString(0);
            // The cursor is closed before the upload starts; only the path string is kept.
            cursor.close();
            new UploadPortraitTask(this).execute(path);
        }
    }

    void showChangePasswordDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_password, null);
        EditText edtOldPassword = (EditText) view.findViewById(R.id.edtOldPassword);
        EditText edtNewPassword = (EditText) view.findViewById(R.id.edtNewPassword);
        // Both EditTexts go to the listener, which reads them when "修改" is pressed.
        new AlertDialog.Builder(this).setTitle("修改密码").setView(view).setPositiveButton("修改", new ChangePasswordDialogListener(this, edtOldPassword, edtNewPassword)).create().show();
    }

    void showLogoutDialog() {
        // A null listener on the negative button just dismisses the dialog.
        new AlertDialog.Builder(this).setTitle("退出登录").setMessage("确定要退出登录吗？").setPositiveButton("确定", new LogoutDialogListener(this)).setNegativeButton("取消", null).create().show();
    }

    void logout() {
        // Only loginState is reset; the saved username, password and email stay in preferences.
        AppUtils.saveLoginState(this, false);
    }
}
