/*
 * Sets the selected state of the inherited status and certified toggles from the FilterItem, so
 * the panel matches the item before it is shown.
 */
package com.obvezo.view;

import android.app.Activity;

import com.evteto.evclub.bean.FilterItem;

/** Status filter of the home list; refresh() shows the item's current choices before a show. */
public class HomeFilterSelectPopover extends FilterSelectPopover {
    public HomeFilterSelectPopover(Activity activity, FilterItem item, Class clazz) {
        super(activity, item, clazz);
    }

    public void refresh() {
        // A null status flag counts as shown (selected), while a null certified flag below counts
        // as not selected.
        mStatusFree.setSelected(!Boolean.FALSE.equals(item.getShowStatusFree()));
        mStatusOccupy.setSelected(!Boolean.FALSE.equals(item.getShowStatusOccupy()));
        mStatusRepair.setSelected(!Boolean.FALSE.equals(item.getShowStatusRepair()));
        mStatusOffLine.setSelected(!Boolean.FALSE.equals(item.getShowStatusOffline()));
        mIdentifiedCheck.setSelected(Boolean.TRUE.equals(item.getShowCertifiedCharger()));
    }
}
