package com.valrorel.client.loan.entity;

/**
 * The notice counts: requests in all and requests today.
 */
public class MessageEntity {

    private int totalNum;
    private int todayNum;

    public int getTotalNum() {
        return totalNum;
    }

    public int getTodayNum() {
        return todayNum;
    }
}
