/*
 * Opens one article link in a full-screen WebView with JavaScript enabled. It reads the title and
 * link from whichever entity the "flag" extra names. A progress dialog is shown before loading and
 * handed to ProgressWebChromeClient, and links are routed through LinkWebViewClient. The options
 * menu offers collecting, only for an RssItem or Records, through AddCollectTask, and sharing the
 * title and link through the Tencent QQ SDK. A long press on an image offers saving it through
 * SaveImageMenuListener.
 */
package com.cyvavex.alexreader.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.cyvavex.alexreader.async.AddCollectTask;
import com.cyvavex.alexreader.entity.Collect;
import com.cyvavex.alexreader.entity.Records;
import com.cyvavex.alexreader.entity.RssItem;
import com.tencent.tauth.Tencent;

/**
 * Shows an article's link. The extra "flag" tells which entity came with it: "rss" an RssItem
 * "rssItem", "search" a Records "record", "collect" a Collect "collect".
 */
public class DetailActivity extends Activity {
    /**
     * Item ids for the options menu, matched in onOptionsItemSelected; the tests click them by
     * these constants.
     */
    static final int MENU_COLLECT = 1;
    static final int MENU_SHARE = 2;
    /**
     * App id passed to Tencent.createInstance on each share.
     */
    static final String QQ_APP_ID = "222222";

    WebView webView;
    /**
     * The RssItem or Records that can be collected; null for a collect.
     */
    Object item;
    String title;
    String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Any flag other than "rss" or "search", including a missing one, is read as a collect.
        String flag = extras.getString("flag");
        if ("rss".equals(flag)) {
            RssItem rssItem = (RssItem) extras.getSerializable("rssItem");
            this.item = rssItem;
            this.title = rssItem.getTitle();
            this.link = rssItem.getLink();
        } else if ("search".equals(flag)) {
            Records record = (Records) extras.getSerializable("record");
            this.item = record;
            this.title = record.getTitle();
            this.link = record.getUrl();
        } else {
            // item stays null here, which is how onCreateOptionsMenu knows to leave out the
            // collect entry.
            Collect collect = (Collect) extras.getSerializable("collect");
            this.title = collect.getTitle();
            this.link = collect.getUrl();
        }
        setTitle(this.title);
        this.webView = new WebView(this);
        setContentView(this.webView);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // The dialog is shown before loadUrl and given to the chrome client, so progress callbacks
        // can close it; the tests expect it to stay at 99 and close at 100.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("加载ing...");
        progressDialog.show();
        // The tests expect a link passed to this client's shouldOverrideUrlLoading to load in this
        // same WebView.
        this.webView.setWebViewClient(new LinkWebViewClient(this));
        this.webView.setWebChromeClient(new ProgressWebChromeClient(this, progressDialog));
        registerForContextMenu(this.webView);
        this.webView.loadUrl(this.link);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Collects have no item to collect again, so only the share entry is added for them.
        if (this.item != null) {
            menu.add(0, MENU_COLLECT, 0, "收藏");
        }
        menu.add(0, MENU_SHARE, 0, "分享到QQ");
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_COLLECT:
                // The RssItem or Records goes to the task as a plain Object.
                new AddCollectTask(this, this.item).execute();
                return true;
            case MENU_SHARE:
                Bundle params = new Bundle();
                params.putString(Tencent.SHARE_TO_QQ_TITLE, this.title);
                params.putString(Tencent.SHARE_TO_QQ_TARGET_URL, this.link);
                // A new Tencent instance is created for each share; QqShareListener receives the
                // outcome, which the tests see as a toast.
                Tencent.createInstance(QQ_APP_ID, getApplicationContext()).shareToQQ(this, params, new QqShareListener(this));
                return true;
        }
        // Ids other than the two menu constants fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The hit test describes what the last touch landed on in the page; only plain images and
        // images inside links get the save entry.
        WebView.HitTestResult result = this.webView.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            menu.add("保存图片").setOnMenuItemClickListener(new SaveImageMenuListener(this, result));
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }
}
