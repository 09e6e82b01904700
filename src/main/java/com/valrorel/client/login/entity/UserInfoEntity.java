package com.valrorel.client.login.entity;

/**
 * The sign-in answer: the session token and the user's id; statusCode 9999 marks a new user.
 */
public class UserInfoEntity {

    private String token;
    private int statusCode;
    private String msg;
    private String userPkid;

    public String getToken() {
        return token;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserPkid() {
        return userPkid;
    }
}
