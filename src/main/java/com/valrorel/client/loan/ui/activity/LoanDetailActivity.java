/*
 * Shows one loan product's details and lets the user open its application link in a web view.
 * onCreate reads the loan id and name from the intent and creates a LoanDetailPresenter, whose
 * attachView calls back setPresenter. Only then does it request the details, because mPresenter
 * must be set before getLoanDetail runs. A successful response fills the header, the rate and
 * speed texts and three lists, and stores the link used by the borrow button. Failures show an
 * empty or network-error state whose click retries the same request.
 */
package com.valrorel.client.loan.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrorel.client.R;
import com.valrorel.client.UMEvent;
import com.valrorel.client.WebViewActivity;
import com.valrorel.client.base.BaseActivity;
import com.valrorel.client.loan.contract.LoanDetailContract;
import com.valrorel.client.loan.entity.LoanDetailsEntity;
import com.valrorel.client.loan.presenter.LoanDetailPresenter;
import com.valrorel.client.utils.CommonUtils;
import com.valrorel.client.utils.Const;
import com.valrorel.client.views.RoundAngleImageView;
import com.jaeger.library.StatusBarUtil;

import java.util.List;

/**
 * 贷款详情
 */

public class LoanDetailActivity extends BaseActivity implements LoanDetailContract.View {

