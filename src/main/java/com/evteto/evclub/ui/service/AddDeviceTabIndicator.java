/*
 * Tab indicator for the add-device pager that picks each tab's icon by page index.
 */
package com.evteto.evclub.ui.service;

import android.content.Context;
import android.util.AttributeSet;

import com.evteto.evclub.R;
import com.obvezo.view.TabIndicator;

public class AddDeviceTabIndicator extends TabIndicator {
    public AddDeviceTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddDeviceTabIndicator(Context context) {
        super(context);
    }

    @Override
    public int getIconRes(int position) {
        int res = R.drawable.ic_charger_ac_selector;
        switch (position) {
            case AddDevicePageFragment.TYPE_DC:
                res = R.drawable.ic_charger_dc_selector;
                break;
            case AddDevicePageFragment.TYPE_INDUSTRY:
                res = R.drawable.ic_charger_industry_socket_selector;
                break;
            default:
                break;
        }
        return res;
    }
}
