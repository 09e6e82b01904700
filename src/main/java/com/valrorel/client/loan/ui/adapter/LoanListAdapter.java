/*
 * Binds each loan record to an item_loan row. Each text field is built from a localized label with
 * the record's value appended, and only the value part is tinted with a ForegroundColorSpan. When
 * the value is empty, a placeholder string is shown instead. The organization icon is loaded last
 * through CommonUtils.
 */
package com.valrorel.client.loan.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrorel.client.R;
import com.valrorel.client.loan.entity.LoanEntity;
import com.valrorel.client.utils.CommonUtils;

import java.util.List;

public class LoanListAdapter extends BaseQuickAdapter<LoanEntity, BaseViewHolder> {

    /**
     * The raw list goes straight to the base adapter, which binds rows from it. The fragment keeps
     * this same list instance and refills it later.
     */
    public LoanListAdapter(List data) {
        super(R.layout.item_loan,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoanEntity item) {
        helper.setText(R.id.tv_name, item.getOrgName());
        // The request count view is hidden when the count is zero or negative. For a count of 12
        // the text is "12" followed by the request_count suffix, and the blue span covers indices
        // 0 to 2, so only the digits are colored.
        if (item.getTotalApply() > 0) {
            String reqCount = String.valueOf(item.getTotalApply());
            SpannableString reqCountSS = new SpannableString(reqCount + mContext.getString(R.string.request_count));
            reqCountSS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.blue)), 0, reqCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setVisible(R.id.tv_req_count, true).setText(R.id.tv_req_count, reqCountSS);
        } else {
            helper.setVisible(R.id.tv_req_count, false);
        }


        String loanCount = mContext.getString(R.string.loan_count);
        if (!TextUtils.isEmpty(item.getLoanAmount())) {
            // The red span runs from the label's length to the end of the combined string. With a
            // 4-character label and an amount of "5000", it covers indices 4 to 8. An empty amount
            // keeps the label and appends blank_long instead.
            SpannableString loanCountSS = new SpannableString(loanCount + item.getLoanAmount());
            loanCountSS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red)), loanCount.length(), loanCountSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_loan_count, loanCountSS);
        } else {
            helper.setText(R.id.tv_loan_count, loanCount + mContext.getString(R.string.blank_long));
        }

        String loanRate = mContext.getString(R.string.loan_day_rate);
        // The day rate wins when both rates are present. The monthly rate, with its own label, is
        // used only when the day rate is empty. With neither rate, only blank_long is shown, with
        // no label.
        if (!TextUtils.isEmpty(item.getDayInterestRate())) {
            SpannableString loanRateSS = new SpannableString(loanRate + item.getDayInterestRate());
            loanRateSS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red)), loanRate.length(), loanRateSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_loan_rate, loanRateSS);
        } else if (!TextUtils.isEmpty(item.getMonthlyInterestRate())){
            String loanMonthRate = mContext.getString(R.string.loan_month_rate);
            SpannableString loanRateSS = new SpannableString(loanMonthRate + item.getMonthlyInterestRate());
            loanRateSS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red)), loanMonthRate.length(), loanRateSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_loan_rate, loanRateSS);
        } else {
            helper.setText(R.id.tv_loan_rate, mContext.getString(R.string.blank_long));
        }

        String loanDays = mContext.getString(R.string.loan_days);
        if (!TextUtils.isEmpty(item.getLoanTime())) {
            SpannableString loanDaysSS = new SpannableString(loanDays + item.getLoanTime());
            loanDaysSS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red)), loanDays.length(), loanDaysSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_loan_days, loanDaysSS);
        } else {
            helper.setText(R.id.tv_loan_days, mContext.getString(R.string.blank_long));
        }

        String passRate = mContext.getString(R.string.pass_rate);
        if (!TextUtils.isEmpty(item.getPassRate())) {
            SpannableString passRateSS = new SpannableString(passRate + item.getPassRate());
            passRateSS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red)), passRate.length(), passRateSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_pass_rate, passRateSS);
        } else {
            helper.setText(R.id.tv_pass_rate, mContext.getString(R.string.blank_long));
        }


        // Both drawable arguments are ic_default, so the same image fills both resource slots of
        // CommonUtils.loadImage.
        ImageView iv = helper.getView(R.id.riv_loan_icon);
        CommonUtils.loadImage(mContext,iv,item.getHttpUrl(),R.drawable.ic_default,R.drawable.ic_default);
    }

}
