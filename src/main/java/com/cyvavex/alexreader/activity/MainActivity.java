/*
 * Home screen with three buttons that open the RSS, search and person screens. Those screens are
 * started with finish false, so this one stays underneath them. An update check starts on each
 * creation, and back uses the same two-presses-within-2000-ms rule as the login screen, reset by
 * MainResetTimerTask.
 */
package com.cyvavex.alexreader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cyvavex.alexreader.R;
import com.cyvavex.alexreader.async.UpdateCheckTask;
import com.cyvavex.alexreader.util.AppUtils;

import java.util.Timer;

public class MainActivity extends Activity implements View.OnClickListener {
    boolean backPressedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnRss).setOnClickListener(this);
        findViewById(R.id.btnSearch).setOnClickListener(this);
        findViewById(R.id.btnPerson).setOnClickListener(this);
        // Runs on every onCreate, including when the activity is recreated.
        new UpdateCheckTask(this).execute();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRss:
                // false keeps this screen on the back stack under the opened one.
                AppUtils.startActivity(this, RssActivity.class, false);
                break;
            case R.id.btnSearch:
                AppUtils.startActivity(this, SearchActivity.class, false);
                break;
            case R.id.btnPerson:
                AppUtils.startActivity(this, PersonActivity.class, false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A second press before the timer clears the flag finishes; otherwise the press only arms
        // the flag and shows the toast.
        if (this.backPressedOnce) {
            finish();
            return;
        }
        this.backPressedOnce = true;
        AppUtils.showToast(this, "再按一次退出");
        new Timer().schedule(new MainResetTimerTask(this), 2000);
    }
}
