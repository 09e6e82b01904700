/*
 * Defines how the loan list screen and its presenter talk: the presenter loads a page of loans,
 * the banners and a message as separate requests, and each request has its own success and failure
 * callbacks on the view.
 */
package com.valrorel.client.loan.contract;

import com.valrorel.client.base.BasePresenter;
import com.valrorel.client.base.BaseView;
import com.valrorel.client.loan.entity.BannerEntity;
import com.valrorel.client.loan.entity.LoanListEntity;
import com.valrorel.client.loan.entity.MessageEntity;

import java.util.List;

/**
 * 贷款列表协议借口
 */
public interface LoanListContract {
    interface View extends BaseView<Presenter> {
        /**
         * isRefresh is the flag the request was made with, so the view can tell a first-page
         * reload from a next-page load.
         */
        void onGetLoanListSuccess(boolean isRefresh, LoanListEntity data);

        void onGetLoanListFailed(boolean isRefresh, int res, String msg);

        void onNetworkError(String msg);

        void onGetBanner(List<BannerEntity> data);

        void onGetBannerFailed();

        void onGetMessage(MessageEntity data);

        void onGetMessageFailed();
    }

    interface Presenter extends BasePresenter<View> {
        void getLoanList(boolean isRefresh, int pageNum);

        void getBanner(int type);

        void getMessage();
    }
}
