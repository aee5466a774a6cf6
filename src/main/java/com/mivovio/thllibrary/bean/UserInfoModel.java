/*
 * Read-only user profile: it has no setters or constructor, so its fields are filled only by
 * reflective deserialisation, and any field missing from the data stays null.
 */
package com.mivovio.thllibrary.bean;

/**
 * 功能描述: 用户资料 (字段与 editBaseInfo 的表单名一致)
 */
public class UserInfoModel {

    private String mobile;
    private String qq;
    private String wx;
    private String nickname;
    private String avatar_url;

    public String getMobile() {
        return mobile;
    }

    public String getQq() {
        return qq;
    }

    public String getWx() {
        return wx;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }
}
