/*
 * Defines the two sides of the login screen: the presenter takes phone and code requests, and the
 * view receives success, failure and network-error callbacks that carry status codes and messages.
 */
package com.valrorel.client.login.contract;

import com.valrorel.client.base.BasePresenter;
import com.valrorel.client.base.BaseView;

public interface LoginContract {

    interface View extends BaseView<Presenter> {

        void onRegisterSuccess(int statusCode);

        void onRegisterFailed(int res, String statusMsg);

        void onNetworkError(int typeCode, String msg);

        void onGetSmsVerifyCodeSuccess(String statusMsg, String code);

        void onGetSmsVerifyCodeFailed(int code, String msg);
    }

    interface Presenter extends BasePresenter<View> {

        void login(String phone, String code);

        void register(String phone, String code);

        void getSmsVerifyCode(String phone);
    }
}
