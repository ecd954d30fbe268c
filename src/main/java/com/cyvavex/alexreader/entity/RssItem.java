/*
 * An article title and link, with no setters. Serializable so it can pass as the "rssItem" extra;
 * its link is the URL DetailActivity loads.
 */
package com.cyvavex.alexreader.entity;

import java.io.Serializable;

/**
 * RSS源中的一篇文章
 */
public class RssItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String link;

    public RssItem(String title, String link) {
        this.title = title;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
