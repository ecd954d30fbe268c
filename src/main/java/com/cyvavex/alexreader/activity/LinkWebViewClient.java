/*
 * Keeps link navigation inside the WebView. It loads each requested URL into the same view and
 * returns false for every URL.
 */
package com.cyvavex.alexreader.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkWebViewClient extends WebViewClient {
    final DetailActivity activity;

    LinkWebViewClient(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return false;
    }
}
