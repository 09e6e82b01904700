/*
 * Ties the credit-card list screen to its presenter. The presenter is attached to one view at a
 * time through BasePresenter and asks for a page of cards or for banners of a given type. The view
 * declares the callbacks for a card page that loaded or failed, for a network error, and for
 * banners that loaded or failed.
 */
package com.valrorel.client.creditcard.contract;

import com.valrorel.client.base.BasePresenter;
import com.valrorel.client.base.BaseView;
import com.valrorel.client.creditcard.entity.CreditCardListEntity;
import com.valrorel.client.loan.entity.BannerEntity;

import java.util.List;

/**
 * 信用卡列表协议接口
 */
public interface CreditCardListContract {
    interface View extends BaseView<Presenter> {
        /**
         * isRefresh is passed back unchanged: a reload of the first page, or the next page.
         */
        void onGetCreditCardListSuccess(boolean isRefresh, CreditCardListEntity data);

        void onGetCreditCardListFailed(int res, String msg);

        void onNetworkError(String msg);

        void onGetBanner(List<BannerEntity> data);

        void onGetBannerFailed();
    }

    interface Presenter extends BasePresenter<View> {
        void getCreditCardList(boolean isRefresh, int pageNum);

        void getBanner(int type);
    }
}
