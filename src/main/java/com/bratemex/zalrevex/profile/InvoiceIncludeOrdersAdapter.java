/*
 * Renders each order of an invoice as an item_trade_finished row with its date, title, order
 * number, paid amount and a fixed icon, whose taps are registered as child clicks.
 */
package com.bratemex.zalrevex.profile;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.InvoiceIncludeOrdersBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class InvoiceIncludeOrdersAdapter extends BaseQuickAdapter<InvoiceIncludeOrdersBean.ListBean,BaseViewHolder>{
    /**
     * Formats to minute precision as year-month-day hour:minute.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Always prints two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public InvoiceIncludeOrdersAdapter(@Nullable List<InvoiceIncludeOrdersBean.ListBean> data) {
        super(R.layout.item_trade_finished,data);

    }

    /**
     * Multiplying by 1000L gives milliseconds in long arithmetic, so large second counts cannot
     * overflow int before formatting.
     */
    @Override
    protected void convert(BaseViewHolder helper, InvoiceIncludeOrdersBean.ListBean item) {
        // start time is in seconds
        helper.setText(R.id.trade_date,format.format(item.getStart_time()*1000L))
                .setText(R.id.recordName,item.getPlug_title())
                .setText(R.id.payName,"订单号："+item.getOrder_no())
                .setText(R.id.amount,"￥"+df.format(item.getPaid_amount()))
                .setImageResource(R.id.icon,R.drawable.ic_plug_icon_1_pop)
                .addOnClickListener(R.id.icon);

    }
}
