/*
 * Shows each PropertyType as a CheckBox; taps write the box's state straight back into the item,
 * so the caller reads the selection from its own list after editing.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evteto.evclub.bean.PropertyType;
import com.obvezo.app.BaseListAdapter;

import java.util.List;

/**
 * Property-type choices of a station: a tick marks PropertyType.isSelected. A station in status
 * 100 (read-only) shows its choice without letting it change.
 */
public class PropertyTypeAdapter extends BaseListAdapter<PropertyType> {
    private static final int STATUS_READ_ONLY = 100;
    private int status;

    public PropertyTypeAdapter(Activity activity) {
        // Starts with no data until setData is called.
        super(activity, null);
    }

    public void setData(List<PropertyType> types, int status) {
        this.data = types;
        this.status = status;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled CheckBox is reused; anything else is replaced by a new one.
        CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(activity);
        final PropertyType type = getItem(position);
        box.setText(type.getPropertyTypeName());
        box.setChecked(type.isSelected());
        box.setEnabled(status != STATUS_READ_ONLY);
        // A new listener on each bind ties the box to the item now shown, since the view may be
        // recycled from another row.
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type.setIsSelected(((CheckBox) v).isChecked());
            }
        });
        return box;
    }
}
