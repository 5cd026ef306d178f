/*
 * Shows the orders of one invoice as RecyclerView rows: two leading rows, then the data rows, then
 * a load-more footer. getItemViewType sorts each position into one of four row types, and
 * onCreateViewHolder inflates a layout for each type. onBindViewHolder fills only data rows and
 * the footer. getItem shifts positions by two to reach the backing list, so every method that maps
 * positions must keep the same layout: header at 0, placeholder at 1, footer at the last position.
 * A click on a data row hands its order number to the registered listener.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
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
import com.evteto.evclub.bean.InvoiceDetailInclude;
import com.evteto.evclub.bean.Type;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.dao.TypeDao;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.obvezo.view.recycler.BaseRecyclerAdapter.FooterViewHolder;

import java.util.List;

public class InvoiceDetailIncludeAdapter extends BaseRecyclerAdapter {

    private final Fragment host;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PLACEHOLDER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_MORE = 3;

    private TypeDao typeDao;
    private List<Type> types;

    public InvoiceDetailIncludeAdapter(Activity activity, Fragment host,
            List<InvoiceDetailInclude> items, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        super(activity, items, loadMoreListener);
        this.host = host;
        typeDao = DaoHelper.Instance(activity).getDaoSession().getTypeDao();
        // Loads all Type rows from the local database once, when the adapter is built, and keeps
        // that list in types.
        types = typeDao.loadAll();
    }

    private void bindData(final DataHolder holder, final InvoiceDetailInclude bean) {
        holder.trade_date.setText(bean.getCreateTime());

        // 设置站点名称
        holder.recordName.setText(bean.getStationName());

        // 设置订单金额
        // String.valueOf prints the double as is, so 10 shows as "10.0" and 12.5 as "12.5".
        holder.amount.setText(String.valueOf(bean.getOrderAmount()));

        // Every row gets the same plug icon, whatever the order.
        holder.icon.setImageResource(R.drawable.ic_plug_rate_slow);

        holder.payNum.setText("订单号："+bean.getOrderNo());
    }

    // Two header rows and the footer row come on top of the data items
    @Override
    public int getItemCount() {
        // With 5 orders this gives 8 positions: 0 and 1 are the leading rows, 2 to 6 are the
        // orders, and 7 is the footer.
        return super.getItemCount() + 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header and placeholder rows need no binding, so the switch leaves them untouched.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                // The click handler is attached during binding, so only rows bound after
                // setOnItemClickListener get one. It looks the order up again using the position
                // given to this bind.
                bindData((DataHolder) holder, getItem(position));
                if (onItemClickListener != null)
                    holder.itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(v,position,getItem(position).getOrderNo());

                        }
                    });
                break;
            case TYPE_MORE:
                bindLoadMore(holder);
                break;
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position,String orderNo);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Holds the views of one order row, and the constructor fills the annotated fields through
     * ButterKnife. root, item_header_right and status are looked up but bindData does not set
     * them.
     */
    static class DataHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.trade_date)
        TextView trade_date;

        @InjectView(R.id.amount)
        TextView amount;

        @InjectView(R.id.icon)
        ImageView icon;

        @InjectView(R.id.recordName)
        TextView recordName;

        @InjectView(R.id.root)
        RelativeLayout root;

        @InjectView(R.id.item_header_right)
        LinearLayout item_header_right;

        @InjectView(R.id.status)
        TextView status;

        @InjectView(R.id.paynum)
        TextView payNum;

        DataHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    private OnItemClickListener onItemClickListener;

    @Override
    protected int getFooterPosition() {
        // The footer position follows getItemCount, so it moves down as more orders are loaded.
        return getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position == 1) {
            return TYPE_PLACEHOLDER;
        }
        // Positions 0 and 1 are tested first. The count is at least 3 even with no orders, so this
        // check can only match from position 2 on.
        if (position == getItemCount() - 1) {
            return TYPE_MORE;
        }
        return TYPE_ITEM;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                // Both leading rows inflate the same placeholder layout with a FooterViewHolder
                // and are never bound.
                holder = new FooterViewHolder(inflater.inflate(
                        R.layout.item_header_progress_placeholder, parent, false));
                break;
            case TYPE_PLACEHOLDER:
                holder = new FooterViewHolder(inflater.inflate(
                        R.layout.item_header_progress_placeholder, parent, false));
                break;
            case TYPE_ITEM:
                holder = new DataHolder(inflater.inflate(R.layout.invoice_include_item, parent, false));
                break;
            case TYPE_MORE:
                // The footer holder gets the adapter's load-more listener, which the fragment
                // supplies.
                holder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, parent, false), loadMoreListener);
                break;
        }
        // getItemViewType returns only these four types, so every call sets holder.
        return holder;
    }

    public InvoiceDetailInclude getItem(int position) {
        if (position == 0 || position == 1 || position == getItemCount() - 1) {
            return null;
        }
        // Data rows start at position 2, so position 4 reads backing item 2. The three non-data
        // positions yield null instead.
        return (InvoiceDetailInclude) super.getItem(position - 2);
    }
}
