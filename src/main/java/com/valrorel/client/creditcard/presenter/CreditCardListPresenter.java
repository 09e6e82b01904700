/*
 * Fetches card list pages and banners through ApiLoader's API and passes each outcome to the
 * attached view. attachView must run before any request, because every callback reports through
 * mView. Each request's subscription goes into mSubscriptions, so detachView can cancel both kinds
 * of request together.
 */
package com.valrorel.client.creditcard.presenter;

import android.support.annotation.NonNull;

import com.valrorel.client.api.ApiLoader;
import com.valrorel.client.api.ResponseEntity;
import com.valrorel.client.creditcard.contract.CreditCardListContract;
import com.valrorel.client.creditcard.entity.CreditCardListEntity;
import com.valrorel.client.loan.entity.BannerEntity;
import com.valrorel.client.utils.Const;
import com.google.gson.JsonParseException;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class CreditCardListPresenter extends ApiLoader implements CreditCardListContract.Presenter {
    private CreditCardListContract.View mView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void attachView(@NonNull CreditCardListContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void detachView() {
        mView = null;
        // Cancels the list and banner requests still running.
        mSubscriptions.clear();
    }

    @Override
    public void getCreditCardList(final boolean isRefresh, int pageNum) {
        mSubscriptions.add(observe(getApi().getCreditCardList(getRequestParam(isRefresh, pageNum)))
                .subscribe(new Subscriber<ResponseEntity<CreditCardListEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Parse failures are reported as a list failure with
                        // Const.ERROR_CODE_PARSE. Any other error counts as a network error with
                        // an empty message, so the view shows its default text.
                        if (e instanceof JsonParseException) {
                            mView.onGetCreditCardListFailed(Const.ERROR_CODE_PARSE, "");
                        } else {
                            mView.onNetworkError("");
                        }
                    }

                    @Override
                    public void onNext(ResponseEntity<CreditCardListEntity> entity) {
                        // A null response is treated as a network error. A response that is
                        // unsuccessful or has no data passes the server's res and msg through to
                        // the view.
                        if (entity != null) {
                            if (entity.isSuccess() && entity.getData() != null) {
                                mView.onGetCreditCardListSuccess(isRefresh, entity.getData());
                            } else {
                                mView.onGetCreditCardListFailed(entity.getRes(), entity.getMsg());
                            }
                        } else {
                            mView.onNetworkError("");
                        }
                    }
                }));
    }

    @Override
    public void getBanner(int type) {
        mSubscriptions.add(observe(getApi().getBanner(type))
                .subscribe(new Subscriber<ResponseEntity<List<BannerEntity>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onGetBannerFailed();
                    }

                    @Override
                    public void onNext(ResponseEntity<List<BannerEntity>> entity) {
                        // An empty banner list counts as a failure too, so the view shows its
                        // placeholder image instead of an empty banner.
                        if (entity != null && entity.isSuccess() && entity.getData() != null && entity.getData().size() > 0) {
                            mView.onGetBanner(entity.getData());
                        } else {
                            mView.onGetBannerFailed();
                        }
                    }
                }));
    }

    /**
     * Turns the last loaded page into the page to request. A refresh always asks for page 1;
     * loading more after page 3 asks for page 4.
     */
    private int getRequestParam(boolean isRefresh, int pageNum) {
        return isRefresh ? 1 : pageNum + 1;
    }
}
