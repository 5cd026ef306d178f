/*
 * Lists the supported charging types of one plug, one row per SupportType. Each row is filled from
 * its type plus the plug it belongs to. A row shows the type's descriptions, an optional guide
 * button, and the number of car models the plug supports with a link to their list. It also shows
 * a grid of the plug's chargers for that type, built in DataHolder.bindParkGrid. onBindViewHolder
 * reads items by adapter position directly.
 */
package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Charger;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.SupportType;
import com.evteto.evclub.ui.MediaRecorder.RecorderUtils;
import com.evteto.evclub.ui.map.fragment.SupportCarFragment;
import com.obvezo.Navigator;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.view.LockStatusListener;
import com.obvezo.view.PostGridView;

import java.util.ArrayList;
import java.util.List;

public class EquipmentAdapter extends BaseRecyclerAdapter<SupportType, RecyclerView.ViewHolder> implements LockStatusListener {
    /**
     * Shared by every row: its support car list and its chargers are read again on each bind.
     */
    private Plug plug;

    public EquipmentAdapter(Activity activity, List<SupportType> mDatas, Plug plug, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        super(activity, mDatas, loadMoreListener);
        this.plug = plug;
    }

    /**
     * Asks RecyclerView to call onBindViewHolder again for the row at the given position.
     */
    @Override
    public void onUnlockStateChanged(int position, boolean status) {
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is a DataHolder, since onCreateViewHolder builds no other kind.
        bindItem((DataHolder) holder, position);
    }

    private void bindItem(final DataHolder viewHolder, int position) {
        final SupportType supportType = getItem(position);

        viewHolder.descText.setText(supportType.getDesc());
        // An empty or null power description falls back to a fixed placeholder text.
        viewHolder.powerDescText.setText(TextUtils.isEmpty(supportType.getPowerDesc()) ? "未知" : supportType.getPowerDesc());

        // Visibility is set in both branches because a recycled holder may still show the previous
        // row's state.
        if (TextUtils.isEmpty(supportType.getExtraDesc())) {
            viewHolder.extraDescLayout.setVisibility(View.GONE);
        } else {
            viewHolder.extraDescLayout.setVisibility(View.VISIBLE);
            viewHolder.extraDescText.setText(supportType.getExtraDesc());
        }

        // The listener is cleared along with hiding the button, so no recycled holder keeps an
        // earlier row's guide id.
        if (TextUtils.isEmpty(supportType.getUserGuid())) {
            viewHolder.checkMoreInfoButton.setVisibility(View.GONE);
            viewHolder.checkMoreInfoButton.setOnClickListener(null);
        } else {
            viewHolder.checkMoreInfoButton.setVisibility(View.VISIBLE);
            viewHolder.checkMoreInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.openGuide(mActivity, supportType.getUserGuid(), "");
                }
            });
        }

        // The count comes from the plug, not the row, so every row shows the same number. For
        // example, a plug with 3 supported cars formats support_car_type with 3.
        if (plug.getSupportCarList() != null && plug.getSupportCarList().size() > 0) {
            viewHolder.supportCarText.setText(mActivity.getString(R.string.support_car_type, plug.getSupportCarList().size()));
            viewHolder.supportCarText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The list goes into the bundle under carbrand; the cast requires it to be an
                    // ArrayList at runtime.
                    bundle.putSerializable("carbrand", (ArrayList) plug.getSupportCarList());
                    Navigator.start(mActivity, SupportCarFragment.class, bundle);
                }
            });
        } else {
            // With no list or an empty one, the text shows 0 and any listener left from an earlier
            // binding is removed.
            viewHolder.supportCarText.setText(mActivity.getString(R.string.support_car_type, 0));
            viewHolder.supportCarText.setOnClickListener(null);
        }

        // The grid gets whatever plug.getChargerByChargerType returns for this row's type code.
        viewHolder.bindParkGrid(mActivity, plug.getChargerByChargerType(supportType.getCode()));
    }

    @Override
    protected int getFooterPosition() {
        return getItemCount() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one row layout exists, so viewType is ignored.
        return new EquipmentAdapter.DataHolder(inflater.inflate(R.layout.item_equipment, parent, false));
    }

    static class DataHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.desc_text)
        TextView descText;
        @InjectView(R.id.power_desc_text)
        TextView powerDescText;

        @InjectView(R.id.extra_desc_text)
        TextView extraDescText;
        @InjectView(R.id.extra_desc_layout)
        LinearLayout extraDescLayout;
        @InjectView(R.id.check_more_info)
        TextView checkMoreInfoButton;

        @InjectView(R.id.list)
        PostGridView mParkGrid;

        @InjectView(R.id.layout_expand_collect)
        View layoutExpandCollect;
        @InjectView(R.id.layout_expand)
        View layoutExpand;
        @InjectView(R.id.layout_collect)
        View layoutCollect;

        @InjectView(R.id.support_car_text)
        TextView supportCarText;

        /**
         * Replaced on every bindParkGrid call. The expand and collapse listeners read this field
         * when clicked, so they use the latest adapter.
         */
        ChargerGridAdapter parkAdapter;

        DataHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * Example: 5 chargers with a parkno_wight of 150 px give 750 px. On a 720 px wide screen,
         * 750 ≥ 720, so the toggle appears and the grid starts collapsed.
         */
        void bindParkGrid(final Activity activity, List<Charger> list) {
            parkAdapter = new ChargerGridAdapter(activity, list);
            final int columnWight = activity.getResources().getDimensionPixelOffset(R.dimen.parkno_wight);
            // Offer expand/collapse only when the chargers do not fit in one screen width
            if ((parkAdapter.getCount() * columnWight) >= RecorderUtils.getScreenWidth(activity)) {
                layoutExpandCollect.setVisibility(View.VISIBLE);
                // Each binding with an overflowing list resets the grid to collapsed, showing the
                // expand control and hiding the collapse one.
                mParkGrid.setExpand(false);
                layoutExpand.setVisibility(View.VISIBLE);
                layoutCollect.setVisibility(View.GONE);

                layoutExpand.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Both click handlers switch the grid mode, set the same adapter again,
                        // and swap which of the two controls is shown.
                        mParkGrid.setExpand(true);
                        mParkGrid.setAdapter(parkAdapter);
                        layoutExpand.setVisibility(View.GONE);
                        layoutCollect.setVisibility(View.VISIBLE);
                    }
                });
                layoutCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mParkGrid.setExpand(false);
                        mParkGrid.setAdapter(parkAdapter);
                        layoutExpand.setVisibility(View.VISIBLE);
                        layoutCollect.setVisibility(View.GONE);
                    }
                });
            } else {
                layoutExpandCollect.setVisibility(View.GONE);
            }
            // The adapter is set in both branches, after the mode has been chosen.
            mParkGrid.setAdapter(parkAdapter);
        }
    }
}
