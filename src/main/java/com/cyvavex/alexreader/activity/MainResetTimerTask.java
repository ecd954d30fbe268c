/*
 * When the Timer fires it on the Timer's own thread, it clears MainActivity's backPressedOnce
 * flag.
 */
package com.cyvavex.alexreader.activity;

import java.util.TimerTask;

class MainResetTimerTask extends TimerTask {
    final MainActivity activity;

    MainResetTimerTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        this.activity.backPressedOnce = false;
    }
}
