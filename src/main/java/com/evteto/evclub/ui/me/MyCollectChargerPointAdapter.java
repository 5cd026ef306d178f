/*
 * Feeds a RecyclerView with the user's collected charging points: one row per Plug, then a single
 * load-more row at the end. onCreateViewHolder and onBindViewHolder both dispatch on
 * getItemViewType, and bindItem fills each item row and wires its taps to opening the map,
 * toggling the favorite over the network, or starting navigation. The mode field, set by the
 * owning fragment through setMode, decides whether a tap on a row opens it or checks it for
 * deletion. The check flags are stored on the Plug objects themselves, and a favorite change
 * updates the Plug, the local Plug table and an EventBus event.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.maps.model.LatLng;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.activity.PlugEvents;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.map.fragment.PlugMapFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.app.App;
import com.obvezo.api.ApiRequest;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.utils.GeoUtils;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.view.recycler.BaseRecyclerAdapter.FooterViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 收藏的充电点列表
 */
public class MyCollectChargerPointAdapter extends BaseRecyclerAdapter {

    /**
     * These are the row kinds handled by onCreateViewHolder; getItemViewType only ever returns
     * VIEW_TYPE_ITEM or VIEW_TYPE_MORE.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_HEADER_PROGRESS = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private static final int VIEW_TYPE_MORE = 3;
    private static final int VIEW_TYPE_FOOTER = 4;

    /**
     * The owning fragment, called back from edit-mode taps in bindItem.
     */
    private final MyCollectChargerPointFragment fragment;
    private final boolean editable;

    private boolean checkable = false;
    /**
     * 1 means normal browsing; any other value makes a row tap toggle that plug's check flag
     * instead of opening it.
     */
    private int mode = 1;

    public MyCollectChargerPointAdapter(MyCollectChargerPointFragment fragment, Activity activity, List<Plug> data,
                                        boolean checkable, boolean mEditable, LoadMoreHolder.LoadMoreListener loadMoreListener) {

        super(activity, data, loadMoreListener);
        this.checkable = checkable;
        this.fragment = fragment;
        this.editable = mEditable;

    }


