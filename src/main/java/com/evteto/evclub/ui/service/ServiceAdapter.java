/*
 * Builds the service screen list from one Service value: a header row, a plug row whose buttons
 * lead to sharing or charging-pile flows, and up to two grid rows for the official and third-party
 * lists. getItemCount and getItemViewType work out the rows from which lists are non-null,
 * onCreateViewHolder inflates a holder for each type, and onBindViewHolder fills it. The Service
 * is shared state that setService swaps before redrawing every row.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Service;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.activity.BuyPlugActivity;
import com.evteto.evclub.ui.me.LoginFragment;
import com.obvezo.Navigator;
import com.obvezo.app.App;
import com.obvezo.dialog.ChargingPileDialog;
import com.obvezo.view.PostGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电网资讯适配器
 */
public class ServiceAdapter extends RecyclerView.Adapter {
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder, so these four values must stay distinct.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PLUG = 1;
    private static final int TYPE_OFFICIAL = 2;
    private static final int TYPE_OTHER = 3;
    private LayoutInflater inflater;

    /**
     * May be null; the row count and every bind method check for null before reading it.
     */
    private Service service;


    private Activity activity;


    /**
     * Overwritten with the Service's list each time the matching row is bound, so they only mirror
     * the last bind.
     */
    private List<Service.ServiceData> officialServices = new ArrayList<>();
    private List<Service.ServiceData> otherServices = new ArrayList<>();


    public ServiceAdapter(Activity activity, Service service) {
        this.activity = activity;
        this.service = service;
        inflater = activity.getLayoutInflater();
    }


    /**
     * The header row gets no binding and is shown as inflated.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    static class PlugHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.service_iv_share)
        View iv_share;
        @InjectView(R.id.service_iv_owner)
        View iv_owner;

        /**
         * Field injection needs the inflated row, so the holder cannot be built before inflation.
         */
        public PlugHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }



    static class SpecialHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.txt_service_title)
        TextView teamTitles;
        @InjectView(R.id.service)
        PostGridView postGridView;

        public SpecialHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this,itemView);
        }
    }


    /**
     * Sets new listeners on each bind, replacing those of the previous bind of a recycled holder.
     */
    private void bindPlugHolder(PlugHolder holder) {
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.start(activity, PlugCollectShareSelectFragment.class);
            }
        });

        // Both dialog choices first require login; a logged-out user is sent to LoginFragment
        // instead of the chosen flow.
        holder.iv_owner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(activity, "makeChargingPile");
                new ChargingPileDialog(activity, new ChargingPileDialog.Listener() {
                    @Override
                    public void onNoneChargingPile() {
                        EventTracker.track(activity, "noneChargingPile");
                        if (!App.getInstance().isLogin()) {
                            Navigator.start(activity, LoginFragment.class);
                        } else {
                            Intent intent = new Intent(activity, BuyPlugActivity.class);
                            Navigator.start(activity, intent);
                        }
                    }

                    @Override
                    public void onHaveChargingPile() {
                        EventTracker.track(activity, "haveChargingPile");
                        if (!App.getInstance().isLogin()) {
                            Navigator.start(activity, LoginFragment.class);
                        } else {
                            Navigator.start(activity, JoyNetToBusinessFragment.class);
                        }
                    }

                    // Cancelling just closes the dialog with no navigation or tracking.
                    @Override
                    public void onCancel() {
                    }
                }).show();
            }
        });
    }





    /**
     * Official and third-party rows share SpecialHolder and one layout, so the title text and the
     * chosen list are all that set them apart.
     */
    private void bindOfficialHolder(SpecialHolder holder) {
        holder.teamTitles.setText("官方服务");
        if(service!=null){
            // A fresh grid adapter is built on each bind rather than reused from the holder.
            officialServices = service.getOfficial();
            // On a null list no grid adapter is set, so the grid keeps whatever adapter it had
            // before.
            if (officialServices != null) {
                ServiceGridAdapter gridAdapter = new ServiceGridAdapter(activity);
                if (officialServices != null) {
                    gridAdapter.setData(officialServices);
                }
                holder.postGridView.setAdapter(gridAdapter);
            }
        }

    }

    private void bindOtherHolder(SpecialHolder holder) {
        holder.teamTitles.setText("第三方服务");
        if(service!=null){
            otherServices = service.getOther();
            if (otherServices != null) {
                ServiceGridAdapter gridAdapter = new ServiceGridAdapter(activity);
                if (otherServices != null) {
                    gridAdapter.setData(otherServices);
                }
                holder.postGridView.setAdapter(gridAdapter);
            }
        }

    }

    /**
     * Position 2 is the official row only when the official list exists; otherwise that position
     * falls through to the third-party row.
     */
    private boolean isOfficialPosition(int position) {
        return service != null && service.getOfficial() != null && position == 1 + 1;
    }

    private boolean isOtherPosition(int position) {
        return service != null && service.getOther() != null && position == 1 + 2;
    }



    // Header and plug rows are always shown; each available service list adds one row
    @Override
    public int getItemCount() {
        // Starts from the header and plug rows; a null service or a code of 1 stops here, leaving
        // just those two rows.
        int count = 2;
        if (service == null || service.getCode()==1) {
            return count;
        }

        if (service.getOfficial() != null) {
            count += 1;
        }
        if (service.getOther() != null) {
            count += 1;
        }

        return count;
    }

    /**
     * Example: official list null, other list present, so the count is 3; position 2 fails
     * isOfficialPosition and maps to TYPE_OTHER, position 3 never occurs.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0) {
            type = TYPE_HEADER;
        } else if (1 == position) {
            type = TYPE_PLUG;
        } else if (isOfficialPosition(position)) {
            type = TYPE_OFFICIAL;
        } else {
            // Any position past the plug row that is not the official row is treated as the
            // third-party row.
            type = TYPE_OTHER;
        }

        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // TYPE_HEADER has no case, so header rows are left as inflated.
        switch (getItemViewType(position)) {
            case TYPE_PLUG:
                bindPlugHolder((PlugHolder) viewHolder);
                break;
            case TYPE_OFFICIAL:
                bindOfficialHolder((SpecialHolder)viewHolder);
                break;
            case TYPE_OTHER:
                bindOtherHolder((SpecialHolder)viewHolder);
                break;
        }
    }

    /**
     * notifyDataSetChanged is needed because the new value can change both the row count and the
     * row types.
     */
    public void setService(Service service) {
        this.service = service;
        notifyDataSetChanged();
    }

    /**
     * Holder stays null for a view type other than the four constants.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new HeaderHolder(inflater.inflate(R.layout.item_header_placeholder, viewGroup, false));
                break;
            case TYPE_PLUG:
                holder = new PlugHolder(inflater.inflate(R.layout.item_service_plug, viewGroup, false));
                break;
            case TYPE_OFFICIAL:
                holder = new SpecialHolder(inflater.inflate(R.layout.item_service_teams, viewGroup, false));
                break;
            case TYPE_OTHER:
                holder = new SpecialHolder(inflater.inflate(R.layout.item_service_teams, viewGroup, false));
                break;
        }
        return holder;
    }
}
