/*
 * Turns each order bean into one list row showing the paid amount, start time, title and order
 * number, with a checkbox drawn from the bean's select flag.
 */
package com.bratemex.zalrevex.profile;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.InvoiceMakeOutBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class InvoiceMakeOutAdapter extends BaseQuickAdapter<InvoiceMakeOutBean.ListBean, BaseViewHolder> {

    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * One formatter with Locale.CHINA is shared by every row.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);


    public InvoiceMakeOutAdapter(@Nullable List<InvoiceMakeOutBean.ListBean> data) {
        super(R.layout.item_invoice_makeout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceMakeOutBean.ListBean item) {
        // Holders are not recycled, so a checkbox image drawn for one order is not carried over to
        // another row.
        helper.setIsRecyclable(false);
        // start_time is multiplied by 1000L in long arithmetic to turn seconds into the
        // milliseconds the formatter expects, e.g. 60 becomes 60000.
        helper.setText(R.id.make_out_amount, df.format(item.getPaid_amount()))
                .setText(R.id.trade_date, format.format(item.getStart_time() * 1000L))
                .setText(R.id.recordName, item.getPlug_title())
                .setText(R.id.payName, "订单号：" + item.getOrder_no())
                .addOnClickListener(R.id.make_out_icon);
        // The image depends only on getSelect, which the activity toggles before calling
        // notifyDataSetChanged.
        if (item.getSelect()) {
            helper.setImageResource(R.id.make_out_icon, R.drawable.checkbox_checked);
        } else {
            helper.setImageResource(R.id.make_out_icon, R.drawable.checkbox_add_device_unchecked);
        }
    }
}
