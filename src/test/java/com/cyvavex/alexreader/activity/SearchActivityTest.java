package com.cyvavex.alexreader.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.cyvavex.alexreader.R;
import com.cyvavex.alexreader.entity.Records;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchActivityTest extends ScreenTest {
    @Test
    public void aKeywordListsItsTopicsAndATopicListsItsArticles() {
        SearchActivity search = launch(SearchActivity.class);
        type(search, R.id.edtWords, "科技");
        click(search, R.id.btnSearch);
        ListView topics = waitForRows(search, R.id.listSearch, 2);
        assertEquals("科技评论", topics.getItemAtPosition(1));
        topics.performItemClick(topics.getChildAt(0), 0, 0);
        Intent open = nextStarted(search, SearchItemActivity.class);
        assertEquals(1001L, open.getLongExtra("appId", 0));

        SearchItemActivity topic = launch(SearchItemActivity.class, open);
        assertEquals("“科技前沿”的相关内容", topic.getTitle().toString());
        ListView articles = waitForRows(topic, R.id.listItem, 2);
        assertEquals("开源软件的十年", text(articles.getChildAt(1), R.id.txtTitle));
        assertEquals("开发者周刊", text(articles.getChildAt(1), R.id.txtFrom));
        assertEquals("5小时前", text(articles.getChildAt(1), R.id.txtElapseTime));
        articles.performItemClick(articles.getChildAt(1), 1, 1);
        Intent detail = nextStarted(topic, DetailActivity.class);
        assertEquals("search", detail.getStringExtra("flag"));
        assertEquals("http://articles.reader.example/s?id=2&topic=1001", ((Records) detail.getSerializableExtra("record")).getUrl());
    }

    @Test
    public void anEmptyKeywordIsRefusedAndAKeywordWithoutTopicsSaysSo() {
        SearchActivity search = launch(SearchActivity.class);
        type(search, R.id.edtWords, " ");
        click(search, R.id.btnSearch);
        assertEquals("要搜索什么？", ShadowToast.getTextOfLatestToast());
        type(search, R.id.edtWords, "天气");
        click(search, R.id.btnSearch);
        waitForToast("暂无“天气”的相关内容:(");
        assertEquals(0, waitForRows(search, R.id.listSearch, 0).getCount());
    }
}
