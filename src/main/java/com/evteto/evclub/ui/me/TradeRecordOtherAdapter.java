/*
 * Lists recharge records in a RecyclerView, with one leading header row and one trailing load-more
 * row. Position 0 is the header, the last position is load-more, and every other position p shows
 * the record at data index p-1. For type 1 records, binding picks an icon and pay label from the
 * payment channel. For type 6 records, it shows a group icon and the subject. Both types show the
 * signed amount in green at 22sp, and rows get no click handling.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.RechargeRecord;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.view.recycler.BaseRecyclerAdapter.FooterViewHolder;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class TradeRecordOtherAdapter extends BaseRecyclerAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_LOAD_MORE = 2;
    private static final int TYPE_FOOTER = 3;
    private final TradeRecordOtherFragment fragment;

    public TradeRecordOtherAdapter(Activity activity, TradeRecordOtherFragment fragment, List<RechargeRecord> data, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        super(activity, data, loadMoreListener);
        this.fragment = fragment;
    }

    private void bindRecord(final DataHolder holder, final RechargeRecord record, final int position) {
        holder.trade_date.setText(DistanceFormatter.DateFormatHolder.format(new Date(record.getCtime() * 1000L)));
        DecimalFormat format = new DecimalFormat("0.00");
        String sign = "+";
        // Flag 2 gives a minus sign; any other flag gives a plus.
        if (record.getFlag() == 2) {
            sign = "-";
        }
        // Only types 1 and 6 write to these views. For any other type only the date is set, and
        // the reused holder keeps the rest as last bound.
        if (record.getType() == 1) {
            holder.status.setVisibility(View.GONE);
            holder.item_header_right.setVisibility(View.GONE);
            // Three WeChat channel codes share one icon and label. An unknown channel clears the
            // icon and the pay name.
            if ((record.getChannel().equals("wx")) || (record.getChannel().equals("wx_pub")) || (record.getChannel().equals("wx_lite"))) {
                holder.icon.setImageResource(R.drawable.pay_wechat);
                holder.payName.setText("微信支付");
            } else if (record.getChannel().equals("alipay")) {
                holder.icon.setImageResource(R.drawable.pay_alipay);
                holder.payName.setText("支付宝手机支付");
            } else if (record.getChannel().equals("upacp")) {
                holder.icon.setImageResource(R.drawable.pay_union);
                holder.payName.setText("银联支付");
            } else {
                holder.icon.setImageDrawable(null);
                holder.recordName.setText("手机充值");
                holder.payName.setText("");
            }
            // This choice overwrites any recordName set above. Recharge type 2 shows the subject,
            // and any other recharge type shows the fixed recharge label.
            if (record.getRechargeType() == 2) {
                holder.recordName.setText(record.getSubject());
            }else {
                holder.recordName.setText("手机充值");
            }
            holder.amount.setTextColor(Color.parseColor("#0da00d"));
            holder.amount.setTextSize(22);
            // The amount is in hundredths: 5000 with flag 1 displays as +¥50.00.
            holder.amount.setText(sign + "¥" + format.format(record.getAmount() / 100.0F));
        } else if (record.getType() == 6) {
            holder.status.setVisibility(View.GONE);
            holder.item_header_right.setVisibility(View.GONE);
            // Type 6 clears the pay name.
            holder.payName.setText("");
            holder.icon.setImageResource(R.drawable.pay_group);
            holder.recordName.setText(record.getSubject());
            holder.amount.setTextColor(Color.parseColor("#0da00d"));
            holder.amount.setTextSize(22);
            holder.amount.setText(sign + "¥" + format.format(record.getAmount() / 100.0F));
        }
    }

    @Override
    public int getItemCount() {
        // Two rows are added beyond the data: header and load-more. For example, with 4 records
        // the count is 6, the records sit at positions 1 to 4, and load-more is at 5.
        return super.getItemCount() + 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header rows need no binding.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                bindRecord((DataHolder) viewHolder, getRecord(position),position);
                break;
            case TYPE_LOAD_MORE:
                bindLoadMore(viewHolder);
                break;
        }
    }

    @Override
    protected int getFooterPosition() {
        return getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first. With no records the count is 2, so position 1 is load-more
        // and no item row appears.
        return position == 0 ? TYPE_HEADER : position == getItemCount() - 1 ? TYPE_LOAD_MORE : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
                viewHolder = new FooterViewHolder(inflater.inflate(R.layout.item_header_page_placeholder, viewGroup, false));
                break;
            case TYPE_FOOTER:
                viewHolder = new FooterViewHolder(inflater.inflate(R.layout.item_footer_placeholder, viewGroup, false));
                break;
            case TYPE_ITEM:
                viewHolder = new DataHolder(inflater.inflate(R.layout.item_trade_record, viewGroup, false));
                break;
            case TYPE_LOAD_MORE:
                viewHolder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, viewGroup, false), loadMoreListener);
                break;
        }
        return viewHolder;
    }

    public RechargeRecord getRecord(int position) {
        // Returns null for the header and load-more positions; otherwise it shifts by 1, so
        // position 1 reads data index 0.
        return position == 0 || position == getItemCount() - 1 ? null : (RechargeRecord) super.getItem(position - 1);
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    /**
     * Holds the row views of item_trade_record, which ButterKnife.inject fills in the constructor.
     */
    static class DataHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.trade_date)
        TextView trade_date;
        @InjectView(R.id.amount)
        TextView amount;
        @InjectView(R.id.icon)
        ImageView icon;
        @InjectView(R.id.payName)
        TextView payName;
        @InjectView(R.id.recordName)
        TextView recordName;
        @InjectView(R.id.item_header_right)
        LinearLayout item_header_right;
        @InjectView(R.id.status)
        TextView status;

        DataHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

}
