/*
 * Saves an image from the WebView's context menu. It passes the hit-test result's extra, which is
 * the image URL when the hit was an image, to SaveImageTask.
 */
package com.cyvavex.alexreader.activity;

import android.view.MenuItem;
import android.webkit.WebView;

import com.cyvavex.alexreader.async.SaveImageTask;

class SaveImageMenuListener implements MenuItem.OnMenuItemClickListener {
    final DetailActivity activity;
    final WebView.HitTestResult result;

    SaveImageMenuListener(DetailActivity detailActivity, WebView.HitTestResult hitTestResult) {
        this.activity = detailActivity;
        this.result = hitTestResult;
    }

    public boolean onMenuItemClick(MenuItem item) {
        new SaveImageTask(this.activity).execute(this.result.getExtra());
        return true;
    }
}
