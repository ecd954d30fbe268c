/*
 * Drives DetailActivity through the ScreenTest helpers and Robolectric shadows, with network calls
 * going to the stub server. It covers loading and the progress dialog, collecting (including a
 * duplicate and a collect opened from the list), sharing to QQ, and saving a long-pressed image.
 * Screens are opened with the "rss" flag, so the collect entry is available.
 */
package com.cyvavex.alexreader.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;

import com.cyvavex.alexreader.R;
import com.cyvavex.alexreader.entity.Collect;
import com.cyvavex.alexreader.entity.RssItem;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

public class DetailActivityTest extends ScreenTest {
    static final String ARTICLE = "http://news.reader.example/articles/1.html";

    /**
     * The "rss" flag sets item, so the options menu includes MENU_COLLECT.
     */
    static DetailActivity open(String title, String link) {
        Intent intent = new Intent().putExtra("flag", "rss").putExtra("rssItem", new RssItem(title, link));
        return launch(DetailActivity.class, intent);
    }

    @Test
    public void theArticleLoadsInTheWebViewWithAProgressDialog() {
        DetailActivity detail = open("城市公园今日开放", ARTICLE);
        assertEquals("城市公园今日开放", detail.getTitle().toString());
        ShadowWebView web = shadowOf(detail.webView);
        assertEquals(ARTICLE, web.getLastLoadedUrl());
        // Calling the client directly stands for a tap on a link inside the page.
        web.getWebViewClient().shouldOverrideUrlLoading(detail.webView, "http://news.reader.example/articles/2.html");
        assertEquals("http://news.reader.example/articles/2.html", web.getLastLoadedUrl());
        // The latest dialog is the one created in onCreate; 99 must keep it open and 100 must
        // close it.
        Dialog progress = ShadowDialog.getLatestDialog();
        web.getWebChromeClient().onProgressChanged(detail.webView, 99);
        assertTrue(progress.isShowing());
        web.getWebChromeClient().onProgressChanged(detail.webView, 100);
        assertFalse(progress.isShowing());
    }

    @Test
    public void anArticleIsCollectedOnceAndACollectOffersNoCollecting() {
        // Logging in first saves a username, which CollectActivity later uses to list the
        // collects.
        logIn();
        DetailActivity detail = open("冬季出行提示", "http://news.reader.example/articles/2.html?from=detail&page=1");
        shadowOf(detail).clickMenuItem(DetailActivity.MENU_COLLECT);
        waitForToast("收藏成功:)");
        // The same link again must be refused as already collected.
        shadowOf(detail).clickMenuItem(DetailActivity.MENU_COLLECT);
        waitForToast("已经在收藏列表:P");
        // A title with & and + and a percent-encoded link check that both come back unchanged from
        // the list.
        shadowOf(open("读书 & 生活+", "http://news.reader.example/s?q=%E4%B9%A6")).clickMenuItem(DetailActivity.MENU_COLLECT);
        waitForToast("收藏成功:)");
        ListView listed = (ListView) launch(CollectActivity.class).findViewById(R.id.listItem);
        waitFor(() -> listed.getAdapter() != null);
        // The list rows are Maps keyed by title and url; the newest collect is expected last.
        Map<?, ?> row = (Map<?, ?>) listed.getItemAtPosition(listed.getCount() - 1);
        assertEquals("读书 & 生活+", row.get("title"));
        assertEquals("http://news.reader.example/s?q=%E4%B9%A6", row.get("url"));

        // The "collect" flag leaves item null, so the menu must lack MENU_COLLECT.
        Intent intent = new Intent().putExtra("flag", "collect").putExtra("collect", new Collect("冬季出行提示", ARTICLE));
        DetailActivity collect = launch(DetailActivity.class, intent);
        assertEquals(ARTICLE, shadowOf(collect.webView).getLastLoadedUrl());
        // onCreateOptionsMenu is called on a bare RoboMenu so its entries can be inspected.
        RoboMenu menu = new RoboMenu();
        collect.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(DetailActivity.MENU_COLLECT));
        assertEquals("分享到QQ", menu.findItem(DetailActivity.MENU_SHARE).getTitle().toString());
    }

    @Test
    public void sharingToQqSendsTheTitleAndLink() {
        shadowOf(open("城市公园今日开放", ARTICLE)).clickMenuItem(DetailActivity.MENU_SHARE);
        assertEquals("分享成功:)", ShadowToast.getTextOfLatestToast());
        // An empty title is expected to end in the failure toast.
        shadowOf(open("", ARTICLE)).clickMenuItem(DetailActivity.MENU_SHARE);
        assertEquals("QQ分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongPressedImageIsSaved() throws Exception {
        DetailActivity detail = open("城市公园今日开放", ARTICLE);
        // IMAGE_TYPE makes onCreateContextMenu add the save entry, which is then the first and
        // only item.
        shadowOf(detail.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://news.reader.example/images/photo.png"));
        longPressAndPickFirst(detail.webView);
        waitForToast("图片保存成功:)");
        // Exactly one file must appear, with the same bytes as the stub server's photo.png.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "AlexReader/image/download").listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/images/photo.png")), Files.readAllBytes(saved[0].toPath()));
    }
}
