/*
 * Read-only record of the logged-in user; with no setters, its four fields are filled only by
 * reflective deserialisation and stay null when absent.
 */
package com.mivovio.thllibrary.bean;

/**
 * 功能描述: 登录用户; token 随请求头发送
 */
public class UserModel {

    private String user_id;
    private String token;
    private String nickname;
    private String avatar;

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