    //传递参数
    public static final String ARG_STR_LOAN_ID = "loan_id";
    /**
     * Intent extra keys; the loan id is sent to the API, both values go with the analytics events,
     * and the name also becomes the web page title.
     */
    public static final String ARG_STR_NAME = "loan_name";

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_icon)
    RoundAngleImageView ivIcon;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_label)
    TextView tvLabel;

    @BindView(R.id.ll_req_condition)
    LinearLayout llReqCondition;

    @BindView(R.id.ll_materials)
    LinearLayout llMaterials;

    @BindView(R.id.ll_explanation)
    LinearLayout llExplanation;

    @BindView(R.id.tv_time_limit)
    TextView tvTimeLimit;

    @BindView(R.id.tv_loan_rate)
    TextView tvLoanRate;

    @BindView(R.id.tv_loan_rate_content)
    TextView tvLoanRateContent;

    @BindView(R.id.tv_check_pass_rate)
    TextView tvCheckPassRate;

    @BindView(R.id.tv_loan_speed)
    TextView tvLoanSpeed;

    @BindView(R.id.tv_borrow_money)
    TextView tvBorrowMoney;


    //数据传递过来的ID
    private String mLoanId;
    /**
     * Null until a successful load; onClick ignores clicks while it is empty.
     */
    private String mGotoUrl;
    private String mName;
    private LoanDetailContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_detail);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        tvToolbarTitle.setVisibility(View.VISIBLE);
        tvToolbarTitle.setText(R.string.product_details);

        mLoanId = getIntent().getStringExtra(ARG_STR_LOAN_ID);
        mName = getIntent().getStringExtra(ARG_STR_NAME);

        //先禁用申请按钮
        tvBorrowMoney.setEnabled(false);
        // attachView calls setPresenter(this), which fills mPresenter for the next lines; the new
        // presenter is kept only through that field.
        new LoanDetailPresenter().attachView(this);
        showLoading();
        mPresenter.getLoanDetail(mLoanId);
        CommonUtils.sendUMEvent(this, UMEvent.Click.CLICK_LOAN_LIST_ITEM, mLoanId, mName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching cancels a request still in flight and clears the presenter's view reference.
        mPresenter.detachView();
    }

    @OnClick({R.id.tv_borrow_money})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_borrow_money:
                // A null or empty link makes the click do nothing, with no analytics event.
                if (!TextUtils.isEmpty(mGotoUrl)) {
                    CommonUtils.sendUMEvent(this, UMEvent.Click.CLICK_BORROW_MONEY, mLoanId, mName);
                    Bundle bundle = new Bundle();
                    bundle.putString(WebViewActivity.ARG_STR_URL, mGotoUrl);
                    bundle.putString(WebViewActivity.ARG_STR_TITLE, mName);
                    readyGo(WebViewActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public View getLoadingTargetView() {
        return llContent;
    }

    @Override
    public void setPresenter(LoanDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onGetLoanDetailSuccess(LoanDetailsEntity data) {
        hideLoading();
        //加载成功 可以开启申请按钮了
        tvBorrowMoney.setEnabled(true);

        //跳转链接
        mGotoUrl = data.getUrl();
        //贷款机构
        CommonUtils.loadImage(this, ivIcon, data.getHttpUrl(), R.drawable.ic_default, R.drawable.ic_default);
        tvName.setText(data.getOrgName());
        tvLabel.setText(data.getLabel());
        //借款期限
        if (!TextUtils.isEmpty(data.getLoanTime())) {
            // Each optional field falls back to the blank_long string when null or empty, since
            // TextUtils.isEmpty covers both.
            tvTimeLimit.setText(data.getLoanTime());
        } else {
            tvTimeLimit.setText(R.string.blank_long);
        }
        //审核通过率
        if (!TextUtils.isEmpty(data.getPassRate())) {
            tvCheckPassRate.setText(data.getPassRate());
        } else {
            tvCheckPassRate.setText(R.string.blank_long);
        }
        //利率
        if (!TextUtils.isEmpty(data.getDayInterestRate())) {
            // The daily rate wins when present: with a day rate of 0.05% and a monthly rate also
            // set, the label becomes the day-rate string and only the daily value shows; with
            // neither, the value shows blank_long and the label keeps its layout text.
            tvLoanRate.setText(R.string.day_rate);
            tvLoanRateContent.setText(data.getDayInterestRate());
        } else if (!TextUtils.isEmpty(data.getMonthlyInterestRate())) {
            tvLoanRate.setText(R.string.month_rate);
            tvLoanRateContent.setText(data.getMonthlyInterestRate());
        } else {
            tvLoanRateContent.setText(R.string.blank_long);
        }
        //贷款速度
        if (!TextUtils.isEmpty(data.getFastestSpeed())) {
            tvLoanSpeed.setText(data.getFastestSpeed());
        } else {
            tvLoanSpeed.setText(R.string.blank_long);
        }
        // Each bind call appends rows to its container without removing earlier ones.
        bindCondition(data.getApplyConditions());
        bindMaterials(data.getReqMaterials());
        bindExplanation(data.getEarlyRepayments());
    }

    @Override
    public void onGetLoanDetailFailed(int res, String msg) {
        hideLoading();
        // -1001: 数据解析失败
        if (res == Const.ERROR_CODE_PARSE) {
            // A parse failure shows the fixed parse_error text even if msg is set; otherwise the
            // server msg is shown, or operate_error when msg is empty.
            showToast(R.string.parse_error);
        } else if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        } else {
            showToast(R.string.operate_error);
        }

        // The empty state's click shows loading again and repeats the request for the same
        // mLoanId.
        showEmpty(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                mPresenter.getLoanDetail(mLoanId);
            }
        });
    }

    @Override
    public void onNetworkError(String msg) {
        hideLoading();
        showNetworkError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                mPresenter.getLoanDetail(mLoanId);
            }
        });
        // LoanDetailPresenter passes an empty msg in both of its onNetworkError calls, so no toast
        // comes from it and only the error view shows.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }


    private void bindCondition(List<LoanDetailsEntity.ApplyConditionsBean> data) {
        // A null or empty list still yields one row: the none string with its dot hidden.
        if (data != null && data.size() != 0) {
            for (LoanDetailsEntity.ApplyConditionsBean item : data) {
                llReqCondition.addView(createItemView(false, item.getRemark()));
            }
        } else {
            llReqCondition.addView(createItemView(true, getString(R.string.none)));
        }
    }

    private void bindMaterials(List<LoanDetailsEntity.ReqMaterialsBean> data) {
        if (data != null && data.size() != 0) {
            for (LoanDetailsEntity.ReqMaterialsBean item : data) {
                llMaterials.addView(createItemView(false, item.getRemark()));
            }
        } else {
            llMaterials.addView(createItemView(true, getString(R.string.none)));
        }
    }


    private void bindExplanation(List<LoanDetailsEntity.EarlyRepaymentsBean> data) {
        if (data != null && data.size() != 0) {
            for (LoanDetailsEntity.EarlyRepaymentsBean item : data) {
                llExplanation.addView(createItemView(false, item.getRemark()));
            }
        } else {
            llExplanation.addView(createItemView(true, getString(R.string.none)));
        }
    }

    /**
     * 创建item通用view
     */
    private View createItemView(boolean hideDot, String content) {
        // With a null parent, the item root's layout_ attributes in XML are ignored; addView then
        // gives it the container's default layout params.
        View llContainer = LayoutInflater.from(this).inflate(R.layout.loan_details_item, null);
        TextView tvContent = llContainer.findViewById(R.id.tv_content);
        tvContent.setText(content);
        TextView tvDot = llContainer.findViewById(R.id.tv_dot);
        if (hideDot) {
            // INVISIBLE keeps the dot's space, so the text of a none row lines up with the text of
            // bulleted rows.
            tvDot.setVisibility(View.INVISIBLE);
        }
        return llContainer;
    }

    @Override
    protected void setStatusBar() {
        // Tints the status bar with the primary color, overriding BaseActivity's setStatusBar.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
    }
}
