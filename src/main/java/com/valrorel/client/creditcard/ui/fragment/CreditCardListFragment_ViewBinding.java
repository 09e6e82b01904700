/*
 * Sets the fragment's two @BindView fields by finding their ids in the inflated view, and clears
 * them again on unbind.
 */
package com.valrorel.client.creditcard.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrorel.client.R;

public class CreditCardListFragment_ViewBinding implements Unbinder {
    private CreditCardListFragment target;

    @UiThread
    public CreditCardListFragment_ViewBinding(CreditCardListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has another type, so a layout
        // without these ids fails at bind time.
        target.rvCreditCard = Utils.findRequiredViewAsType(source, R.id.rv_credit_card, "field 'rvCreditCard'", RecyclerView.class);
        target.srlCreditCard = Utils.findRequiredViewAsType(source, R.id.srl_credit_card, "field 'srlCreditCard'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreditCardListFragment target = this.target;
        // target is nulled below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields is why the fragment null-checks srlCreditCard in setRefreshComplete.
        target.rvCreditCard = null;
        target.srlCreditCard = null;
    }
}
