/*
 * Binds each invoice record to an item_invoice_record row, filling in the applied-at time, status
 * text and amount, and adds a child click listener on the detail control. The status text is
 * coloured according to its exact value.
 */
package com.bratemex.zalrevex.profile;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.InvoiceRecordBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class InvoiceRecordAdapter extends BaseQuickAdapter<InvoiceRecordBean.ListBean, BaseViewHolder> {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public InvoiceRecordAdapter(@Nullable List<InvoiceRecordBean.ListBean> data) {
        super(R.layout.item_invoice_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceRecordBean.ListBean item) {
        // applied_at is in seconds; multiplying by 1000L gives the milliseconds SimpleDateFormat
        // expects, using long arithmetic.
        helper
            .setText(R.id.invoice_date, format.format(item.getApplied_at() * 1000L))
            .setText(R.id.invoice_status, item.getStatus())
            .setText(R.id.invoice_money, item.getAmount())
            .addOnClickListener(R.id.invoice_detail);
        // Only the three listed status strings set a colour; any other status leaves the text
        // colour unchanged.
        switch (item.getStatus()){
            case "待开票":
                helper.setTextColor(R.id.invoice_status, Color.parseColor("#318BFF"));
                break;
            case "已开票":
                helper.setTextColor(R.id.invoice_status, Color.parseColor("#0CBF19"));
                break;
            case "审核不通过":
                helper.setTextColor(R.id.invoice_status, Color.parseColor("#F74425"));
                break;
            default:

                break;
        }
    }
}
