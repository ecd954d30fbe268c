/*
 * An RSS source: its name and address, with getters only.
 */
package com.cyvavex.alexreader.entity;

/**
 * 用户添加的RSS源
 */
public class Rss {
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
