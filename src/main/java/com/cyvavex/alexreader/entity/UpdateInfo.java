/*
 * Version data built by UpdateXmlParser from the server file. ApkDownloader puts the version into
 * the apk file name and downloads from the url.
 */
package com.cyvavex.alexreader.entity;

/**
 * 服务器上的版本信息
 */
public class UpdateInfo {
    private String version;
    private String description;
    private String url;

    public UpdateInfo(String version, String description, String url) {
        this.version = version;
        this.description = description;
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
