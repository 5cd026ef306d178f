/*
 * A popover of four status toggles and one certified-charger toggle. Their states live only on the
 * views until the search button copies all five into the shared FilterItem. Clicking a toggle
 * flips its selection. Search writes the states to item, posts a FilterEvent on the default
 * EventBus, and dismisses. Each construction starts the four status rows selected and the
 * certified row unselected, regardless of what item held.
 */
package com.obvezo.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.bean.FilterItem;
import com.evteto.evclub.ui.adapter.FilterAdapter;
import com.evteto.evclub.ui.adapter.FilterOptionAdapter;
import com.zalrevex.R;

public class FilterSelectPopover extends BasePopover implements View.OnClickListener, FilterOptionAdapter.OnFilterAdapterListener {

    @InjectView(com.obvezo.R.id.search_button)
    TextView mSearchButton;
    @InjectView(R.id.status_free)
    LinearLayout mStatusFree;
    @InjectView(R.id.status_occupy)
    LinearLayout mStatusOccupy;
    @InjectView(R.id.status_repair)
    LinearLayout mStatusRepair;
    @InjectView(R.id.status_off_line)
    LinearLayout mStatusOffLine;
    @InjectView(R.id.identified_check)
    LinearLayout mIdentifiedCheck;

    private FilterAdapter adapter;
    private boolean hasSelection;

    /**
     * Views must be injected before the listeners and initial selections below are applied to
     * them.
     */
    public FilterSelectPopover(Activity activity, FilterItem item, Class clazz) {
        super(activity, item, clazz);
        this.contentView = LayoutInflater.from(activity).inflate(R.layout.item_filter_select_popover, null);
        ButterKnife.inject(this, contentView);
        mStatusFree.setOnClickListener(this);
        mStatusFree.setSelected(true);
        mStatusOccupy.setOnClickListener(this);
        mStatusOccupy.setSelected(true);
        mStatusRepair.setOnClickListener(this);
        mStatusRepair.setSelected(true);
        mStatusOffLine.setOnClickListener(this);
        mStatusOffLine.setSelected(true);
        mSearchButton.setOnClickListener(this);
        mIdentifiedCheck.setOnClickListener(this);
        mIdentifiedCheck.setSelected(false);
        initViews();
    }

    private void initViews() {

    }

    @Override
    public void onPopoverReady() {
        hasSelection = true;
    }

    @Override
    public void show(View anchor) {
        super.show(anchor);
    }
    @Override
    public void onClick(View v) {
        // The new state is the inverse of the clicked view's current selection.
        boolean select = v.isSelected() ? false : true;
        switch (v.getId()) {
            case com.obvezo.R.id.search_button:
                // Item is changed only here, so closing the popover without searching leaves
                // item's status fields as they were.
                item.setShowStatusFree(mStatusFree.isSelected());
                item.setShowStatusOccupy(mStatusOccupy.isSelected());
                item.setShowStatusRepair(mStatusRepair.isSelected());
                item.setShowStatusOffline(mStatusOffLine.isSelected());
                item.setShowCertifiedCharger(mIdentifiedCheck.isSelected());
                // This posts this class's own nested FilterEvent, a different class from
                // EquipSelectPopover.FilterEvent. EventBus delivers by event class, so subscribers
                // must declare this type to receive it.
                de.greenrobot.event.EventBus.getDefault().post(new FilterEvent(item, clazz));
                dismiss();
                break;
            case R.id.status_free:
                mStatusFree.setSelected(select);
                break;
            case R.id.status_occupy:
                mStatusOccupy.setSelected(select);
                break;
            case R.id.status_off_line:
                mStatusOffLine.setSelected(select);
                break;
            case R.id.status_repair:
                mStatusRepair.setSelected(select);
                break;
            case R.id.identified_check:
                // 认证充电桩
                mIdentifiedCheck.setSelected(select);
                break;
            default:
                break;
        }
    }

    /**
     * Carries the same FilterItem object the popover wrote into, plus the clazz passed to the
     * constructor.
     */
    public static class FilterEvent {
        public FilterItem filterItem;
        public Class clazz;

        public FilterEvent(FilterItem filterItem, Class clazz) {
            this.filterItem = filterItem;
            this.clazz = clazz;
        }
    }
}
