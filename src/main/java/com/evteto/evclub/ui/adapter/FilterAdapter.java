package com.evteto.evclub.ui.adapter;

import android.app.Activity;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.FilterItem;

/** The charger states of a FilterItem as options (free, occupied, repair, offline), on as the item says. */
public class FilterAdapter extends FilterOptionAdapter {

    public FilterAdapter(Activity activity, FilterItem item, OnFilterAdapterListener listener) {
        super(activity, new int[]{R.id.status_free, R.id.status_occupy, R.id.status_repair, R.id.status_off_line},
                new String[]{"空闲", "占用", "维修", "离线"},
                new boolean[]{!Boolean.FALSE.equals(item.getShowStatusFree()), !Boolean.FALSE.equals(item.getShowStatusOccupy()),
                        !Boolean.FALSE.equals(item.getShowStatusRepair()), !Boolean.FALSE.equals(item.getShowStatusOffline())},
                listener);
    }
}
