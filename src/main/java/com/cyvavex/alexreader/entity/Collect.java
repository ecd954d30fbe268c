/*
 * A collected page: a title and a url, with no setters after construction. It is Serializable so
 * it can travel as the "collect" Intent extra that DetailActivity reads.
 */
package com.cyvavex.alexreader.entity;

import java.io.Serializable;

/**
 * 用户收藏的网页
 */
public class Collect implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String url;

    public Collect(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