    private void updateDistance(DataHolder holder, Plug plug) {
        DistanceFormatter.DistanceText distanceText = new DistanceFormatter.DistanceText(" - ", "km");
        Location currentLocation = App.getInstance().getLocation();
        if (currentLocation != null && plug != null) {
            double distance = GeoUtils.distance(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()),
                    new LatLng(plug.getLat(), plug.getLng()));
            distanceText = DistanceFormatter.format(mActivity, distance);
            holder.distance.setText(distanceText.value);
            holder.distanceUnit.setText(distanceText.unit);
        }
    }

    /**
     * Must be called with a non-null plug. A signed-out user is sent to login and no request is
     * made. Otherwise the current favorite flag picks the request: 1 cancels the favorite, any
     * other value adds it. The collect button stays unclickable until the request ends, so
     * repeated taps cannot queue a second request, and every error and response path turns it back
     * on.
     */
    private void toggleFavorite(final DataHolder holder, final Plug plug) {
        if (!App.getInstance().isLogin()) {
            LoginActivity.start(mActivity);
        } else {
            holder.rl_collection.setClickable(false);
            if (plug.getFavorite() == 1) {
                RequestManager.getInstance().add(PlugApi.cancelFavorite(plug.getId(), new ApiRequest.ResponseListener<BaseBean>() {
                    @Override
                    public void onError(VolleyError error) {
                        ToastUtils.show(mActivity, R.string.collect_cancel_fail);
                        if (holder.rl_collection != null) {
                            holder.rl_collection.setClickable(true);
                        }
                    }

                    @Override
                    public void onResponse(final Response<BaseBean> response) {
                        // Only a successful result changes state, in this order: the in-memory
                        // Plug, its row in the local Plug table, the button icon and label, then
                        // an event for other listeners. A failed result only shows a toast.
                        if (response.result.isSuccess()) {
                            plug.setFavorite(0);
                            DaoHelper.Instance(mActivity).getDaoSession().getPlugDao().updateFavorite(plug.getId(), 0);
                            holder.iv_collection.setImageResource(R.drawable.ic_header_collect_normal);
                            holder.tv_collection.setText("收藏");
                            EventBus.getDefault().post(new PlugEvents.FavoriteChangedEvent(0));
                        } else {
                            ToastUtils.show(mActivity, R.string.collect_cancel_fail);
                        }
                        if (holder.rl_collection != null) {
                            holder.rl_collection.setClickable(true);
                        }
                    }
                }));
            } else {
                RequestManager.getInstance().add(PlugApi.addFavorite(plug.getId(), new ApiRequest.ResponseListener<BaseBean>() {
                    @Override
                    public void onError(VolleyError error) {
                        ToastUtils.show(mActivity, R.string.collect_fail);

                        if (holder.rl_collection != null) {
                            holder.rl_collection.setClickable(true);

                        }
                    }

                    @Override
                    public void onResponse(final Response<BaseBean> response) {
                        // Follows the same sequence as the cancel branch, using flag 1 and the
                        // pressed icon.
                        if (response.result.isSuccess()) {
                            plug.setFavorite(1);
                            DaoHelper.Instance(mActivity).getDaoSession().getPlugDao().updateFavorite(plug.getId(), 1);
                            holder.iv_collection.setImageResource(R.drawable.ic_header_collect_pressed);
                            holder.tv_collection.setText("已收藏");
                            EventBus.getDefault().post(new PlugEvents.FavoriteChangedEvent(0));
                        } else {
                            ToastUtils.show(mActivity, R.string.collect_fail);
                        }
                        if (holder.rl_collection != null) {
                            holder.rl_collection.setClickable(true);
                        }
                    }
                }));
            }
        }

    }

    /**
     * Only reached for VIEW_TYPE_ITEM positions, so getPlug returns a real Plug here. Listeners
     * are set again on every bind because holders are recycled across positions and each closure
     * captures the plug for this position.
     */
    private void bindItem(RecyclerView.ViewHolder holder, int position) {
        final Plug plug = getPlug(position);
        final DataHolder h = (DataHolder) holder;
        // Uses the distance stored on the plug rather than the device's current location, and
        // shows the value and unit together in one view.
        DistanceFormatter.DistanceText distanceText = DistanceFormatter.format(mActivity, (plug.getDistance()));
        h.distance.setText(distanceText.value + distanceText.unit);
        h.company.setText(plug.getCompany());
        h.locationInWhere.setText(plug.getAddress());
        h.priceText.setText(plug.getElectricizePrice());
        KeyboardUtils.setPlugState(h.tvPlugState, plug);

        // A favorite flag of 1 shows the pressed icon and 已收藏; any other value shows the normal
        // icon and 收藏.
        if (1 == plug.getFavorite()) {
            h.iv_collection.setImageResource(R.drawable.ic_header_collect_pressed);
            h.tv_collection.setText("已收藏");
        } else {
            h.iv_collection.setImageResource(R.drawable.ic_header_collect_normal);
            h.tv_collection.setText("收藏");
        }
        // The selected state mirrors the edit-mode check flag, so once setMode redraws all rows
        // the highlight matches the data.
        h.itemView.setSelected(plug.isChecked());
        h.mPlugLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mode is read when the tap happens, not when the row was bound, so a mode switch
                // takes effect without rebinding.
                if (mode != 1) {
                    // edit mode: a tap checks or unchecks the plug, and the delete button counts them
                    plug.setIsChecked(!plug.isChecked());
                    fragment.setEditMode(mode);
                    return;
                }
                // In normal mode, opens the map screen with the whole Plug passed as a
                // Serializable under the key notice_plug.
                Bundle bundle = new Bundle();
                bundle.putSerializable("notice_plug", plug);
                Navigator.start(mActivity, PlugMapFragment.class, bundle);

            }
        });

        h.rl_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(mActivity, "collection");
                toggleFavorite(h, plug);
            }
        });

        // 导航
        h.rl_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no location fix, the origin handed to the navigation dialog is (0, 0); the
                // destination is always the plug's coordinates.
                if (App.getInstance().getLocation() != null) {
                    DialogHelper.navigate(mActivity, new LatLng(App.getInstance().getLocation().getLatitude(), App.getInstance().getLocation().getLongitude()), new LatLng(plug.getLat(), plug.getLng()));
                } else {
                    DialogHelper.navigate(mActivity, new LatLng(0, 0), new LatLng(plug.getLat(), plug.getLng()));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Adds one slot beyond the base count for the load-more row. For example, a base count of
        // 3 gives 4: positions 0 to 2 are plugs and position 3 is the load-more row.
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only item and load-more rows need binding; the placeholder kinds carry no per-position
        // data.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ITEM:
                bindItem(holder, position);
                break;
            case VIEW_TYPE_MORE:
                bindLoadMore(holder);
                break;
            case VIEW_TYPE_HEADER:
            case VIEW_TYPE_HEADER_PROGRESS:
            case VIEW_TYPE_FOOTER:
            default:
                break;
        }
    }

    @Override
    protected int getFooterPosition() {
        // The footer is the same last position that getItemViewType reports as VIEW_TYPE_MORE.
        return getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the load-more row, even when there are no plugs: with a base
        // count of 0, the single position 0 is VIEW_TYPE_MORE.
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_MORE;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                holder = new DataHolder(inflater.inflate(R.layout.item_charger_list_simple, parent, false));
                break;
            case VIEW_TYPE_HEADER:
                holder = new FooterViewHolder(inflater.inflate(
                        R.layout.item_header_placeholder, parent, false));
                break;
            case VIEW_TYPE_HEADER_PROGRESS:
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_header_progress_placeholder, parent, false));
                break;
            case VIEW_TYPE_MORE:
                // The load-more row gets the listener that the constructor handed to the base
                // adapter.
                holder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, parent, false), loadMoreListener);
                break;
            case VIEW_TYPE_FOOTER:
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_footer_placeholder, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Returning to mode 1 clears every check flag, so the next edit session starts with
        // nothing selected. notifyDataSetChanged then rebinds every row, so the selected state is
        // redrawn whichever way the mode changed.
        if (mode == 1) {
            // clean up data
            for (Plug plug : (List<Plug>) items) {
                plug.setIsChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Row views are bound by ButterKnife.inject in the constructor. The fields stay
     * package-private because the injector in this package assigns them directly.
     */
    static class DataHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.distance)
        TextView distance;
        @InjectView(R.id.distance_unit)
        TextView distanceUnit;
        @InjectView(R.id.company)
        TextView company;
        @InjectView(R.id.location_in_where)
        TextView locationInWhere;
        @InjectView(R.id.tv_plug_state)
        TextView tvPlugState;
        @InjectView(R.id.price_text)
        TextView priceText;
        @InjectView(R.id.plug_layout)
        View mPlugLayout;

        @InjectView(R.id.rl_collection)
        View rl_collection;
        @InjectView(R.id.iv_collection)
        ImageView iv_collection;
        @InjectView(R.id.tv_collection)
        TextView tv_collection;

        @InjectView(R.id.rl_navigation)
        View rl_navigation;

        public DataHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

        }
    }

    @Override
    public Object getItem(int position) {
        return getPlug(position);
    }

    public Plug getPlug(int position) {
        // The last position is the load-more row and has no Plug, so it returns null; getItem
        // follows the same rule. Every other position casts the base item, so items must hold only
        // Plug objects.
        if (position == getItemCount() - 1) {
            return null;
        }
        return (Plug) super.getItem(position);
    }


}
