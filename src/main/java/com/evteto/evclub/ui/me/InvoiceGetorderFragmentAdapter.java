/*
 * Feeds the invoice order list with a header placeholder at position 0, one row per loaded order,
 * and a load-more footer at the end. Positions are shifted by one through getOrder, which the
 * other methods use to reach the data. Each row draws its order's select flag. A click first tells
 * the fragment through ItemSelectListener, then flips the flag and the icon, so the fragment and
 * the rows share the flags stored on the orders themselves.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.InvoiceGetOrder;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.obvezo.view.recycler.BaseRecyclerAdapter.FooterViewHolder;

import java.util.List;

public class InvoiceGetorderFragmentAdapter extends BaseRecyclerAdapter {

    /**
     * View types returned by getItemViewType and built by onCreateViewHolder.
     */
    private final static int TYPE_HEADER = 0;
    private final static int TYPE_ITEM = 1;
    private final static int TYPE_FOOTER = 2;
    private final static int TYPE_MORE = 3;
    private final InvoiceGetOrderFragment fragment;
    private ItemSelectListener itemSelectListener;
    private ImageView chooseIcon;
    private TextView hadChooseText;
    private Boolean allSelected = false;
    private Boolean Ischecked = false;
    private Boolean Ischecked_item = false;
    private double totalAmount = 0;

    public InvoiceGetorderFragmentAdapter(Activity activity, InvoiceGetOrderFragment fragment, List<InvoiceGetOrder> list, LoadMoreHolder.LoadMoreListener lmListener, ImageView ChooseIcon, TextView hadChooseText
            , double totalAmount, Boolean allSelected) {
        super(activity, list, lmListener);
        this.fragment = fragment;
        this.chooseIcon = ChooseIcon;
        this.hadChooseText = hadChooseText;
        this.totalAmount = totalAmount;
        this.allSelected = allSelected;
    }

    @Override
    public int getItemCount() {
        // Adds the header and footer to the base count: a base count of 3 gives 5 positions, with
        // 0 as the header, 1 to 3 as rows and 4 as the footer.
        return super.getItemCount() + 2;
    }

    @Override
    protected int getFooterPosition() {
        return getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                // The header is a plain placeholder view, so it reuses the footer holder class.
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_header_page_placeholder, parent, false));
                break;
            case TYPE_ITEM:
                holder = new DataHolder(inflater.inflate(R.layout.invoice_getorder_item, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, parent, false), loadMoreListener);
                break;
            case TYPE_MORE:
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_footer_placeholder, parent, false));
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_FOOTER:
                getOrder(position);
                break;
            case TYPE_ITEM:
                bindItem((DataHolder) holder, getOrder(position), position);
                if (itemSelectListener != null) {
                    // The click handler is attached only if a listener is registered when the row
                    // binds.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener gets the flag before it is flipped below, so the
                            // fragment reads it as the old state.
                            itemSelectListener.onItemSelect(v, position, getOrder(position).getOrderNo(), getOrder(position).getOrderAmount(), ((DataHolder) holder).icon, getOrder(position).getSelect());
                            if (!getOrder(position).getSelect()) {
                                getOrder(position).setSelect(true);
                                ((DataHolder) holder).icon.setImageResource(R.drawable.checkbox_checked);
                            } else {
                                getOrder(position).setSelect(false);
                                ((DataHolder) holder).icon.setImageResource(R.drawable.checkbox_add_device_unchecked);
                            }

                        }
                    });
                }
                break;
        }
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    /**
     * Header and footer positions give null; any other position p maps to base item p - 1, so
     * position 1 is the first order.
     */
    public InvoiceGetOrder getOrder(int position) {
        if (position == 0 || position == getItemCount() - 1) {
            return null;
        } else {
            return (InvoiceGetOrder) super.getItem(position - 1);
        }
    }


    private void bindItem(DataHolder holder, InvoiceGetOrder data, int position) {
        holder.trade_date.setText(data.getCreateTime());
        holder.recordName.setText(data.getStationName());
        holder.amount.setText(String.valueOf(data.getOrderAmount()));
        holder.payName.setText("订单号：" + data.getOrderNo());
        // The icon follows the stored flag on every bind, so a recycled row shows its new order's
        // state rather than the previous one's.
        if (data.getSelect()) {
            holder.icon.setImageResource(R.drawable.checkbox_checked);
        } else {
            holder.icon.setImageResource(R.drawable.checkbox_add_device_unchecked);
        }
    }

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

        DataHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public interface ItemSelectListener {

        /**
         * Called on each row click with the order's number, its amount, the row icon and the
         * select flag as it was before the click.
         */
        public void onItemSelect(View itemview, int position, String ordername, double orderamount, ImageView selectstate, Boolean chosestate);

    }


}
