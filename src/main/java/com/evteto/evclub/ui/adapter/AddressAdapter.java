/*
 * Fills a RecyclerView with addresses between a fixed header row at position 0 and a footer row at
 * the last position. Each address row shows its area string and reports taps through
 * OnAddressClickListener with the adapter position.
 */
package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Address;
import com.obvezo.view.recycler.BaseRecyclerAdapter;

import java.util.List;

public class AddressAdapter extends BaseRecyclerAdapter<Address, RecyclerView.ViewHolder> {

    public static interface OnAddressClickListener {
        public void onAddressClick(int position);
    }

    protected OnAddressClickListener listener;

    /**
     * listener may be null, in which case taps on rows are ignored.
     */
    public AddressAdapter(Activity context, List<Address> dataSource, OnAddressClickListener listener) {
        super(context, dataSource);
        this.listener = listener;
    }

    protected static final int VIEW_TYPE_HEADER = 0;
    protected static final int VIEW_TYPE_ITEM = 2;
    protected static final int VIEW_TYPE_FOOTER = 4;

    /**
     * 获取某个数据实体的viewType
     */
    @Override
    public int getItemViewType(int position) {
        // The header check runs first, so when there is only one item, that position is the
        // header; with two items there is only a header and a footer.
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ITEM;
    }

    /**
     * 处理onCreateViewHolder的逻辑
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                // Header and footer both use BaseRecyclerAdapter.FooterViewHolder and are never
                // bound in onBindViewHolder, so their inflated layouts stay static.
                return new BaseRecyclerAdapter.FooterViewHolder(mInflater.inflate(R.layout.item_header_addressholder, parent, false));
            case VIEW_TYPE_ITEM:
                return new DataHolder(mInflater.inflate(R.layout.pleace_items, parent,false));
            case VIEW_TYPE_FOOTER:
                return new BaseRecyclerAdapter.FooterViewHolder(mInflater.inflate(R.layout.item_footer_address_placeholder, parent, false));
        }
        // Any other viewType returns no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only address rows are bound; header and footer positions fall through the switch.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ITEM:
                bindAddressItem((DataHolder) holder, position);
                break;
        }
    }

    static class DataHolder extends RecyclerView.ViewHolder {

        DataHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        @InjectView(R.id.name_text)
        TextView nameText;
        @InjectView(R.id.name_layout)
        LinearLayout nameLayout;

    }

    /**
     * The bound position is passed unchanged to getItem and to the listener, so it counts the
     * header row and is fixed as of this bind.
     */
    private void bindAddressItem(DataHolder holder, final int position) {
        holder.nameText.setText(getItem(position).getAreaStr());
        holder.nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddressClick(position);
                }
            }
        });
    }

}
