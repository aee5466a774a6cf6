/*
 * Gson-filled configuration entry that can be saved through CacheModel under ConfigModel's class
 * name. It has only getters, so its values come from JSON or from the saved copy.
 */
package com.mivovio.thllibrary.bean;

/**
 * 功能描述: 配置项 (icon 底部菜单, font 字体, ques 常见问题)
 */
public class ConfigModel extends CacheModel {

    private String show_name;
    private String url;
    private String icon;
    private String select_icon;
    // 1 显示
    private int is_switch;
    private String file_md5;
    // "delete" 表示删除已下载的字体
    private String option;

    public String getShow_name() {
        return show_name;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getSelect_icon() {
        return select_icon;
    }

    public int getIs_switch() {
        return is_switch;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public String getOption() {
        return option;
    }
}
