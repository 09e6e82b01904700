/*
 * Covers the launch screen's routing and the login screen's code request and sign-in against the
 * local server. openLogin starts LoginActivity and fills its phone and code fields; the count-down
 * view is also what is tapped to request a code, and it stays disabled while a request or
 * count-down runs. Results are checked through the latest toast, with waitForToast polling until
 * an asynchronous answer has been shown. Real codes come from smsCode, which asks the server as
 * the app does, so a code is requested before it is typed.
 */
package com.valrorel.client;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valrorel.client.api.ApiConst;
import com.valrorel.client.login.ui.LoginActivity;
import com.valrorel.client.prefs.UserInfoPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchAndLoginTest extends AppTestCase {

    /**
     * A number that passes both the app's check and the server's.
     */
    private static final String PHONE = "13800138000";

    private LoginActivity mLogin;
    /**
     * The count-down view of the current login screen, tapped to request a code.
     */
    private TextView mCountDown;

    private void openLogin(String phone, String code) {
        mLogin = start(LoginActivity.class);
        mCountDown = mLogin.findViewById(R.id.tv_count_down);
        ((EditText) mLogin.findViewById(R.id.cet_phone_number)).setText(phone);
        ((EditText) mLogin.findViewById(R.id.et_sms_verify_code)).setText(code);
    }

    private void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void launchOpensLoginWithoutTokenAndHomeWithOne() {
        LauncherActivity launcher = start(LauncherActivity.class);
        // Advancing the clock by a second lets the launcher's delayed routing run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // signIn saves a token, so the second launch routes to home.
        signIn(PHONE);
        start(LauncherActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void smsCodeStartsTheCountDown() throws Exception {
        openLogin(PHONE, "");
        mCountDown.performClick();
        // The button is disabled at once on tap and stays disabled while it shows a count such as
        // "59s".
        assertFalse(mCountDown.isEnabled());
        waitUntil(() -> mCountDown.getText().toString().matches("\\d+s"));
        assertFalse(mCountDown.isEnabled());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        openLogin("", "");
        mCountDown.performClick();
        // An empty phone is refused synchronously with a resource message, so no wait is needed
        // and the button stays enabled.
        assertEquals(mLogin.getString(R.string.warning_phone_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(mCountDown.isEnabled());
    }

    @Test
    public void phoneCheckOfTheAppAndOfTheServer() throws Exception {
        openLogin("12345", "");
        mCountDown.performClick();
        // "12345" is too short for the app's own check, so the refusal comes without a request.
        assertEquals(mLogin.getString(R.string.warning_error_phone_number), ShadowToast.getTextOfLatestToast());

        // The app checks only length and the leading 1; the server's refusal is shown.
        ((EditText) mLogin.findViewById(R.id.cet_phone_number)).setText("1abcdefghij");
        // Idling runs the posted re-enabling of clicks left by the first tap.
        shadowOf(Looper.getMainLooper()).idle();
        mCountDown.performClick();
        assertFalse(mCountDown.isEnabled());
        waitForToast("手机号须为以1开头的11位数字");
        // The server's refusal re-enables the button so another code can be asked for.
        assertTrue(mCountDown.isEnabled());
    }

    @Test
    public void signInWithTheServersCodeStoresTokenAndOpensHome() throws Exception {
        // A fresh code is requested for PHONE and typed in, so the server accepts the sign-in.
        openLogin(PHONE, smsCode(PHONE));
        mLogin.findViewById(R.id.tv_login).performClick();
        waitUntil(() -> mLogin.isFinishing());
        assertTrue(UserInfoPrefs.getInstance().isLogin());
        // The phone typed at login is stored with the token.
        assertEquals(PHONE, UserInfoPrefs.getInstance().getUserInfo().getPhoneNumber());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStays() throws Exception {
        // A code is requested first so the server has one on record and refuses "000000" as wrong.
        smsCode(PHONE);
        openLogin(PHONE, "000000");
        mLogin.findViewById(R.id.tv_login).performClick();
        waitForToast("验证码错误，请重新获取");
        assertFalse(mLogin.isFinishing());
        assertFalse(UserInfoPrefs.getInstance().isLogin());
        // A refused sign-in starts no activity.
        assertNull(nextStarted());
    }

    @Test
    public void unparseableAnswersShowParseError() throws Exception {
        unparseableServer();
        openLogin(PHONE, "123456");
        mLogin.findViewById(R.id.tv_login).performClick();
        waitForToast(mLogin.getString(R.string.parse_error));
        // Resetting and idling clear the first toast and the posted click re-enabling, so the code
        // request's own parse error is awaited.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idle();
        mCountDown.performClick();
        waitForToast(mLogin.getString(R.string.parse_error));
        assertTrue(mCountDown.isEnabled());
    }

    @Test
    public void networkErrorReenablesTheCodeButton() throws Exception {
        serverDown();
        openLogin(PHONE, "");
        mCountDown.performClick();
        waitForToast(mLogin.getString(R.string.common_network_fail));
        // A network failure re-enables the code button.
        assertTrue(mCountDown.isEnabled());
    }

    @Test
    public void agreementOpensTheProtocolPage() {
        openLogin("", "");
        mLogin.findViewById(R.id.tv_login_agreement).performClick();
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The agreement opens the fixed protocol path from ApiConst, not a URL built from the
        // server's base.
        assertEquals(ApiConst.Path.PROTOCOL, intent.getStringExtra(WebViewActivity.ARG_STR_URL));
        assertEquals(mLogin.getString(R.string.protocol), intent.getStringExtra(WebViewActivity.ARG_STR_TITLE));
    }
}
