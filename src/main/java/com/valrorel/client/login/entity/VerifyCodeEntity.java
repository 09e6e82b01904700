package com.valrorel.client.login.entity;

/**
 * The SMS-code answer: statusCode 9999 when a code was sent, else message says why.
 */
public class VerifyCodeEntity {

    private int statusCode;
    private String code;
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
