/*
 * Binds each CollectAndShareData to a row inflated from item_plug_gallery, reusing the recycled
 * row when given, and sets icon, name and a speed label from the item's plug type code.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.CollectAndShareData;
import com.evteto.evclub.bean.Type;
import com.obvezo.app.BaseListAdapter;

import java.util.List;

/** Cards of the user's shared charge points (type icon, name, speed) for the owner application. */
public class PlugGalleryAdapter extends BaseListAdapter<CollectAndShareData> {

    public PlugGalleryAdapter(Activity activity, List<CollectAndShareData> plugs) {
        super(activity, plugs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; every field below is set again on each bind.
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_plug_gallery, parent, false);
        CollectAndShareData item = getItem(position);
        ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(
                Type.getPlugPopIcon(activity, String.valueOf(item.getPlugType())));
        ((TextView) view.findViewById(R.id.name)).setText(item.getName() + "充电点");
        String type;
        // Codes 1, 2 and 4 map to slow, fast and super-fast labels; any other code, e.g. 3, leaves
        // the label empty rather than keeping a recycled row's old text.
        switch (item.getPlugType()) {
            case 1:
                type = "慢速充电点";
                break;
            case 2:
                type = "快速充电点";
                break;
            case 4:
                type = "超速充电点";
                break;
            default:
                type = "";
                break;
        }
        ((TextView) view.findViewById(R.id.type)).setText(type);
        return view;
    }
}
