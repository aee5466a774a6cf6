/*
 * Maps each downloaded font to a LitePal database row holding its path and name; LitePalSupport
 * supplies the save, query and delete calls.
 */
package com.mivovio.thllibrary.bean;

import org.litepal.crud.LitePalSupport;

/**
 * 功能描述: 已下载的字体 (数据库表)
 */
public class TypeFaceModel extends LitePalSupport {

    private String path;
    private String name;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
