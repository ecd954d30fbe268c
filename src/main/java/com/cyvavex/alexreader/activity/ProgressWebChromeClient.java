/*
 * Copies a WebView's page-load progress into a ProgressDialog and dismisses the dialog once
 * loading finishes.
 */
package com.cyvavex.alexreader.activity;

import android.app.ProgressDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final DetailActivity activity;
    final ProgressDialog progressDialog;

    ProgressWebChromeClient(DetailActivity detailActivity, ProgressDialog dialog) {
        this.activity = detailActivity;
        this.progressDialog = dialog;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        this.progressDialog.setProgress(newProgress);
        // WebView reports progress from 0 to 100, and only an exact 100 dismisses the dialog. A
        // load that stops earlier leaves the dialog showing.
        if (newProgress == 100) {
            this.progressDialog.dismiss();
        }
    }
}
