/*
 * Drives the loan detail screen, the partner web page and the settings screen against the local
 * API server that the base class starts for each test. Each detail test opens LoanDetailActivity
 * through openDetail with a loan id and a display name in the intent, then polls until the borrow
 * button turns enabled, which marks that the server's answer has been bound; text and rows then
 * read the bound views. Opening another detail replaces mDetail, so the helpers read the latest
 * screen. The settings test signs in first, then checks that sign-out finishes every open screen
 * and opens login.
 */
package com.valrorel.client;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valrorel.client.loan.ui.activity.LoanDetailActivity;
import com.valrorel.client.login.ui.LoginActivity;
import com.valrorel.client.mine.SettingsActivity;
import com.valrorel.client.prefs.UserInfoPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailWebViewAndSettingsTest extends AppTestCase {

    /**
     * The detail activity last started by openDetail; text, rows and waitForDetail read its views,
     * so they must follow an openDetail call.
     */
    private LoanDetailActivity mDetail;

    private void openDetail(String loanId) {
        // The name extra is kept apart from the name the server sends: the borrow test expects it,
        // as "name of L01", for the partner page title, while tv_name shows the server's name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanDetailActivity.class)
                .putExtra(LoanDetailActivity.ARG_STR_LOAN_ID, loanId)
                .putExtra(LoanDetailActivity.ARG_STR_NAME, "name of " + loanId);
        mDetail = start(LoanDetailActivity.class, intent);
    }

    private void waitForDetail() throws InterruptedException {
        // The borrow button stays disabled when the detail fails, as the unknown-loan test
        // asserts, so its turning enabled is what marks a bound response.
        waitUntil(() -> mDetail.findViewById(R.id.tv_borrow_money).isEnabled());
    }

    private String text(int id) {
        return ((TextView) mDetail.findViewById(id)).getText().toString();
    }

    /** The texts of a detail list's rows, a dot before each shown one. */
    private String rows(int id) {
        ViewGroup list = mDetail.findViewById(id);
        StringBuilder rows = new StringBuilder();
        // Each child is one row holding tv_dot and tv_content; a row with a hidden dot adds only
        // its text, so a list with no entries reads "无;" with no dot.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            boolean dot = row.findViewById(R.id.tv_dot).getVisibility() == View.VISIBLE;
            rows.append(dot ? "•" : "").append(((TextView) row.findViewById(R.id.tv_content)).getText()).append(';');
        }
        return rows.toString();
    }

    @Test
    public void detailShowsTheServersFieldsAndBorrowOpensThePartner() throws Exception {
        openDetail("L01");
        waitForDetail();
        // Each expected value must match what the local API server answers for L01; a change to
        // that data must be made here too.
        assertEquals("闪电借", text(R.id.tv_name));
        assertEquals("额度高 利息低", text(R.id.tv_label));
        assertEquals("14-60天", text(R.id.tv_time_limit));
        assertEquals("日利率", text(R.id.tv_loan_rate));
        assertEquals("0.02%", text(R.id.tv_loan_rate_content));
        assertEquals("61%", text(R.id.tv_check_pass_rate));
        assertEquals("最快30分钟", text(R.id.tv_loan_speed));
        assertEquals("•年满22周岁;•芝麻分600以上;", rows(R.id.ll_req_condition));
        assertEquals("•身份证;•银行卡;", rows(R.id.ll_materials));
        assertEquals("•提前还款收取剩余本金1%手续费;", rows(R.id.ll_explanation));

        // The partner URL is the server's partner path joined to its base URL, and the title is
        // the intent's name rather than tv_name.
        mDetail.findViewById(R.id.tv_borrow_money).performClick();
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "partner/loan-01", intent.getStringExtra(WebViewActivity.ARG_STR_URL));
        assertEquals("name of L01", intent.getStringExtra(WebViewActivity.ARG_STR_TITLE));
    }

    @Test
    public void detailFallsBackToMonthRateAndBlanks() throws Exception {
        // L03 yields a month rate instead of a day rate, L07 no rate at all, and L11 no term, pass
        // rate or speed; each missing value shows "--".
        openDetail("L03");
        waitForDetail();
        assertEquals("月利率", text(R.id.tv_loan_rate));
        assertEquals("1.3%", text(R.id.tv_loan_rate_content));

        // The earlier detail activity stays open; the base class's teardown finishes all
        // activities.
        openDetail("L07");
        waitForDetail();
        assertEquals("--", text(R.id.tv_loan_rate_content));

        openDetail("L11");
        waitForDetail();
        assertEquals("--", text(R.id.tv_time_limit));
        assertEquals("--", text(R.id.tv_check_pass_rate));
        assertEquals("--", text(R.id.tv_loan_speed));
    }

    @Test
    public void detailWithoutListsShowsNoneRowsWithoutDots() throws Exception {
        openDetail("L21");
        waitForDetail();
        assertEquals("无;", rows(R.id.ll_req_condition));
        assertEquals("无;", rows(R.id.ll_materials));
        assertEquals("无;", rows(R.id.ll_explanation));
    }

    @Test
    public void unknownLoanShowsTheServersMessageAndTheEmptyView() throws Exception {
        openDetail("L99");
        // The test waits on the toast, not the button, since on failure the button never turns
        // enabled.
        waitUntil(() -> "该产品不存在或已下架".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mDetail.findViewById(R.id.tv_empty_title).isShown());
        assertFalse(mDetail.findViewById(R.id.tv_borrow_money).isEnabled());
    }

    @Test
    public void networkErrorOnDetailRetries() throws Exception {
        serverDown();
        openDetail("L01");
        // With the server stopped, the request fails and the content layout leaves the window,
        // which this wait detects.
        waitUntil(() -> mDetail.findViewById(R.id.ll_content) == null);
        // serverUp starts a fresh server on a new port and points ApiService at it, so the retried
        // request reaches it.
        serverUp();
        // The error text is found by walking the window's views; the tap goes to its parent, the
        // view the retry is tested through.
        View error = findText(mDetail.getWindow().getDecorView(), mDetail.getString(R.string.network_error));
        ((View) error.getParent()).performClick();
        waitForDetail();
        assertEquals("闪电借", text(R.id.tv_name));
    }

    @Test
    public void partnerPageLoadsTheUrlUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.ARG_STR_URL, server.getBaseUrl() + "partner/loan-01")
                .putExtra(WebViewActivity.ARG_STR_TITLE, "闪电借");
        WebViewActivity page = start(WebViewActivity.class, intent);
        WebView webView = page.findViewById(R.id.web_view);
        // The shadow records the URL handed to the WebView, so this checks the page loaded the
        // intent's URL.
        assertEquals(server.getBaseUrl() + "partner/loan-01", shadowOf(webView).getLastLoadedUrl());
        TextView title = page.findViewById(R.id.tv_toolbar_title);
        assertEquals("闪电借", title.getText().toString());
        assertTrue(title.isShown());

        // A link of another scheme goes to the app that handles it, not into the page.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:95555"));
        // Returning true kept the tel link out of the page; an ACTION_VIEW intent for it was
        // started instead, and the last loaded URL below is still the partner page.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:95555", dial.getDataString());
        assertEquals(server.getBaseUrl() + "partner/loan-01", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void settingsShowsTheVersionAndSignOutClosesEverything() throws Exception {
        // signIn requests a code and registers with it over the API, then saves the token, so
        // settings opens for a signed-in user.
        signIn("13800138000");
        MainActivity home = start(MainActivity.class);
        SettingsActivity left = start(SettingsActivity.class);
        // The back arrow finishes only settings; home stays open, which the sign-out checks below
        // rely on.
        left.findViewById(R.id.iv_back).performClick();
        assertTrue(left.isFinishing());
        assertFalse(home.isFinishing());
        // Idling runs the work the tap posted, such as the re-enabling of clicks, before the next
        // settings screen is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        SettingsActivity settings = start(SettingsActivity.class);
        assertEquals("v1.0.0", ((TextView) settings.findViewById(R.id.tv_version_name)).getText().toString());

        settings.findViewById(R.id.tv_logout).performClick();
        assertFalse(UserInfoPrefs.getInstance().isLogin());
        // Reloading from storage shows that sign-out cleared the saved user, not only the copy in
        // memory.
        UserInfoPrefs.getInstance().loadUserInfo();
        assertFalse(UserInfoPrefs.getInstance().isLogin());
        assertTrue(home.isFinishing());
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
