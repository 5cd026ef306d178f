/*
 * Lists Charger entries in a RecyclerView, one item_park_charger row each. The status text and
 * colours come from ChargerGridAdapter, so the list and the grid describe a status the same way.
 * The item list is the one passed to the constructor and is shared with the caller: setData and
 * clear empty and refill that same list rather than swapping it.
 */
package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Charger;
import com.evteto.evclub.bean.Plug;

import java.util.List;

/**
 * The chargers of one park of a plug, one row each: park number, state and the charger's type and
 * power. The rows hold the callers' Charger objects, so refresh() shows changes made in place.
 */
public class ChargerAdapter extends BaseRecyclerAdapter<Charger, ChargerAdapter.DataHolder> {

    public ChargerAdapter(Activity activity, List<Charger> chargers, Plug plug) {
        // The plug argument is not kept; only the chargers reach the base adapter.
        super(activity, chargers);
    }

    public void setData(List<Charger> chargers) {
        // Clearing the held list also empties the caller's list, because both are the same object.
        items.clear();
        items.addAll(chargers);
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DataHolder(inflater.inflate(R.layout.item_park_charger, parent, false));
    }

    @Override
    public void onBindViewHolder(DataHolder holder, int position) {
        Charger charger = getItem(position);
        // A blank park number shows a fixed label; otherwise the number gets a suffix, so "12"
        // becomes "12号车位".
        holder.parkNo.setText(TextUtils.isEmpty(charger.getParkNo()) ? "未编号车位" : charger.getParkNo() + "号车位");
        holder.status.setText(ChargerGridAdapter.statusText(charger.getStatus()));
        holder.status.setTextColor(ChargerGridAdapter.statusColor(charger.getStatus()));
        // The model description and the power are joined by a space and trimmed. With no model, ""
        // + " 7kW" shows as "7kW".
        String desc = charger.getChargerModel() != null && charger.getChargerModel().getDesc() != null
                ? charger.getChargerModel().getDesc() : "";
        if (!TextUtils.isEmpty(charger.getPowerDesc())) {
            desc += " " + charger.getPowerDesc();
        }
        holder.desc.setText(desc.trim());
    }

    static class DataHolder extends RecyclerView.ViewHolder {
        final TextView parkNo;
        final TextView status;
        final TextView desc;

        DataHolder(View itemView) {
            super(itemView);
            parkNo = (TextView) itemView.findViewById(R.id.park_no);
            status = (TextView) itemView.findViewById(R.id.charger_status);
            desc = (TextView) itemView.findViewById(R.id.charger_desc);
        }
    }
}
