/*
 * Binds each abnormal charging order row to item_trade_wait in a BaseQuickAdapter list. Each row
 * shows its title, start date, order number, a fixed plug icon and a status label chosen from the
 * numeric status code.
 */
package com.bratemex.zalrevex.profile.order;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.AbnormalOrdersBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WaitTradeAdapter extends BaseQuickAdapter<AbnormalOrdersBean.ListBean, BaseViewHolder> {

    /**
     * The list may be null; WaitTradeFragment passes null and supplies rows later through
     * setNewData and addData.
     */
    public WaitTradeAdapter(@Nullable List<AbnormalOrdersBean.ListBean> data) {
        super(R.layout.item_trade_wait, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AbnormalOrdersBean.ListBean item) {

        // start_time is in seconds, so it is multiplied by 1000L before building the Date. The
        // long literal forces long multiplication, so a large value such as 1500000000 times 1000
        // stays correct.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        helper.setText(R.id.recordName, item.getPlug_title())
                .setText(R.id.trade_date, sdf.format(new Date(item.getStart_time()*1000L)))
                .setText(R.id.payName, "订单号" + item.getOrder_no());

        // addOnClickListener registers the icon with the adapter's child-click callback, which is
        // separate from the whole-row item click.
        helper.setImageResource(R.id.icon, R.drawable.ic_plug_icon_0_pop_new)
                .addOnClickListener(R.id.icon);

        // Each listed status code maps to its own label. Any other code makes no setText call on
        // the status view in this method.
        switch (item.getStatus()){
            case -500:
                helper.setText(R.id.status, "硬件故障");
                break;
            case -40:
                helper.setText(R.id.status, "上报超时");
                break;
            case -35:
                helper.setText(R.id.status, "断电超时");
                break;
            case -30:
                helper.setText(R.id.status, "关电超时");
                break;
            case -29:
                helper.setText(R.id.status, "结束充电失败");
                break;
            case -20:
                helper.setText(R.id.status, "链接超时");
                break;
            case -10:
                helper.setText(R.id.status, "打开电闸超时");
                break;
            case -7:
                helper.setText(R.id.status, "开启充电失败");
                break;
            case -5:
                helper.setText(R.id.status, "系统繁忙");
                break;
            case 0:
                helper.setText(R.id.status, "订单未激活");
                break;

        }

    }
}
