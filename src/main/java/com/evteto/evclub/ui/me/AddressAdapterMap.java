/*
 * Drives a drill-down list of places in a RecyclerView, with one AddressMap name per row. Tapping
 * a row whose sub list is non-empty swaps the adapter's data for that sub list and reports (-1,
 * null) to the listener. Tapping a row with no sub list reports its position and item. The same
 * adapter instance is reused across levels, so the level on screen is whatever list setAddresses
 * last received.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.AddressMap;
import com.obvezo.view.recycler.BaseRecyclerAdapter;

import java.util.List;

/**
 * 适配器，主要是实现两级类表，根据省-市，点击切换
 */
class AddressAdapterMap extends BaseRecyclerAdapter {
    protected final LayoutInflater inflater;
    private final OnAddressSelectedListener listener;
    /**
     * Holds the current level's rows; setAddresses keeps it in step with the inherited items
     * field.
     */
    private List<AddressMap> addresses;

    public AddressAdapterMap(List<AddressMap> objects, Activity context, OnAddressSelectedListener listener) {
        super(context, objects);
        addresses = objects;
        inflater = context.getLayoutInflater();
        this.listener = listener;
    }

    /**
     * The click handler calls getAddress(position) when the tap happens, not at bind time, so it
     * reads the list that is current then. After setAddresses, the notifyDataSetChanged call
     * rebinds every row.
     */
    private void bindHolder(final DataHolder dataHolder, final int position) {
        dataHolder.nameText.setText(getAddress(position).getName());
        //点击事件
        dataHolder.nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressMap item = getAddress(position);
                if (item != null) {
                    //如果当前省下面还有市，重新设置市的列表
                    if (item.getSub() != null && item.getSub().size() > 0) {
                        setAddresses(item.getSub());
                        // Index -1 with a null item tells the listener that the user moved one
                        // level down rather than picking a place.
                        listener.onAddressSelected(-1, null);
                    } else if (item.getSub() == null || item.getSub().size() == 0) {
                        //最后一级，选中返回
                        listener.onAddressSelected(position, item);

                    } else if (item.getLeave() == 2) {
                        //当前属于市级，回调显示
                        if (listener != null)
                            listener.onAddressSelected(position, item);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((DataHolder) viewHolder, i);
    }

    public void setAddresses(List<com.evteto.evclub.bean.AddressMap> addresses) {
        this.addresses = addresses;
        // Assigning both fields points the base class's items and this adapter's count and lookups
        // at the same list before the rebind.
        items = addresses;
        notifyDataSetChanged();
    }

    /**
     * 创建每一列
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        return new DataHolder(inflater.inflate(R.layout.pleace_items, group, false));
    }

    public List<com.evteto.evclub.bean.AddressMap> getAddresses() {
        return addresses;
    }

    public com.evteto.evclub.bean.AddressMap getAddress(int position) {
        // Returns null only when the list is null or empty; any other position goes straight to
        // List.get.
        return addresses == null || addresses.size() == 0 ? null : addresses.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    public interface OnAddressSelectedListener {
        void onAddressSelected(int selectedIndex, AddressMap address);
    }

    class DataHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.name_text)
        TextView nameText;
        @InjectView(R.id.name_layout)
        LinearLayout nameLayout;

        DataHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
