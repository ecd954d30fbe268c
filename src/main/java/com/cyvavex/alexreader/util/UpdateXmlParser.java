/*
 * Parses the update XML with dom4j and takes the trimmed text of the root's version, description
 * and url children. A missing child makes that field null, since elementTextTrim returns null for
 * it.
 */
package com.cyvavex.alexreader.util;

import com.cyvavex.alexreader.entity.UpdateInfo;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import java.io.InputStream;

/**
 * 解析服务器上的版本文件：根元素下的version、description和url
 */
public class UpdateXmlParser {
    public static UpdateInfo parseUpdateInfo(InputStream inputStream) throws Exception {
        Element root = new SAXReader().read(inputStream).getRootElement();
        return new UpdateInfo(root.elementTextTrim("version"), root.elementTextTrim("description"),
                root.elementTextTrim("url"));
    }
}
