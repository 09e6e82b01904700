/*
 * Drives the home screen: its loan and credit-card tabs, paging of the loan list, the banner and
 * notice header, card labels, and how the lists cope with network and parse failures or a sign-out
 * mid-load. openHome starts MainActivity and waits until the loan list holds a header plus a first
 * page of 10 rows, 11 items in all; waitForRows polls by view id because a tab's list may not
 * exist yet. Rows are reached by adapter position, where 0 is the header and data starts at 1.
 * Failure tests break or replace the server before starting home and restore it before tapping the
 * retry view.
 */
package com.valrorel.client;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrorel.client.api.ApiService;
import com.valrorel.client.api.FlowApi;
import com.valrorel.client.loan.entity.MessageEntity;
import com.valrorel.client.loan.ui.activity.LoanDetailActivity;
import com.valrorel.client.loan.ui.fragment.LoanListFragment;
import com.valrorel.client.login.ui.LoginActivity;
import com.valrorel.client.mine.SettingsActivity;
import com.valrorel.client.prefs.UserInfoPrefs;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestCase {

    /**
     * The home activity of the running test; waitForRows and loanList read from it, so it must be
     * set first.
     */
    private MainActivity mMain;

    /** Opens home and waits for the loan list's first page: a header and 10 rows. */
    private RecyclerView openHome() throws InterruptedException {
        mMain = start(MainActivity.class);
        return waitForRows(R.id.rv_loan, 11);
    }

    private RecyclerView waitForRows(int listId, int count) throws InterruptedException {
        // The list may be null before its fragment inflates, so null counts as not ready; the
        // count includes the header, so 11 is one page and 21 is two.
        waitUntil(() -> {
            RecyclerView list = mMain.findViewById(listId);
            return list != null && list.getAdapter().getItemCount() == count;
        });
        return mMain.findViewById(listId);
    }

    private LoanListFragment loanList() {
        // Returns the first attached LoanListFragment, or null when none is attached.
        for (Fragment fragment : mMain.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoanListFragment) {
                return (LoanListFragment) fragment;
            }
        }
        return null;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsSwitchListsSettingsOpensAndBackExits() throws Exception {
        openHome();
        View loanTab = mMain.findViewById(R.id.tv_tab_loan);
        assertTrue(loanTab.isSelected());
        mMain.findViewById(R.id.tv_tab_credit_card).performClick();
        waitForRows(R.id.rv_credit_card, 11);
        // The loan fragment is still attached after the switch, since loanList finds it, but it is
        // no longer visible.
        assertFalse(loanList().isVisible());
        assertFalse(loanTab.isSelected());
        loanTab.performClick();
        // Idling lets the tab switch's posted work run before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loanList().isVisible());

        mMain.findViewById(R.id.tv_tab_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Back on home both finishes it and kills the process, which ShadowProcess records by pid.
        mMain.onBackPressed();
        assertTrue(mMain.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void loanListShowsPagesAndOpensDetails() throws Exception {
        RecyclerView list = openHome();
        // Position 1 is the first loan, just below the header.
        assertEquals("闪电借", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_name));
        // Showing the last row makes the adapter post a load-more request; a second page of 10
        // brings the count to 21.
        scrollToEnd(list);
        waitForRows(R.id.rv_loan, 21);

        // With the header at 0, position 12 holds the twelfth loan, whose id the intent must
        // carry.
        clickRow(list, 12);
        Intent intent = nextStarted();
        assertEquals(LoanDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("L12", intent.getStringExtra(LoanDetailActivity.ARG_STR_LOAN_ID));
    }

    @Test
    public void loadMoreStopsAtTheEndAndRefreshStartsOver() throws Exception {
        RecyclerView list = openHome();
        scrollToEnd(list);
        waitForRows(R.id.rv_loan, 21);
        scrollToEnd(list);
        // The third page holds the last 7 loans: 1 header plus 27 rows gives 28.
        waitForRows(R.id.rv_loan, 28);

        // 27 loans make three pages: with the server gone, a fourth request would toast an error.
        serverDown();
        // Clearing toasts first means any toast seen after comes from this scroll.
        ShadowToast.reset();
        scrollToEnd(list);
        // The sleep and idle give a request time to fail and toast; the absent toast shows no
        // fourth request was made.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        serverUp();
        // onRefresh is called on the fragment directly; it starts again from page one, so the list
        // falls back to 11 items.
        loanList().onRefresh();
        waitForRows(R.id.rv_loan, 11);
    }

    @Test
    public void bannerTurnsAndATapOpensItsLoan() throws Exception {
        RecyclerView list = openHome();
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The banner sits in the header row at position 0.
        Banner banner = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.banner);
        assertEquals(3, banner.getChildCount());
        // Advancing the clock by 3 s turns the banner once, so the second of its 3 children shows
        // and the first is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, banner.getChildAt(1).getVisibility());
        assertEquals(View.GONE, banner.getChildAt(0).getVisibility());
        banner.getChildAt(1).performClick();
        // The second banner item opens the detail of L10.
        assertEquals("L10", nextStarted().getStringExtra(LoanDetailActivity.ARG_STR_LOAN_ID));
    }

    @Test
    public void noticeShowsTheServersCountsInBlue() throws Exception {
        // The L02 detail is requested through the API before the counts are read, and the notice
        // is then expected to report 1 for today.
        ApiService.createBaseApi(FlowApi.class).getLoanDetail("L02").toBlocking().first();
        MessageEntity counts = ApiService.createBaseApi(FlowApi.class).getMessage().toBlocking().first().getData();
        RecyclerView list = openHome();
        TextView notice = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_notice);
        waitUntil(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals("累计" + counts.getTotalNum() + "人申请，今日1人申请", notice.getText().toString());
        Spanned text = (Spanned) notice.getText();
        // The two numbers are marked by ForegroundColorSpan, the total first and today's count
        // second, which the span order below assumes.
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(String.valueOf(counts.getTotalNum()),
                text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("1", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
    }

    @Test
    public void cardsShowLabelsAndOnlyCardsWithAPageOpenOne() throws Exception {
        openHome();
        mMain.findViewById(R.id.tv_tab_credit_card).performClick();
        RecyclerView list = waitForRows(R.id.rv_credit_card, 11);
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("招行YOUNG卡", text(first, R.id.tv_credit_card_name));
        ViewGroup labels = first.findViewById(R.id.labels);
        // The first card has exactly two labels, added as child TextViews of the labels group in
        // the server's order.
        assertEquals(2, labels.getChildCount());
        assertEquals("免年费", ((TextView) labels.getChildAt(0)).getText().toString());
        assertEquals("积分多", ((TextView) labels.getChildAt(1)).getText().toString());

        clickRow(list, 5);
        // The card at position 5 has no page, so tapping it starts nothing.
        assertNull(nextStarted());
        // Idling runs what the first tap posted before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(list, 1);
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "partner/card-01", intent.getStringExtra(WebViewActivity.ARG_STR_URL));
        assertEquals("招行YOUNG卡", intent.getStringExtra(WebViewActivity.ARG_STR_TITLE));

        // The first row, recycled for the fifth card, which has no labels, shows none.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(1), 5);
        // labels is still the first holder's group, so a count of 0 shows that binding a card
        // clears the labels of the previous one instead of adding to them.
        assertEquals(0, labels.getChildCount());
    }

    @Test
    public void unparseableListShowsParseErrorAndEmptyViewThatRetries() throws Exception {
        // Every answer carries a non-numeric res, so each response fails to parse.
        unparseableServer();
        mMain = start(MainActivity.class);
        waitUntil(() -> mMain.getString(R.string.parse_error).equals(ShadowToast.getTextOfLatestToast()));
        View empty = mMain.findViewById(R.id.tv_empty_title);
        assertTrue(empty.isShown());

        // The real server is still running; the base host is pointed back at it before the retry.
        ApiService.setBaseHost(server.getBaseUrl());
        ((View) empty.getParent()).performClick();
        waitForRows(R.id.rv_loan, 11);
    }

    @Test
    public void networkErrorShowsTheErrorViewThatRetries() throws Exception {
        // With the server stopped, the list request fails with a network error toast.
        serverDown();
        mMain = start(MainActivity.class);
        waitUntil(() -> mMain.getString(R.string.common_network_fail).equals(ShadowToast.getTextOfLatestToast()));
        TextView error = findText(mMain.getWindow().getDecorView(), mMain.getString(R.string.network_error));
        assertTrue(error.isShown());

        serverUp();
        ((View) error.getParent()).performClick();
        waitForRows(R.id.rv_loan, 11);
    }

    @Test
    public void signingOutWhileTheListsLoadDoesNotCrash() throws Exception {
        // The gate holds back every answer until sign-out has finished home.
        CountDownLatch gate = new CountDownLatch(1);
        fixedServer("{\"res\":0,\"message\":\"late\"}", gate);
        // Home is built through a controller so it can be taken through pause, stop and destroy by
        // hand.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        start(SettingsActivity.class).findViewById(R.id.tv_logout).performClick();
        assertTrue(home.get().isFinishing());
        // Home is destroyed before any list answer arrives.
        home.pause().stop().destroy();

        // Releasing the gate delivers the late answers to the destroyed screens; the sleep and
        // idle let them land, and a crash would be caught by the base class's handler and fail the
        // teardown check.
        gate.countDown();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The late answers leave the user signed out and the login screen, started by sign-out, as
        // the next started activity.
        assertFalse(UserInfoPrefs.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
