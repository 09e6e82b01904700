/*
 * Generic envelope that the Gson converter fills from each backend response, holding a result
 * code, message, typed data payload and total count.
 */
package com.valrorel.client.api;

public class ResponseEntity<T> {


    /**
     * 返回码，1 表示成功
     */
    private int res;

    /**
     * 错误信息
     */
    private String message;

    /**
     * 返回数据
     */
    protected T data;

    /**
     * 总数量
     */
    private int resCount;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    /**
     * Returns the message field even though the getter is named differently from the field and its
     * setter.
     */
    public String getMsg() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Package-private, so only classes in the api package can replace the payload.
     */
    void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getResCount() {
        return resCount;
    }

    public void setResCount(int resCount) {
        this.resCount = resCount;
    }

    /**
     * Only res == 1 counts as success, so any other code, including the default 0 when the field
     * is absent, reads as failure.
     */
    public boolean isSuccess() {
        return res == 1;
    }
}
