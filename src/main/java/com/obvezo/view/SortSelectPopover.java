/*
 * Builds a vertical list of tappable rows, one per entry of ORDERS, and uses it as the popover's
 * content. Each row's tag holds its index, which is the sort type. onShow colours the row matching
 * the item's current sort type, and a tap stores the new type on the shared FilterItem. The tap
 * then posts a SortEvent carrying clazz so subscribers can tell which screen asked, and closes the
 * popover.
 */
package com.obvezo.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evteto.evclub.bean.FilterItem;

/**
 * List of sort orders; a tap sets the item's sort type and posts a SortEvent for clazz.
 * Sort types: 0 nearest first, 1 most comments first, 2 most favourites first.
 */
public class SortSelectPopover extends BasePopover implements View.OnClickListener {
    private static final String[] ORDERS = {"距离最近", "评论最多", "收藏最多"};

    public SortSelectPopover(Activity activity, FilterItem item, Class clazz) {
        super(activity, item, clazz);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < ORDERS.length; i++) {
            TextView row = new TextView(activity);
            row.setText(ORDERS[i]);
            // The index doubles as the sort type that onClick writes back, so the order of ORDERS
            // must match the sort type values.
            row.setTag(i);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(this);
            list.addView(row);
        }
        contentView = list;
    }

    @Override
    public void onShow(View anchor) {
        super.onShow(anchor);
        LinearLayout list = (LinearLayout) contentView;
        // Recolours on each show, so a change made elsewhere to the item's sort type is reflected
        // the next time the list opens.
        for (int i = 0; i < list.getChildCount(); i++) {
            ((TextView) list.getChildAt(i)).setTextColor(Color.parseColor(i == item.getSortType() ? "#ff1616" : "#333333"));
        }
    }

    @Override
    public void onClick(View v) {
        // The item is changed in place before the event is posted, so subscribers read the new
        // sort type from it.
        item.setSortType((Integer) v.getTag());
        de.greenrobot.event.EventBus.getDefault().post(new SortEvent(clazz, item));
        dismiss();
    }

    /**
     * Carries the requesting class alongside the changed item.
     */
    public static class SortEvent {
        public Class clazz;
        public FilterItem filterItem;

        public SortEvent(Class clazz, FilterItem filterItem) {
            this.clazz = clazz;
            this.filterItem = filterItem;
        }
    }
}
