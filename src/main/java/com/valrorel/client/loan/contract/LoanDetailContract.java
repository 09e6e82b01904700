/*
 * Defines how the loan-detail screen and its presenter talk: the presenter fetches one loan by id
 * and reports back through the view's success, failure or network-error callback.
 */
package com.valrorel.client.loan.contract;

import com.valrorel.client.base.BasePresenter;
import com.valrorel.client.base.BaseView;
import com.valrorel.client.loan.entity.LoanDetailsEntity;

/**
 * 贷款详情,接口协议
 */
public interface LoanDetailContract {

    interface View extends BaseView<Presenter> {
        void onGetLoanDetailSuccess(LoanDetailsEntity data);

        /**
         * res carries the server's result code, or the parse-error code when the response could
         * not be parsed.
         */
        void onGetLoanDetailFailed(int res, String msg);

        void onNetworkError(String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void getLoanDetail(String loanId);
    }
}
