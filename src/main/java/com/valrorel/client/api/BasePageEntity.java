package com.valrorel.client.api;

/**
 * Paging fields of a list response: the page returned, the page size and the total row count.
 */
public class BasePageEntity {

    private int pageNum;
    private int pageSize;
    private int total;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }
}
