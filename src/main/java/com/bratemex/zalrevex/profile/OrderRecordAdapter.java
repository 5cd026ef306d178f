/*
 * Shows one list row per order record in the item_trade_record layout. BaseQuickAdapter calls
 * convert for each row being shown, passing the item at that position. The row shows the creation
 * time as a date, shows the amount both with a currency sign and as the record name, and uses the
 * payment channel string to pick the icon and the payment label.
 */
package com.bratemex.zalrevex.profile;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.OrderRecordBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class OrderRecordAdapter extends BaseQuickAdapter<OrderRecordBean.ListBean, BaseViewHolder> {
    /**
     * One formatter is shared by every row, so convert is expected to run on a single thread, the
     * UI thread; SimpleDateFormat keeps internal state between calls.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public OrderRecordAdapter(@Nullable List<OrderRecordBean.ListBean> data) {
        super(R.layout.item_trade_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderRecordBean.ListBean item) {
        // created_time is in seconds and format() expects milliseconds, so 1500000000 becomes
        // 1500000000000; longValue() throws if getCreated_time() returns null.
        helper.setText(R.id.trade_date, format.format(item.getCreated_time().longValue() * 1000L))
                .setText(R.id.amount, "￥" + item.getAmount())
                .setText(R.id.recordName, item.getAmount() + "元充值卡");
        // A switch on a String throws NullPointerException when the channel is null; the three wx
        // channels share one icon and differ only in label.
        switch (item.getChannel()) {
            case "wx":
                helper.setImageResource(R.id.icon, R.drawable.pay_wechat)
                        .setText(R.id.payName, "微信支付");
                break;
            case "wx_lite":
                helper.setImageResource(R.id.icon, R.drawable.pay_wechat)
                        .setText(R.id.payName, "微信小程序支付");
                break;
            case "wx_pub":
                helper.setImageResource(R.id.icon, R.drawable.pay_wechat)
                        .setText(R.id.payName, "微信公众号支付");
                break;
            case "alipay":
                helper.setImageResource(R.id.icon, R.drawable.pay_alipay)
                        .setText(R.id.payName, "支付宝支付");
                break;
            case "group_recharge":
                helper.setImageResource(R.id.icon, R.drawable.pay_group)
                        .setText(R.id.payName, "系统支付");
                break;
            // An unknown channel clears the icon (resource 0) and the label, so a recycled row
            // does not keep the previous row's payment display.
            default:
                helper.setImageResource(R.id.icon, 0)
                        .setText(R.id.payName, "");
                break;
        }
    }
}
