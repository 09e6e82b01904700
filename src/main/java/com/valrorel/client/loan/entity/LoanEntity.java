/*
 * One row of the loan list. It holds identity, amount, rates, time, pass rate and an image URL,
 * and it has getters only.
 */
package com.valrorel.client.loan.entity;

/**
 * One loan product in the list.
 */
public class LoanEntity {

    /**
     * pkid identifies the loan product.
     */
    private String pkid;
    private String orgName;
    /**
     * This is the only numeric field; every other value is kept as a string.
     */
    private int totalApply;
    private String loanAmount;
    private String dayInterestRate;
    private String monthlyInterestRate;
    private String loanTime;
    private String passRate;
    private String httpUrl;

    public String getPkid() {
        return pkid;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getTotalApply() {
        return totalApply;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public String getDayInterestRate() {
        return dayInterestRate;
    }

    public String getMonthlyInterestRate() {
        return monthlyInterestRate;
    }

    public String getLoanTime() {
        return loanTime;
    }

    public String getPassRate() {
        return passRate;
    }

    public String getHttpUrl() {
        return httpUrl;
    }
}
