/*
 * When the Timer fires it on the Timer's own thread, it clears LoginActivity's backPressedOnce
 * flag.
 */
package com.cyvavex.alexreader.activity;

import java.util.TimerTask;

class LoginResetTimerTask extends TimerTask {
    final LoginActivity activity;

    LoginResetTimerTask(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    public void run() {
        this.activity.backPressedOnce = false;
    }
}
