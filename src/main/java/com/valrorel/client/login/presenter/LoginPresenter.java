/*
 * Sends register and SMS verification-code requests for the login screen, and turns each response
 * or error into one call on the attached view. attachView stores the view, hands itself back
 * through setPresenter and creates the subscription set that every request is added to, so it must
 * run before any request method. detachView drops the view and unsubscribes pending requests. A
 * successful register stores the token, phone and user id through the shared user prefs before the
 * view is told. The first argument of the network-error callback tells the view which request
 * failed.
 */
package com.valrorel.client.login.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.valrorel.client.api.ApiLoader;
import com.valrorel.client.api.ResponseEntity;
import com.valrorel.client.login.contract.LoginContract;
import com.valrorel.client.login.entity.UserInfoEntity;
import com.valrorel.client.login.entity.VerifyCodeEntity;
import com.valrorel.client.prefs.UserBean;
import com.valrorel.client.prefs.UserInfoPrefs;
import com.valrorel.client.utils.Const;
import com.valrorel.client.utils.WLog;
import com.google.gson.JsonParseException;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter extends ApiLoader implements LoginContract.Presenter {

    public final String TAG = getClass().getSimpleName();
    private LoginContract.View mView;
    /**
     * Holds every request subscription so that detachView can cancel them together; each
     * attachView replaces it with a fresh set.
     */
    private CompositeSubscription mCompositeSubscription;

    @Override
    public void attachView(@NonNull LoginContract.View view) {
        mView = view;
        // The view's setPresenter receives this same instance, so the view and the presenter
        // reference each other.
        mView.setPresenter(this);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void detachView() {
        mView = null;
        if (mCompositeSubscription != null) {
            // Cancels every request added since attachView, so their callbacks stop reaching the
            // view.
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void login(String phone, String code) {
        mCompositeSubscription.add(observe(getApi().login(phone, code))
                .subscribe(new Subscriber<ResponseEntity<UserInfoEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseEntity<UserInfoEntity> userInfoEntityResponseEntity) {

                    }
                }));
    }

    @Override
    public void register(final String phone, String code) {
        mCompositeSubscription.add(observe(getApi().register(phone, code))
                .subscribe(new Subscriber<ResponseEntity<UserInfoEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A parse failure is reported as a failed register with code -1001. Any
                        // other error goes to the view as a network error with typeCode 0.
                        if (e instanceof JsonParseException) {
                            mView.onRegisterFailed(Const.ERROR_CODE_PARSE, "返回数据解析出错");
                        } else {
                            mView.onNetworkError(0, "");
                        }
                    }

                    @Override
                    public void onNext(ResponseEntity<UserInfoEntity> responseEntity) {
                        // A null response is reported like a network failure, not as a server
                        // refusal.
                        if (responseEntity != null) {
                            // Success needs all three conditions: the envelope's success flag, a
                            // data body and a non-empty token. For example, a success flag of true
                            // with an empty token goes to the failure branch.
                            if (responseEntity.isSuccess() && responseEntity.getData() != null && !TextUtils.isEmpty(responseEntity.getData().getToken())) {
                                saveUserInfo(responseEntity.getData(), phone);
                                mView.onRegisterSuccess(responseEntity.getData().getStatusCode());
                            } else {
                                // The failure message comes from the data body when one exists,
                                // otherwise from the envelope; the envelope's res code is passed
                                // either way.
                                if (responseEntity.getData() != null) {
                                    mView.onRegisterFailed(responseEntity.getRes(), responseEntity.getData().getMsg());
                                } else {
                                    mView.onRegisterFailed(responseEntity.getRes(), responseEntity.getMsg());
                                }
                            }
                        } else {
                            mView.onNetworkError(0, "");
                        }
                    }
                }));
    }

    @Override
    public void getSmsVerifyCode(String phone) {
        mCompositeSubscription.add(observe(getApi().getSmsVerifyCode(phone))
                .subscribe(new Subscriber<ResponseEntity<VerifyCodeEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof JsonParseException) {
                            // The message is empty because the view picks its own text for the
                            // parse error code.
                            mView.onGetSmsVerifyCodeFailed(Const.ERROR_CODE_PARSE, "");
                        } else {
                            // Type 1 marks the SMS request, which lets the view re-enable its
                            // send-code button; register errors use 0.
                            mView.onNetworkError(1, "");
                        }
                    }

                    @Override
                    public void onNext(ResponseEntity<VerifyCodeEntity> responseEntity) {
                        if (responseEntity != null) {
                            // Success here also needs the data's status code to equal 9999; any
                            // other value, even with the success flag set, is reported as a
                            // failure.
                            if (responseEntity.isSuccess() && responseEntity.getData() != null && responseEntity.getData().getStatusCode() == 9999) {
                                // Passes the envelope's message together with the code from the
                                // data body.
                                mView.onGetSmsVerifyCodeSuccess(responseEntity.getMsg(), responseEntity.getData().getCode());
                            } else {
                                if (responseEntity.getData() != null) {
                                    mView.onGetSmsVerifyCodeFailed(responseEntity.getRes(), responseEntity.getData().getMessage());
                                } else {
                                    mView.onGetSmsVerifyCodeFailed(responseEntity.getRes(), responseEntity.getMsg());
                                }
                            }
                        } else {
                            mView.onNetworkError(1, "");
                        }
                    }
                }));
    }

    /**
     * save user info
     * @param userInfo user info from network
     * @param phone the phone
     */
    private void saveUserInfo(UserInfoEntity userInfo, String phone) {
        UserInfoPrefs infoPrefs = UserInfoPrefs.getInstance();
        UserBean userBean = infoPrefs.getUserInfo();
        // Logs a user switch only when both the stored id and the new id are non-empty and differ;
        // the fields below are overwritten in every case.
        if (!TextUtils.isEmpty(userBean.getUserId()) &&
                !TextUtils.isEmpty(userInfo.getUserPkid()) &&
                !userInfo.getUserPkid().equals(userBean.getUserId())) {
            WLog.d(TAG, "user changed old id: " + userBean.getUserId() + ", new id: " + userInfo.getUserPkid());
        }

        // The phone number also becomes the display name. saveUserInfo on the prefs is called
        // after all four setters, so it runs on the finished bean.
        userBean.setToken(userInfo.getToken());
        userBean.setPhoneNumber(phone);
        userBean.setUserId(userInfo.getUserPkid());
        userBean.setName(phone);
        infoPrefs.saveUserInfo();
    }
}
