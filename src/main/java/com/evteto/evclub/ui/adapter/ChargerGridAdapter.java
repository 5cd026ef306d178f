/*
 * Draws each Charger as one grid cell: a single-line white TextView built in code, with the park
 * number as its text and the status colour as its background. The static statusColor and
 * statusText mappings are shared with ChargerAdapter, so both views describe a status the same
 * way.
 */
package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Charger;

import java.util.List;

/**
 * The chargers of one support type as a grid of park numbers, coloured by state: green free,
 * yellow charging or reserved, grey offline or under repair (the legend of DialogHelper.showChargerStatus).
 */
public class ChargerGridAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<Charger> chargers;

    public ChargerGridAdapter(Activity activity, List<Charger> chargers) {
        this.activity = activity;
        this.chargers = chargers;
    }

    /** Status 0 is free, 1 charging, 10 reserved; anything else is offline or under repair. */
    static int statusColor(int status) {
        // Example: status 10 fails the first test and passes the second, giving yellow; status 2
        // or -1 falls through to grey.
        return status == 0 ? Color.parseColor("#4CAF50") : status == 1 || status == 10 ? Color.parseColor("#FFC107")
                : Color.parseColor("#AAAAAA");
    }

    static String statusText(int status) {
        // The labels cover the same cases as statusColor: 0, 1 and 10 each have their own label,
        // and every other value shares the last one.
        return status == 0 ? "空闲" : status == 1 ? "充电中" : status == 10 ? "已预约" : "离线或维护中";
    }

    @Override
    public int getCount() {
        return chargers == null ? 0 : chargers.size();
    }

    @Override
    public Charger getItem(int position) {
        return chargers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are only ever built here, so a recycled view is this method's TextView and the
        // cast holds.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(activity);
            // The width comes from the parkno_wight dimension so every cell is the same width. A
            // grid takes AbsListView params for its children.
            cell.setLayoutParams(new AbsListView.LayoutParams(activity.getResources().getDimensionPixelOffset(R.dimen.parkno_wight),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(4, 12, 4, 12);
            cell.setTextColor(Color.WHITE);
            cell.setSingleLine(true);
        }
        Charger charger = getItem(position);
        // A missing park number shows a dash so the cell still has text over its colour.
        cell.setText(TextUtils.isEmpty(charger.getParkNo()) ? "-" : charger.getParkNo());
        // The background is set on every bind because a recycled cell still carries the colour of
        // the charger it showed before.
        cell.setBackgroundColor(statusColor(charger.getStatus()));
        return cell;
    }
}
