/*
 * Root of a server JSON reply: holds records, collects and RSS sources. A list whose field was
 * never assigned stays null.
 */
package com.cyvavex.alexreader.entity;

import java.util.List;

/**
 * 服务器返回的JSON的根对象
 */
public class Root {
    private List<Records> records;
    private List<Collect> collectJson;
    private List<Rss> rssJson;

    public List<Records> getRecords() {
        return records;
    }

    public List<Collect> getCollectJson() {
        return collectJson;
    }

    public List<Rss> getRssJson() {
        return rssJson;
    }
}
