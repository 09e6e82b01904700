/*
 * Binds each card entry to an item_credit_card row, showing its name, its labels and its icon.
 * BaseQuickAdapter calls convert for every row it shows, and rows are reused, so every view in the
 * row is set on each call.
 */
package com.valrorel.client.creditcard.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.valrorel.client.R;
import com.valrorel.client.creditcard.entity.CreditCardEntity;
import com.valrorel.client.utils.CommonUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CreditCardListAdapter extends BaseQuickAdapter<CreditCardEntity, BaseViewHolder> {
    /**
     * The fragment passes in its own mCreditCardList and later calls setNewData with that same
     * list.
     */
    public CreditCardListAdapter(List<CreditCardEntity> data) {
        super(R.layout.item_credit_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreditCardEntity item) {
        helper.setText(R.id.tv_credit_card_name, item.getCardName());
        LabelsView lv = helper.getView(R.id.labels);
        // An empty text clears the labels a recycled row still shows. Split on " ", the text
        // "a  b" gives three labels, the middle one empty.
        if (!TextUtils.isEmpty(item.getLabel())) {
            String[] labels = item.getLabel().split(" ");
            lv.setLabels(Arrays.asList(labels));
        } else {
            lv.setLabels(Collections.<String>emptyList());
        }
        // ic_default is passed as both drawable arguments, for use while httpUrl loads and if it
        // fails.
        ImageView iv = helper.getView(R.id.riv_loan_icon);
        CommonUtils.loadImage(mContext, iv, item.getHttpUrl(), R.drawable.ic_default, R.drawable.ic_default);
    }
}
