/*
 * Plain data holder for one credit card entry, with one getter and one setter per field and no
 * checks or defaults, so any string field may be null. CreditCardListAdapter reads cardName, label
 * and httpUrl to draw a row. CreditCardListFragment reads url, pkid and cardName when a row is
 * tapped.
 */
package com.valrorel.client.creditcard.entity;

public class CreditCardEntity {

    private int flagSort;
    private String pkid;
    private int flagDelete;
    private long flagVersion;
    private long makeTime;
    private long modifyTime;
    private String remark;
    private String logoPkid;
    /**
     * Space-separated text; the adapter splits it on single spaces into the row's labels.
     */
    private String label;
    /**
     * Page opened in WebViewActivity when the row is tapped; if it is empty, a tap does nothing.
     */
    private String url;
    private String bankName;
    private String cardName;
    private String bankDes;
    /**
     * Address of the row icon, loaded by the adapter.
     */
    private String httpUrl;
    private String bannerPkid;
    private String originalBannerPkid;

    public String getPkid() {
        return pkid;
    }

    public void setPkid(String pkid) {
        this.pkid = pkid;
    }

    public int getFlagSort() {
        return flagSort;
    }

    public void setFlagSort(int flagSort) {
        this.flagSort = flagSort;
    }

    public int getFlagDelete() {
        return flagDelete;
    }

    public void setFlagDelete(int flagDelete) {
        this.flagDelete = flagDelete;
    }

    public long getFlagVersion() {
        return flagVersion;
    }

    public void setFlagVersion(long flagVersion) {
        this.flagVersion = flagVersion;
    }

    public long getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(long makeTime) {
        this.makeTime = makeTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getLogoPkid() {
        return logoPkid;
    }

    public void setLogoPkid(String logoPkid) {
        this.logoPkid = logoPkid;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getBankDes() {
        return bankDes;
    }

    public void setBankDes(String bankDes) {
        this.bankDes = bankDes;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBannerPkid() {
        return bannerPkid;
    }

    public void setBannerPkid(String bannerPkid) {
        this.bannerPkid = bannerPkid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOriginalBannerPkid() {
        return originalBannerPkid;
    }

    public void setOriginalBannerPkid(String originalBannerPkid) {
        this.originalBannerPkid = originalBannerPkid;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }
}
