/*
 * Looks up the fragment's RecyclerView and SwipeRefreshLayout by id in the inflated view and
 * assigns them to its fields. unbind clears both fields and drops the target reference.
 */
package com.valrorel.client.loan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorel.client.R;

public class LoanListFragment_ViewBinding implements Unbinder {
  private LoanListFragment target;

  @UiThread
  public LoanListFragment_ViewBinding(LoanListFragment target, View source) {
    this.target = target;

    target.rvLoan = Utils.findRequiredViewAsType(source, R.id.rv_loan, "field 'rvLoan'", RecyclerView.class);
    target.srlLoan = Utils.findRequiredViewAsType(source, R.id.srl_loan, "field 'srlLoan'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanListFragment target = this.target;
    // A second unbind throws, because the target reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLoan = null;
    target.srlLoan = null;
  }
}
