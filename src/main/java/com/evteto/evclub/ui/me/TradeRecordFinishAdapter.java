/*
 * Lists trade records in a RecyclerView, with two leading placeholder rows and one trailing
 * load-more row around the data rows. Positions 0 and 1 map to the header and placeholder types
 * and the last position maps to load-more. Every other position p shows the record at index p-2 of
 * the base adapter's data. Binding a record row fills its date, icon, company, status, and a pay
 * name taken from the Type table, which is loaded once at construction. The status layout depends
 * on whether the owning fragment is a TradeRecordFinishedFragment, and tapping a row of type 2
 * opens TradeDetailFragment with its order id.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.TradeRecord;
import com.evteto.evclub.bean.Type;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.dao.TypeDao;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.obvezo.Navigator;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.view.recycler.BaseRecyclerAdapter.FooterViewHolder;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class TradeRecordFinishAdapter extends BaseRecyclerAdapter {
    /**
     * Row types by position: header at 0, placeholder at 1, load-more at the last position, and
     * items in between.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PLACEHOLDER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_LOAD_MORE = 3;
    private TypeDao typeDao;
    /**
     * All Type rows are read once in the constructor, so Type rows stored later are not seen by
     * this adapter.
     */
    private List<Type> types;

    /**
     * Decides the status layout in bindTradeRecord, and is the fragment that Navigator starts the
     * detail page from.
     */
    private final Fragment fragment;

    public TradeRecordFinishAdapter(Activity activity, Fragment fragment, List<TradeRecord> data, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        super(activity, data, loadMoreListener);
        this.fragment = fragment;
        typeDao = DaoHelper.Instance(activity).getDaoSession().getTypeDao();
        types = typeDao.loadAll();
    }

    private void bindTradeRecord(final DataHolder holder, final TradeRecord record) {
        // ctime is in seconds. The 1000L factor converts it to milliseconds in long arithmetic, as
        // Date expects.
        holder.trade_date.setText(DistanceFormatter.DateFormatHolder.format(new Date(record.getCtime() * 1000L)));
        final DecimalFormat format = new DecimalFormat("0.00");
        // Flag 2 shows a minus sign; any other flag shows a plus.
        String sign = record.getFlag() == 2 ? "-" : "+";
        final TradeRecord.Detail detailBean = record.getDetail();
        holder.icon.setImageDrawable(Type.getPlugPopIcon(mActivity,detailBean.getPlugType()));
        // The name is cleared first because holders are reused. The loop then sets the name of the
        // Type whose type equals the plug type, so the last match wins if several match, and the
        // field stays empty if none does.
        holder.payName.setText("");
        for (Type type:types){
            if (type.getType().equals(detailBean.getPlugType())){
                holder.payName.setText(type.getName());
            }
        }
        holder.recordName.setText(detailBean.getCompany());
        if (fragment instanceof TradeRecordFinishedFragment) {
            // Status code "2000" shows the amount and the paid label in grey at 16sp. Any other
            // code hides the amount and shows the getStatusByCode text in red at 18sp.
            if (detailBean.getStatus().equals("2000")) {
                holder.amount.setVisibility(View.VISIBLE);
                // The amount is in hundredths: 1234 with flag 2 gives 12.34 after division and
                // displays as -¥12.34.
                holder.amount.setText(sign + "¥" + format.format(record.getAmount() / 100.0F));
                holder.status.setTextSize(16);
                holder.status.setText("已支付");
                holder.status.setTextColor(Color.parseColor("#666666"));
            } else {
                holder.amount.setVisibility(View.GONE);
                holder.status.setTextColor(Color.parseColor("#e31937"));
                holder.status.setTextSize(18);
                holder.status.setText(detailBean.getStatusByCode(detailBean.getStatus()));
            }
        } else {
            // Under any other owning fragment the amount is hidden and the ended-charging label
            // shows, whatever the status.
            holder.amount.setVisibility(View.GONE);
            holder.status.setText("已结束充电");
            holder.status.setTextColor(Color.parseColor("#e31937"));
            holder.status.setTextSize(18);
        }
        holder.item_header_right.setVisibility(View.VISIBLE);
        // A new listener is set on every bind so that it captures this row's current record. Only
        // records of type 2 open the detail page, passing orderId in the bundle.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (record.getType() == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderId", record.getOrderId());
                    Navigator.start(fragment, TradeDetailFragment.class, bundle);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Three rows are added beyond the data: header, placeholder and load-more. For example,
        // with 5 records the count is 8, positions 2 to 6 are records, and 7 is load-more.
        return super.getItemCount() + 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header and placeholder rows need no binding; only item and load-more rows are bound.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                bindTradeRecord((DataHolder) viewHolder, getRecord(position));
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
        // Positions 0 and 1 are checked before the last position. With no records the count is 3,
        // so position 2 is load-more and no item row appears.
        return position == 0 ? TYPE_HEADER : position == 1 ? TYPE_PLACEHOLDER : position == getItemCount() - 1 ? TYPE_LOAD_MORE : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER:
            case TYPE_PLACEHOLDER:
                // The header and placeholder types share one layout.
                viewHolder = new FooterViewHolder(inflater.inflate(R.layout.item_header_progress_placeholder, viewGroup, false));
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

    public TradeRecord getRecord(int position) {
        // Returns null for the three non-data positions; otherwise it shifts by 2, so position 2
        // reads data index 0.
        return position == 0 || position == 1 || position == getItemCount() - 1 ? null : (TradeRecord) super.getItem(position - 2);
    }

    @Override
    public Object getItem(int position) {
        // Generic item lookups go through the same position offset as getRecord.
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
        @InjectView(R.id.root)
        RelativeLayout root;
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
