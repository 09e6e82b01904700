/*
 * Loads one loan's details through the API and passes the outcome to the attached view. attachView
 * must come first: it registers the presenter with the view, and every callback writes to mView.
 * detachView drops the view and cancels the pending request. A response counts as success only
 * when it is flagged successful and carries data. Otherwise its code and message go to the failure
 * callback.
 */
package com.valrorel.client.loan.presenter;

import android.support.annotation.NonNull;

import com.valrorel.client.api.ApiLoader;
import com.valrorel.client.api.ResponseEntity;
import com.valrorel.client.loan.contract.LoanDetailContract;
import com.valrorel.client.loan.entity.LoanDetailsEntity;
import com.valrorel.client.utils.Const;
import com.google.gson.JsonParseException;

import rx.Subscriber;
import rx.Subscription;

/**
 * 贷款详情
 */
public class LoanDetailPresenter extends ApiLoader implements LoanDetailContract.Presenter {

    private Subscription mSubscription;
    private LoanDetailContract.View mView;

    @Override
    public void attachView(@NonNull LoanDetailContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void detachView() {
        mView = null;
        // The request may still be running; unsubscribing stops further callbacks once mView has
        // been cleared.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void getLoanDetail(String loanId) {
        // Each call replaces mSubscription, so detachView cancels only the latest request.
        mSubscription = observe(getApi().getLoanDetail(loanId)).subscribe(
                new Subscriber<ResponseEntity<LoanDetailsEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // -1001: 数据解析失败
                        if (e instanceof JsonParseException) {
                            mView.onGetLoanDetailFailed(Const.ERROR_CODE_PARSE, "");
                        } else
                            mView.onNetworkError("");
                    }

                    @Override
                    public void onNext(ResponseEntity<LoanDetailsEntity> entity) {
                        // A null response is reported like a network failure, not as a server
                        // error.
                        if (entity != null) {
                            if (entity.isSuccess() && entity.getData() != null) {
                                mView.onGetLoanDetailSuccess(entity.getData());
                            } else {
                                mView.onGetLoanDetailFailed(entity.getRes(), entity.getMsg());
                            }
                        } else {
                            mView.onNetworkError("");
                        }
                    }
                });
    }
}
