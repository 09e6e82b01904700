/*
 * Home screen: two tabs switch between the loan-list and card-list fragments inside
 * R.id.fl_content, and a third tab opens SettingsActivity. showFragment adds each fragment only
 * the first time it is shown, and after that only hides and shows it. Each list therefore keeps
 * its view and state while the other tab is shown. The tab views' selected flags follow whichever
 * fragment is current.
 */
package com.valrorel.client;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valrorel.client.base.BaseActivity;
import com.valrorel.client.creditcard.ui.fragment.CreditCardListFragment;
import com.valrorel.client.loan.ui.fragment.LoanListFragment;
import com.valrorel.client.mine.SettingsActivity;
import com.valrorel.client.utils.ActivityHelper;

/**
 * Home: the loan list and the card list, one shown at a time, and the settings entry.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private final LoanListFragment mLoanListFragment = LoanListFragment.newInstance();
    private final CreditCardListFragment mCreditCardListFragment = CreditCardListFragment.newInstance();
    /**
     * This is null until the first showFragment call in onCreate, and after that it is the
     * fragment now visible.
     */
    private Fragment mCurrentFragment;
    private View mTabLoan;
    private View mTabCreditCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabLoan = findViewById(R.id.tv_tab_loan);
        mTabCreditCard = findViewById(R.id.tv_tab_credit_card);
        mTabLoan.setOnClickListener(this);
        mTabCreditCard.setOnClickListener(this);
        findViewById(R.id.tv_tab_settings).setOnClickListener(this);
        // The loan list is the tab shown when the screen opens.
        showFragment(mLoanListFragment);
    }

    @Override
    public View getLoadingTargetView() {
        // This screen gives the base class no target for its loading, empty and error states, and
        // it calls none of them.
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_loan:
                showFragment(mLoanListFragment);
                break;
            case R.id.tv_tab_credit_card:
                showFragment(mCreditCardListFragment);
                break;
            case R.id.tv_tab_settings:
                readyGo(SettingsActivity.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back calls FlowApplication's exitApp instead of just finishing this screen.
        FlowApplication.getInstance().exitApp();
    }

    /**
     * Adds the fragment the first time it is shown, then hides the one shown before.
     */
    private void showFragment(Fragment fragment) {
        // This check keeps each fragment from being added twice. Fragments that were already added
        // are only shown again.
        if (!fragment.isAdded()) {
            ActivityHelper.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fl_content, true);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // When the current tab is tapped again, nothing is hidden and the same fragment is shown
        // again.
        if (mCurrentFragment != null && mCurrentFragment != fragment) {
            transaction.hide(mCurrentFragment);
        }
        transaction.show(fragment).commit();
        mCurrentFragment = fragment;
        // The two flags are set from the same comparison, so at most one of the two list tabs is
        // marked selected at a time.
        mTabLoan.setSelected(fragment == mLoanListFragment);
        mTabCreditCard.setSelected(fragment == mCreditCardListFragment);
    }
}
