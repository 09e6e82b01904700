/*
 * Wires LoanDetailActivity's annotated fields to views under a given root and routes borrow-button
 * clicks to its onClick. The one-argument constructor uses the window's decor view as the root, so
 * it must run after setContentView. Each lookup is required and typed, so a missing id or a wrong
 * view class fails at binding time. unbind nulls every field and removes the click listener, and
 * may run only once.
 */
package com.valrorel.client.loan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorel.client.R;
import com.valrorel.client.views.RoundAngleImageView;

/**
 * 贷款详情 ButterKnife
 */
public class LoanDetailActivity_ViewBinding implements Unbinder {
    private LoanDetailActivity target;

    /**
     * Holds the borrow button so unbind can remove the listener set on it.
     */
    private View view2131296521;

    @UiThread
    public LoanDetailActivity_ViewBinding(LoanDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoanDetailActivity_ViewBinding(final LoanDetailActivity target, View source) {
        this.target = target;

        View view;
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RoundAngleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.llReqCondition = Utils.findRequiredViewAsType(source, R.id.ll_req_condition, "field 'llReqCondition'", LinearLayout.class);
        target.llMaterials = Utils.findRequiredViewAsType(source, R.id.ll_materials, "field 'llMaterials'", LinearLayout.class);
        target.llExplanation = Utils.findRequiredViewAsType(source, R.id.ll_explanation, "field 'llExplanation'", LinearLayout.class);
        target.tvTimeLimit = Utils.findRequiredViewAsType(source, R.id.tv_time_limit, "field 'tvTimeLimit'", TextView.class);
        target.tvLoanRate = Utils.findRequiredViewAsType(source, R.id.tv_loan_rate, "field 'tvLoanRate'", TextView.class);
        target.tvLoanRateContent = Utils.findRequiredViewAsType(source, R.id.tv_loan_rate_content, "field 'tvLoanRateContent'", TextView.class);
        target.tvCheckPassRate = Utils.findRequiredViewAsType(source, R.id.tv_check_pass_rate, "field 'tvCheckPassRate'", TextView.class);
        target.tvLoanSpeed = Utils.findRequiredViewAsType(source, R.id.tv_loan_speed, "field 'tvLoanSpeed'", TextView.class);
        // The button is looked up as a plain View first because it serves both the field and the
        // click binding; castView then checks its type.
        view = Utils.findRequiredView(source, R.id.tv_borrow_money, "field 'tvBorrowMoney' and method 'onClick'");
        target.tvBorrowMoney = Utils.castView(view, R.id.tv_borrow_money, "field 'tvBorrowMoney'", TextView.class);
        view2131296521 = view;
        // DebouncingOnClickListener ignores repeat clicks in quick succession, across all views
        // bound this way, before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoanDetailActivity target = this.target;
        // A second unbind throws because target is already null; taking a local copy first lets
        // the fields be cleared after this.target is dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContent = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvLabel = null;
        target.llReqCondition = null;
        target.llMaterials = null;
        target.llExplanation = null;
        target.tvTimeLimit = null;
        target.tvLoanRate = null;
        target.tvLoanRateContent = null;
        target.tvCheckPassRate = null;
        target.tvLoanSpeed = null;
        target.tvBorrowMoney = null;

        // Removing the listener releases the anonymous class, which holds a reference to the
        // activity.
        view2131296521.setOnClickListener(null);
        view2131296521 = null;
    }
}
