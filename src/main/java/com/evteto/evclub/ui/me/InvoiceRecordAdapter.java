/*
 * Feeds a RecyclerView list of invoice records, with a header placeholder at position 0, one row
 * per record, and a load-more row at the last position. getItemCount adds two to the base count,
 * and getItemViewType picks the row kind from the position. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills record rows through bindInvoice. getInvoice shifts
 * the adapter position back by one to index the base data, and getItem delegates to it so both
 * lookups agree. A click listener set through setOnInvoiceClickListener is attached only to record
 * rows bound after it was set.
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
import com.evteto.evclub.bean.InvoiceRecord;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.obvezo.view.recycler.BaseRecyclerAdapter.FooterViewHolder;

import java.util.List;

/**
 * 开票记录列表adapter类
 */
public class InvoiceRecordAdapter extends BaseRecyclerAdapter {
    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_LOAD_MORE = 2;
    private static final int TYPE_FOOTER = 3;
    /**
     * Read at bind time; while null, record rows get no click handler.
     */
    private OnInvoiceClickListener mListener;
    private final InvoiceRecordFragment mFragment;

    /**
     * Used only to resolve status colors from resources in bindInvoice.
     */
    private Activity mActivity;

    /**
     * Receives the clicked view, its adapter position with the header counted (so the first record
     * is 1) and that record's invoice ID.
     */
    public interface OnInvoiceClickListener {
        public void onInvoiceClick(View v, int position, String invoiceId);
    }

    /**
     * The data list and load-more listener go to the base class; the fragment and activity are
     * kept here.
     */
    public InvoiceRecordAdapter(Activity activity, InvoiceRecordFragment fragment, List<InvoiceRecord> data,
                                LoadMoreHolder.LoadMoreListener listener) {
        super(activity, data, listener);
        mFragment = fragment;
        mActivity = activity;
    }

    /**
     * 初始化数据
     */
    private void bindInvoice(DataHolder holder, InvoiceRecord record, int position) {
        // Fills one record row: the amount is rendered with String.valueOf, and the status text
        // picks the color, so a status other than the three listed leaves the text color as the
        // view already had it.
        holder.invoice_date.setText(record.getApplicationTime());
        holder.invoice_amount.setText(String.valueOf(record.getAmount()));
        holder.invoice_status.setText(record.getStatus());
        switch (record.getStatus()) {
            case "待开票":
                holder.invoice_status.setTextColor(mActivity.getResources().getColor(R.color.waitinvoice));
                break;
            case "已开票":
                holder.invoice_status.setTextColor(mActivity.getResources().getColor(R.color.hadinvoice));
                break;
            case "审核不通过":
                holder.invoice_status.setTextColor(mActivity.getResources().getColor(R.color.wronginvoice));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 2; // Header + data + load-more row
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Header and footer rows have nothing to bind; record rows fetch their record by the same
        // position i, which getInvoice offsets by one.
        switch (getItemViewType(i)) {
            case TYPE_HEADER:
                break;
            case TYPE_ITEM:
                bindInvoice((DataHolder) holder, getInvoice(i), i);
                // The listener is attached only if one was set before this bind; the anonymous
                // class captures i, so a click reports the position from bind time and re-fetches
                // that position's record when clicked.
                if (mListener != null)
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onInvoiceClick(v, i, getInvoice(i).getInvoiceID());
                        }
                    });
                break;
            case TYPE_LOAD_MORE:
                // The load-more row is bound by the inherited bindLoadMore.
                bindLoadMore(holder);
                break;
            case TYPE_FOOTER:
                break;
        }
    }

    public void setOnInvoiceClickListener(OnInvoiceClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int getFooterPosition() {
        return getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and the last position is the load-more row, and everything
        // between is a record; with a base count of 3, positions 1 to 3 are records.
        if (position == 0)
            return TYPE_HEADER;
        else if (position == getItemCount() - 1)
            return TYPE_LOAD_MORE;
        else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The header reuses FooterViewHolder with the header placeholder layout, load-more returns
        // at once with the inherited loadMoreListener, and an unrecognized type leaves holder
        // null.
        RecyclerView.ViewHolder holder = null;
        switch (i) {
            case TYPE_HEADER:
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_header_page_placeholder, viewGroup, false));
                break;
            case TYPE_ITEM:
                holder = new DataHolder(inflater.inflate(R.layout.item_invoice_record, viewGroup, false));
                break;
            case TYPE_LOAD_MORE:
                return new LoadMoreHolder(inflater.inflate(R.layout.listview_more, viewGroup, false), loadMoreListener);
            case TYPE_FOOTER:
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_footer_placeholder, viewGroup, false));
                break;
        }
        return holder;
    }

    /**
     * Holds the views of a record row, bound by ButterKnife from item_invoice_record; note that
     * invoice_amount maps to R.id.invoice_money.
     */
    static class DataHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.invoice_date)
        TextView invoice_date;
        @InjectView(R.id.invoice_status)
        TextView invoice_status;
        @InjectView(R.id.invoice_money)
        TextView invoice_amount;
        @InjectView(R.id.invoice_detail)
        ImageView invoice_detail;

        DataHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Maps an adapter position to the base data: position 0 and the last position give null, and
     * position p gives base item p-1, so position 1 gives the first record.
     */
    public InvoiceRecord getInvoice(int position) {
        if (position == 0 || position == getItemCount() - 1)
            return null;
        return (InvoiceRecord) super.getItem(position - 1);
    }

    /**
     * Overridden so callers of the base getItem get the same shifted lookup, with null for the
     * header and load-more rows.
     */
    @Override
    public Object getItem(int position) {
        return getInvoice(position);
    }

}
