/*
 * Login screen. It wires the login, register and find-password controls to listeners in this
 * package, which read the package-visible input fields. Find password opens a dialog built from
 * the rss_add layout with both hints replaced. A registration result fills the inputs with the new
 * account. Back must be pressed twice within two seconds to leave.
 */
package com.cyvavex.alexreader.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyvavex.alexreader.R;
import com.cyvavex.alexreader.util.AppUtils;

import java.util.Timer;

/**
 * Launcher. With the login state saved it goes straight to the main screen.
 */
public class LoginActivity extends Activity {
    EditText usernameInput;
    EditText passwordInput;
    /**
     * Set by the first back press and cleared by LoginResetTimerTask 2000 ms later; a second press
     * while it is set finishes the activity.
     */
    boolean backPressedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.getLoginState(this)) {
            AppUtils.startActivity(this, MainActivity.class, true);
            // Returning before setContentView leaves the input fields null; the activity is
            // finishing anyway.
            return;
        }
        setContentView(R.layout.activity_login);
        this.usernameInput = (EditText) findViewById(R.id.usernameInput);
        this.passwordInput = (EditText) findViewById(R.id.passwordInput);
        findViewById(R.id.btnLogin).setOnClickListener(new LoginSubmitListener(this));
        findViewById(R.id.btnRegister).setOnClickListener(new RegisterStartListener(this));
        findViewById(R.id.txtFindPassword).setOnClickListener(new LoginExtraClickListener(this));
    }

    void showCredentialsDialog() {
        // The rss_add layout has two fields; they are reused for username and email by swapping
        // their hints.
        View view = getLayoutInflater().inflate(R.layout.rss_add, null);
        EditText edtName = (EditText) view.findViewById(R.id.edtName);
        EditText edtAddress = (EditText) view.findViewById(R.id.edtAddress);
        edtName.setHint(R.string.username);
        edtAddress.setHint(R.string.email);
        // The listener gets both EditTexts and reads them when the positive button is pressed.
        new AlertDialog.Builder(this).setTitle("找回密码").setView(view).setPositiveButton("找回", new LoginCredentialsDialogListener(this, edtName, edtAddress)).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RegisterTask hands the new account back with result code 1.
        if (requestCode == 0 && resultCode == 1) {
            this.usernameInput.setText(data.getStringExtra("username"));
            this.passwordInput.setText(data.getStringExtra("password"));
        }
    }

    @Override
    public void onBackPressed() {
        if (this.backPressedOnce) {
            finish();
            return;
        }
        this.backPressedOnce = true;
        AppUtils.showToast(this, "再按一次退出");
        // Each first press schedules its own Timer; when it fires, a later press counts as a first
        // press again.
        new Timer().schedule(new LoginResetTimerTask(this), 2000);
    }
}
