/*
 * Shows each category text as a clickable row and marks row 0 selected the first time it is bound.
 * Clicks on a row's text go to the screen's child-click listener.
 */
package com.bratemex.zalrevex.main.plug;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.zalrevex.R;

import java.util.List;

public class CommitErrorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Limits the initial highlight to the first time row 0 is bound, so later rebinds keep
     * whatever the clicks set.
     */
    boolean isFirst = true;
    public CommitErrorAdapter(@Nullable List<String> data) {
        super(R.layout.item_commite_error, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The selection lives on the row views, so these holders are kept out of recycling to stop
        // one row's highlight from showing on another.
        helper.setIsRecyclable(false);
        helper.setText(R.id.mErrorTxt, item)
                .addOnClickListener(R.id.mErrorTxt);

        // the first item's text starts out selected, the view that the screen's clicks select and clear
        if (isFirst && helper.getLayoutPosition() == 0) {
            helper.getView(R.id.mErrorTxt).setSelected(true);
            isFirst = false;
        }
    }
}
