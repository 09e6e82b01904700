package com.valrorel.client.loan.entity;

/**
 * One banner. httpUrl is the image; a loan banner opens the loan bussinessPkid, a card banner the
 * page at url.
 */
public class BannerEntity {

    private String pkid;
    private String name;
    private String url;
    private String httpUrl;
    private String bussinessPkid;

    public String getPkid() {
        return pkid;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public String getBussinessPkid() {
        return bussinessPkid;
    }
}
