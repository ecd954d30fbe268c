/*
 * Registration form. It keeps references to its four inputs in package-visible fields that
 * RegisterSubmitListener reads. The tests expect the screen to finish with result code 1 and the
 * account in the result intent, which LoginActivity puts into its own inputs.
 */
package com.cyvavex.alexreader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.cyvavex.alexreader.R;

public class RegisterActivity extends Activity {
    EditText usernameInput;
    EditText passwordInput;
    EditText confirmPasswordInput;
    EditText emailInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        this.usernameInput = (EditText) findViewById(R.id.usernameInput);
        this.passwordInput = (EditText) findViewById(R.id.passwordInput);
        this.confirmPasswordInput = (EditText) findViewById(R.id.confirmPasswordInput);
        this.emailInput = (EditText) findViewById(R.id.emailInput);
        findViewById(R.id.btnRegister).setOnClickListener(new RegisterSubmitListener(this));
    }
}
