package com.cyvavex.alexreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.cyvavex.alexreader.R;
import com.cyvavex.alexreader.entity.RssItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RssActivityTest extends ScreenTest {
    static final String FEED = "http://feeds.reader.example/feeds/news.xml";

    @Test
    public void aSourceIsAddedOnceListedReadAndDeleted() {
        logIn();
        RssActivity rss = launch(RssActivity.class);
        ListView sources = waitForRows(rss, R.id.listRss, 0);
        shadowOf(rss).clickMenuItem(R.id.addRss);
        confirmDialog("读者新闻", FEED);
        waitForToast("共添加了1个RSS:)");
        waitForRows(rss, R.id.listRss, 1);
        assertEquals(FEED, text(sources.getChildAt(0), R.id.txtAddress));
        shadowOf(rss).clickMenuItem(R.id.addRss);
        confirmDialog("读者新闻", FEED);
        waitForToast("已经在RSS列表:P");

        sources.performItemClick(sources.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult open = shadowOf(rss).getNextStartedActivityForResult();
        assertEquals(0, open.requestCode);
        RssItemActivity items = launch(RssItemActivity.class, open.intent);
        assertEquals("RSS源->读者新闻", items.getTitle().toString());
        ListView articles = waitForRows(items, R.id.listItem, 2);
        assertEquals("城市公园今日开放", text(articles.getChildAt(0), R.id.txtTitle));
        articles.performItemClick(articles.getChildAt(1), 1, 1);
        Intent detail = nextStarted(items, DetailActivity.class);
        assertEquals("rss", detail.getStringExtra("flag"));
        assertEquals("http://news.reader.example/articles/2.html", ((RssItem) detail.getSerializableExtra("rssItem")).getLink());

        longPressAndPickFirst(sources.getChildAt(0));
        waitForToast("共添加了0个RSS:)");
    }

    @Test
    public void aFeedThatCannotBeParsedIsOfferedForDeletion() {
        logIn();
        RssActivity rss = launch(RssActivity.class);
        ListView sources = waitForRows(rss, R.id.listRss, 0);
        shadowOf(rss).clickMenuItem(R.id.addRss);
        confirmDialog("图片", "http://news.reader.example/images/photo.png");
        waitForRows(rss, R.id.listRss, 1);
        sources.performItemClick(sources.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult open = shadowOf(rss).getNextStartedActivityForResult();
        RssItemActivity items = launch(RssItemActivity.class, open.intent);
        waitFor(items::isFinishing);
        assertEquals(RssActivity.PARSE_FAIL, shadowOf(items).getResultCode());
        shadowOf(rss).receiveResult(open.intent, RssActivity.PARSE_FAIL, null);
        assertEquals("解析失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        confirmDialog();
        waitForToast("共添加了0个RSS:)");
        assertTrue(ShadowToast.showedToast("删除RSS成功:)"));
    }

    @Test
    public void anItemWithoutADateIsListedUndated() {
        Intent open = new Intent().putExtra("name", "无日期").putExtra("address", "http://feeds.reader.example/feeds/undated.xml");
        ListView articles = waitForRows(launch(RssItemActivity.class, open), R.id.listItem, 1);
        assertEquals("", text(articles.getChildAt(0), R.id.txtPubDate));
    }
}
