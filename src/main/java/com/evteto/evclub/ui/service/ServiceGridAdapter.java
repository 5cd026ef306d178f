/*
 * Fills each grid cell from a ServiceData: the icon loads by URL built from the icon value, with a
 * placeholder shown meanwhile, and a click passes the service's URL and name to
 * KeyboardUtils.openUrl.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Service;
import com.obvezo.ImageLoader;
import com.obvezo.app.BaseListAdapter;
import com.obvezo.app.ImageUrls;
import com.obvezo.util.KeyboardUtils;

import java.util.List;

/** Grid of service tiles (icon and name); a tap opens the service's page. */
public class ServiceGridAdapter extends BaseListAdapter<Service.ServiceData> {

    public ServiceGridAdapter(Activity activity) {
        // No data until setData supplies the list.
        super(activity, null);
    }

    public void setData(List<Service.ServiceData> services) {
        // Replacing the list and calling notifyDataSetChanged redraws all cells.
        this.data = services;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_service_grid, parent, false);
        final Service.ServiceData service = getItem(position);
        ImageLoader.getInstance().load(ImageUrls.getImageUrl(service.getIcon()))
                .placeholder(R.drawable.ic_default_image).into((ImageView) view.findViewById(R.id.icon));
        ((TextView) view.findViewById(R.id.name)).setText(service.getName());
        // The listener is replaced on every bind so a recycled cell opens the service now shown,
        // not the one it held before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.openUrl(activity, service.getUrl(), service.getName());
            }
        });
        return view;
    }
}
