/*
 * A search result with getters only and no constructor or setters. It is Serializable because
 * DetailActivity receives it as the "record" extra, where the title and url are used.
 */
package com.cyvavex.alexreader.entity;

import java.io.Serializable;

/**
 * 搜索接口的一条记录：话题（appName、appId）或话题下的文章（title、url、from、elapseTime）
 */
public class Records implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String url;
    private String from;
    private String elapseTime;
    private String appName;
    /**
     * A long field is 0 until it is given a value.
     */
    private long appId;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getFrom() {
        return from;
    }

    public String getElapseTime() {
        return elapseTime;
    }

    public String getAppName() {
        return appName;
    }

    public long getAppId() {
        return appId;
    }
}
