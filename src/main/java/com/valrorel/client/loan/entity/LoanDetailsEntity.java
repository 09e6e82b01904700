/*
 * Holds one loan's detail as plain fields with getters only. Rates, speed, time and pass rate are
 * stored as strings, so they are shown just as they were received. The three lists hold items that
 * each carry only a remark string.
 */
package com.valrorel.client.loan.entity;

import java.util.List;

/**
 * A loan's detail. url is the partner page that borrowing opens, httpUrl the icon.
 */
public class LoanDetailsEntity {

    /**
     * Since there are no setters or constructor, these fields keep their default null until filled
     * through reflection.
     */
    private String url;
    private String httpUrl;
    private String orgName;
    private String label;
    private String loanTime;
    private String passRate;
    private String dayInterestRate;
    private String monthlyInterestRate;
    private String fastestSpeed;
    /**
     * The three item types below have the same shape, one remark each, but are kept as separate
     * classes for the three lists.
     */
    private List<ApplyConditionsBean> applyConditions;
    private List<ReqMaterialsBean> reqMaterials;
    private List<EarlyRepaymentsBean> earlyRepayments;

    public String getUrl() {
        return url;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getLabel() {
        return label;
    }

    public String getLoanTime() {
        return loanTime;
    }

    public String getPassRate() {
        return passRate;
    }

    public String getDayInterestRate() {
        return dayInterestRate;
    }

    public String getMonthlyInterestRate() {
        return monthlyInterestRate;
    }

    public String getFastestSpeed() {
        return fastestSpeed;
    }

    public List<ApplyConditionsBean> getApplyConditions() {
        return applyConditions;
    }

    public List<ReqMaterialsBean> getReqMaterials() {
        return reqMaterials;
    }

    public List<EarlyRepaymentsBean> getEarlyRepayments() {
        return earlyRepayments;
    }

    /**
     * Each item holds one application condition as its remark text.
     */
    public static class ApplyConditionsBean {
        private String remark;

        public String getRemark() {
            return remark;
        }
    }

    /**
     * Each item holds one required material as its remark text.
     */
    public static class ReqMaterialsBean {
        private String remark;

        public String getRemark() {
            return remark;
        }
    }

    /**
     * Each item holds one early-repayment rule as its remark text.
     */
    public static class EarlyRepaymentsBean {
        private String remark;

        public String getRemark() {
            return remark;
        }
    }
}
