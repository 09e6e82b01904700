/*
 * Runs the phone-and-SMS-code sign-in screen: it validates input, asks a LoginPresenter for a
 * verification code or a register call, and reacts to the presenter's callbacks. Asking for a code
 * disables the send button. It stays disabled through a 60-second countdown on success and is
 * re-enabled on any SMS failure or when the countdown ends. The sign-in button sends a register
 * request behind a progress dialog, and every register outcome dismisses that dialog. On success
 * the screen opens the main activity and finishes; onDestroy cancels the countdown and detaches
 * the presenter.
 */
package com.valrorel.client.login.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrorel.client.MainActivity;
import com.valrorel.client.R;
import com.valrorel.client.UMEvent;
import com.valrorel.client.WebViewActivity;
import com.valrorel.client.api.ApiConst;
import com.valrorel.client.base.BaseActivity;
import com.valrorel.client.login.contract.LoginContract;
import com.valrorel.client.login.presenter.LoginPresenter;
import com.valrorel.client.utils.CommonUtils;
import com.valrorel.client.utils.Const;
import com.valrorel.client.views.ClearEditText;

/**
 * login
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {

    /**
     * The countdown runs for 60,000 ms and ticks every 1,000 ms, so the seconds label changes
     * about sixty times.
     */
    private static final long MILLIS_IN_FUTURE = 60 * 1000;
    private static final long COUNTDOWN_INTERVAL = 1000;

    @BindView(R.id.tv_count_down)
    TextView tvCountDown;

    @BindView(R.id.et_sms_verify_code)
    EditText etSmsVerifyCode; // sms verify code

    @BindView(R.id.cet_phone_number)
    ClearEditText cetPhoneNumber;

    /**
     * Created only when a code request succeeds, so it can still be null on destroy or on register
     * success.
     */
    private CountDownTimer mCountDownTimer;
    private LoginPresenter mLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mLoginPresenter = new LoginPresenter();
        // attachView also makes the presenter call setPresenter on this activity, which assigns
        // the same instance back to this field.
        mLoginPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from updating the label once the screen is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Detaching unsubscribes pending requests so their callbacks no longer reach this
        // activity.
        mLoginPresenter.detachView();
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // The cast relies on the presenter being a LoginPresenter, as the one created in onCreate
        // is.
        mLoginPresenter = (LoginPresenter) presenter;
    }

    @OnClick({R.id.tv_count_down, R.id.tv_login, R.id.tv_login_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_count_down: {
                String phone = cetPhoneNumber.getText().toString();
                if (checkPhone()) {
                    // The button is disabled before the request so repeated taps cannot send
                    // several requests; the failure callbacks re-enable it.
                    tvCountDown.setEnabled(false);
                    mLoginPresenter.getSmsVerifyCode(phone);
                }
                break;
            }
            case R.id.tv_login: {
                // Because of short-circuit evaluation, checkCode runs only when the phone is
                // valid, so at most one warning toast appears.
                if (!checkPhone() || !checkCode()) return;
                showProgressDialog();
                // The sign-in button calls register, not login, with the typed phone and code.
                mLoginPresenter.register(cetPhoneNumber.getText().toString(), etSmsVerifyCode.getText().toString());
                break;
            }
            case R.id.tv_login_agreement: {
                Bundle bundle = new Bundle();
                bundle.putString(WebViewActivity.ARG_STR_TITLE, getString(R.string.protocol));
                bundle.putString(WebViewActivity.ARG_STR_URL, ApiConst.Path.PROTOCOL);
                readyGo(WebViewActivity.class, bundle);
                break;
            }
        }
    }

    @Override
    public void onRegisterSuccess(int statusCode) {
        dismissProgressDialog();
        // The REGISTER analytics event is sent only for status code 9999; navigation happens for
        // any code.
        if (statusCode == 9999) {
            CommonUtils.sendUMEvent(this, UMEvent.Action.REGISTER);
        }
        readyGo(MainActivity.class);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        finish();
    }

    @Override
    public void onRegisterFailed(int res, String statusMsg) {
        dismissProgressDialog();
        // A parse error gets a fixed message. Otherwise the server message is shown if it is
        // non-empty, and a generic message if it is empty.
        if (res == Const.ERROR_CODE_PARSE) {
            showToast(R.string.parse_error);
        } else if (!TextUtils.isEmpty(statusMsg)) {
            showToast(statusMsg);
        } else {
            showToast(R.string.operate_error);
        }
    }

    @Override
    public void onNetworkError(int typeCode, String msg) {
        dismissProgressDialog();
        // Only errors from the SMS request carry type 1, so only they re-enable the send button;
        // register errors pass 0.
        if (typeCode == 1) {
            tvCountDown.setEnabled(true);
        }
        if (TextUtils.isEmpty(msg)) {
            showToast(R.string.common_network_fail);
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onGetSmsVerifyCodeSuccess(String statusMsg, String code) {
        // Each successful code request creates a new timer. The button was already disabled on
        // tap, and it stays disabled until onFinish.
        mCountDownTimer = new IdentifyCount(MILLIS_IN_FUTURE, COUNTDOWN_INTERVAL);
        tvCountDown.setEnabled(false);
        mCountDownTimer.start();
    }

    @Override
    public void onGetSmsVerifyCodeFailed(int code, String msg) {
        tvCountDown.setEnabled(true);
        // Same priority as register failures: the parse code first, then the server message, then
        // the generic SMS failure text.
        if (code == Const.ERROR_CODE_PARSE) {
            showToast(R.string.parse_error);
        } else if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        } else {
            showToast(R.string.failed_get_sms_verify_code);
        }
    }

    private boolean checkPhone() {
        boolean ret = true;
        String phoneNumber = cetPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ret = false;
            showToast(R.string.warning_phone_empty);
        } else if (!CommonUtils.isAccountNumber(phoneNumber)) {
            ret = false;
            showToast(R.string.warning_error_phone_number);
        }
        return ret;
    }

    private boolean checkCode() {
        boolean ret = true;
        String verifyCode = etSmsVerifyCode.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            ret = false;
            showToast(R.string.warning_verify_code_empty);
        }
        return ret;
    }

    /**
     * Inner, non-static class, so it can reach tvCountDown and getResources of the enclosing
     * activity.
     */
    class IdentifyCount extends CountDownTimer {

        public IdentifyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the send-code label and re-enables the button once the 60 seconds have run out.
         */
        @Override
        public void onFinish() {
            if (tvCountDown != null) {
                tvCountDown.setText(getResources().getString(R.string.get_sms_verify_code));
                tvCountDown.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tvCountDown != null) {
                // Integer division floors the seconds; for example, 59,400 ms left shows "59s".
                tvCountDown.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            }
        }
    }
}
