/*
 * Fills each finished-order row from one list entry. The row shows the entry's title, its order
 * number with a label in front, and its amount after a currency sign. It also shows the start time
 * formatted to the minute and a fixed icon whose clicks the adapter reports separately from
 * whole-row clicks.
 */
package com.bratemex.zalrevex.profile.order;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.FinishTradeBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FinishTradeAdapter extends BaseQuickAdapter<FinishTradeBean.ListBean,BaseViewHolder> {

    public FinishTradeAdapter(@Nullable List<FinishTradeBean.ListBean> data) {
        super(R.layout.item_trade_finished, data);
    }

    /**
     * The pattern has minutes but no seconds, and the Locale is fixed so the digits do not depend
     * on the device language.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void convert(BaseViewHolder helper, FinishTradeBean.ListBean item) {
        // start_time is in seconds and is multiplied by 1000L as a long; for example, 2000000000
        // seconds becomes 2000000000000 ms, which would overflow an int. addOnClickListener makes
        // icon taps go to the adapter's child-click listener rather than the item-click listener.
        helper.setText(R.id.recordName,item.getPlug_title())
        .setText(R.id.payName,"订单号"+item.getOrder_no())
        .setText(R.id.amount,"￥"+item.getOrder_money())
        .setText(R.id.trade_date,format.format(new Date(item.getStart_time()*1000L)))
        .setImageResource(R.id.icon,R.drawable.ic_plug_icon_1_pop)
        .addOnClickListener(R.id.icon);
    }
}
