/*
 * Drives the loan list screen: it requests a page of loans, the banners for a given type and a
 * message, and turns each response into the matching view callback. All three requests share one
 * CompositeSubscription, so they can run at the same time and detachView cancels every one still
 * pending. The list callbacks hand the caller's isRefresh flag back to the view. Banner and
 * message failures, whatever their cause, collapse into a single callback with no code or message.
 */
package com.valrorel.client.loan.presenter;

import android.support.annotation.NonNull;

import com.valrorel.client.api.ApiLoader;
import com.valrorel.client.api.ResponseEntity;
import com.valrorel.client.loan.contract.LoanListContract;
import com.valrorel.client.loan.entity.BannerEntity;
import com.valrorel.client.loan.entity.LoanListEntity;
import com.valrorel.client.loan.entity.MessageEntity;
import com.valrorel.client.utils.Const;
import com.google.gson.JsonParseException;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * 贷款列表P层
 */
public class LoanListPresenter extends ApiLoader implements LoanListContract.Presenter {

    /**
     * Holds the list, banner and message requests, so that detachView cancels all of them.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private LoanListContract.View mView;

    @Override
    public void attachView(@NonNull LoanListContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void detachView() {
        // clear unsubscribes every held request but leaves the composite usable, so new requests
        // can be added after a later attachView.
        mSubscriptions.clear();
        mView = null;
    }

    /**
     * pageNum is treated as the last page loaded: the request asks for pageNum + 1 unless
     * isRefresh is set.
     */
    @Override
    public void getLoanList(final boolean isRefresh, int pageNum) {
        mSubscriptions.add(observe(getApi().getLoanList(getRequestParam(isRefresh, pageNum)))
                .subscribe(new Subscriber<ResponseEntity<LoanListEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A JSON parse failure is reported as a list failure with the parse code; any
                    // other error goes to onNetworkError.
                    @Override
                    public void onError(Throwable e) {
                        // -1001: 数据解析失败
                        if (e instanceof JsonParseException) {
                            mView.onGetLoanListFailed(isRefresh, Const.ERROR_CODE_PARSE, "");
                        } else
                            mView.onNetworkError("");
                    }

                    @Override
                    public void onNext(ResponseEntity<LoanListEntity> entity) {
                        if (entity != null) {
                            // Success needs both the success flag and non-null data; a successful
                            // response with no data is reported as a failure with its own res and
                            // msg.
                            if (entity.isSuccess() && entity.getData() != null) {
                                mView.onGetLoanListSuccess(isRefresh, entity.getData());
                            } else {
                                mView.onGetLoanListFailed(isRefresh, entity.getRes(), entity.getMsg());
                            }
                        } else {
                            mView.onNetworkError("");
                        }
                    }
                }));
    }

    @Override
    public void getBanner(int type) {
        mSubscriptions.add(observe(getApi().getBanner(type)).
                subscribe(new Subscriber<ResponseEntity<List<BannerEntity>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onGetBannerFailed();
                    }

                    @Override
                    public void onNext(ResponseEntity<List<BannerEntity>> entity) {
                        // An empty banner list counts as failure, so the view gets
                        // onGetBannerFailed rather than an empty list.
                        if (entity != null && entity.isSuccess() && entity.getData() != null && entity.getData().size() > 0) {
                            mView.onGetBanner(entity.getData());
                        } else {
                            mView.onGetBannerFailed();
                        }
                    }
                }));
    }

    @Override
    public void getMessage() {
        mSubscriptions.add(observe(getApi().getMessage()).
                subscribe(new Subscriber<ResponseEntity<MessageEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onGetMessageFailed();
                    }

                    @Override
                    public void onNext(ResponseEntity<MessageEntity> entity) {
                        // A message response without data is reported through onGetMessageFailed,
                        // the same callback used for request errors.
                        if (entity != null && entity.isSuccess() && entity.getData() != null) {
                            mView.onGetMessage(entity.getData());
                        }else{
                            mView.onGetMessageFailed();
                        }
                    }
                }));
    }

    // 刷新时从第一页开始,否则请求下一页
    private int getRequestParam(boolean isRefresh, int pageNum) {
        // For example, isRefresh true gives page 1 whatever pageNum is; isRefresh false with
        // pageNum 3 gives 4.
        return isRefresh ? 1 : pageNum + 1;
    }
}
