/*
 * Serves one grid cell per character of a fixed string. Each cell is a centred TextView, either
 * new or the recycled one, and every cell gets the same shared click listener.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The provinces' one-character plate prefixes as a grid; a tapped cell (a TextView) goes to the listener. */
public class ProvinceAdapter extends BaseAdapter {
    /**
     * Each character is a single UTF-16 unit, so length() gives 31 cells and substring(position,
     * position + 1) gives one character.
     */
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";

    private final Activity activity;
    private View.OnClickListener listener;

    public ProvinceAdapter(LayoutInflater inflater, Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
        // The grid is redrawn so existing cells pick up the new listener.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return PROVINCES.length();
    }

    @Override
    public String getItem(int position) {
        return PROVINCES.substring(position, position + 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(activity);
            cell.setGravity(Gravity.CENTER);
            // Padding is in pixels.
            cell.setPadding(0, 16, 0, 16);
        }
        cell.setText(getItem(position));
        // Set on every bind, recycled cells included, so the listener is null until
        // setOnItemClickListener is called.
        cell.setOnClickListener(listener);
        return cell;
    }
}
