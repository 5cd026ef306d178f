/*
 * Adapts a list of Plug charger records to a RecyclerView, with an optional header row first, one
 * data row per plug and a footer row last. getItemCount, getItemViewType and getPlug all read the
 * headerShown flag and must agree on it to map an adapter position to a list index. Data rows show
 * distance, company, address, price and state. Their buttons open the plug on the map, toggle its
 * favorite flag through the server, or start navigation. updatePlug and updateStatuses change
 * plugs in place from outside and then redraw the list.
 */
package com.evteto.evclub.ui.chager.list;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.evteto.evclub.push.PushService;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.activity.PlugEvents;
import com.evteto.evclub.ui.map.fragment.PlugMapFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.AccountPrefs;
import com.obvezo.app.App;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.view.recycler.BaseRecyclerAdapter;
import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class ChargersAdapter extends BaseRecyclerAdapter {

    /**
     * Decides whether position 0 is the header row; getItemCount, getItemViewType and getPlug all
     * depend on it.
     */
    private boolean headerShown = false;

    /**
     * View type codes returned by getItemViewType and switched on by onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_HEADER = 0, TYPE_DATA = 1, TYPE_FOOTER = 2;

    /**
     * EXTRA_ROW_COUNT counts the header and footer rows; getItemCount subtracts one when the
     * header is hidden.
     */
    private static final int EXTRA_ROW_COUNT = 2, MAX_TYPE_COUNT = 3;

    public ChargersAdapter(Activity context, List list) {
        super(context, list);
    }


    // The header row is optional; the footer row is always present.
    @Override
    public int getItemCount() {
        // Example: a base count of 3 gives 5 rows with the header shown and 4 without, and an
        // empty list still yields the lone footer row.
        if (headerShown) {
            return super.getItemCount() + EXTRA_ROW_COUNT;
        }
        return super.getItemCount() + EXTRA_ROW_COUNT - 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                break;
            case TYPE_DATA:
                bindDataHolder(viewHolder, position);
                break;
            case TYPE_FOOTER:
                bindFooterHolder(viewHolder);
                break;
        }
    }

    /**
     * Only reached for TYPE_DATA rows, where getPlug returns a non-null plug. The listeners are
     * set again on every bind, so a recycled holder acts on the plug it now shows rather than on
     * an earlier one.
     */
    private void bindDataHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final Plug plug = getPlug(position);
        final DataHolder holder = (DataHolder) viewHolder;
        // The formatted value and unit are joined into the distance view itself.
        DistanceFormatter.DistanceText distanceText = DistanceFormatter.format(activity, plug.getDistance());
        holder.distance.setText(distanceText.value +  distanceText.unit);
        holder.company.setText(plug.getCompany());
        holder.locationInWhere.setText(plug.getAddress());
        holder.priceText.setText(plug.getElectricizePrice());
        KeyboardUtils.setPlugState(holder.tvPlugState, plug);
        // A favorite value of 1 means favorited; any other value shows the normal icon and label,
        // matching what toggleCollection sets after a server reply.
        if (1 == plug.getFavorite()) {
            holder.iv_collection.setImageResource(R.drawable.ic_header_collect_pressed);
            holder.tv_collection.setText("已收藏");
        } else {
            holder.iv_collection.setImageResource(R.drawable.ic_header_collect_normal);
            holder.tv_collection.setText("收藏");
        }
        holder.mPlugLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle argument = new Bundle();
                argument.putSerializable("notice_plug", plug);
                Navigator.start(activity, PlugMapFragment.class, argument);
            }
        });

        holder.rl_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(activity, "collection");
                toggleCollection(holder, plug);
            }
        });

        holder.rl_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a known current location, the origin passed to DialogHelper.navigate is
                // (0, 0).
                if (App.getInstance().getLocation() != null) {
                    DialogHelper.navigate(activity, new LatLng(App.getInstance().getLocation().getLatitude(), App.getInstance().getLocation().getLongitude()), new LatLng(plug.getLat(), plug.getLng()));
                } else {
                    DialogHelper.navigate(activity, new LatLng(0, 0), new LatLng(plug.getLat(), plug.getLng()));
                }
            }
        });
    }
    /**
     * A user who is not logged in is sent to the login screen and nothing else happens. Otherwise
     * the collection button is made unclickable until the request finishes, so a second tap cannot
     * send a second request; both onError and onResponse turn it back on. The current favorite
     * value picks the request: 1 cancels the favorite, and any other value adds it.
     */
    private void toggleCollection(final DataHolder holder, final Plug plug) {
        if (!App.getInstance().isLogin()) {
            LoginActivity.start(activity);
        } else {
            holder.rl_collection.setClickable(false);
            if (plug.getFavorite() == 1) {
                RequestManager.getInstance().add(PlugApi.cancelFavorite(plug.getId(), new ApiRequest.ResponseListener<BaseBean>() {
                    @Override
                    public void onError(VolleyError error) {
                        ToastUtils.show(activity, R.string.collect_cancel_fail);
                        if (holder.rl_collection != null) {
                            holder.rl_collection.setClickable(true);
                        }
                    }

                    @Override
                    public void onResponse(Response<BaseBean> response) {
                        // On success the change is written to the in-memory plug, the local plug
                        // table and the row's icon and label, then a FavoriteChangedEvent is
                        // posted on the default EventBus. A failed result only shows a toast and
                        // leaves everything as it was.
                        if (response.result.isSuccess()) {
                            plug.setFavorite(0);
                            DaoHelper.Instance(activity).getDaoSession().getPlugDao().updateFavorite(plug.getId(), 0);
                            holder.iv_collection.setImageResource(R.drawable.ic_header_collect_normal);
                            holder.tv_collection.setText("收藏");
                            EventBus.getDefault().post(new PlugEvents.FavoriteChangedEvent(0));
                        } else {
                            ToastUtils.show(activity, R.string.collect_cancel_fail);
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
                        ToastUtils.show(activity, R.string.collect_fail);
                        if (holder.rl_collection != null) {
                            holder.rl_collection.setClickable(true);
                        }
                    }

                    @Override
                    public void onResponse(Response<BaseBean> response) {
                        // Mirrors the cancel path, setting favorite to 1 and showing the pressed
                        // icon and its label.
                        if (response.result.isSuccess()) {
                            plug.setFavorite(1);
                            DaoHelper.Instance(activity).getDaoSession().getPlugDao().updateFavorite(plug.getId(), 1);
                            holder.iv_collection.setImageResource(R.drawable.ic_header_collect_pressed);
                            holder.tv_collection.setText("已收藏");
                            EventBus.getDefault().post(new PlugEvents.FavoriteChangedEvent(0));
                        } else {
                            ToastUtils.show(activity, R.string.collect_fail);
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
     * The footer always shows the end-of-list text with its progress bar hidden; this adapter
     * never shows it in a loading state.
     */
    private void bindFooterHolder(RecyclerView.ViewHolder viewHolder) {
        FooterHolder holder = (FooterHolder) viewHolder;
        holder.mProgressBar.setVisibility(View.GONE);
        holder.mText.setText("没有更多内容了");
    }

    /**
     * Copies favorite and status from plugUpdate onto the first list plug with an equal id, then
     * redraws once; if no id matches, nothing is redrawn. A null plugUpdate or a null list returns
     * at once.
     */
    public void updatePlug(Plug plugUpdate) {
        if (plugUpdate == null || items == null) {
            return;
        }
        if (items.size() > 0) {
            for (Plug plug : (List<Plug>) items) {
                if (plug.getId().equals(plugUpdate.getId())) {
                    plug.setFavorite(plugUpdate.getFavorite());
                    plug.setStatus(plugUpdate.getStatus());
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Applies a pushed status only when its time is later than the stored status update time, so
     * older pushes do not overwrite newer data. Plugs missing from statusMap keep their status.
     * The list is redrawn even when it is empty or null.
     */
    public void updateStatuses(Map<String, PushService.PlugStatus> statusMap) {
        if (items != null && items.size() > 0) {
            long updateTime = AccountPrefs.getInstance().getStatusUpdateTime();
            for (Plug plug : (List<Plug>) items) {
                PushService.PlugStatus status = statusMap.get(plug.getId());
                if (status != null && status.getTime() > updateTime) {
                    plug.setStatus(status.getStatus());
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so the header row appears or disappears only after the next
     * data change notification.
     */
    public void setHeaderShown(boolean headerShown) {
        this.headerShown = headerShown;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with the header shown and three plugs: position 0 is the header, 4 is the footer
        // and 1 to 3 are data. With the header hidden, 0 to 2 are data and 3 is the footer.
        if (position == 0 && headerShown) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        // i is a type code from getItemViewType, and each type has its own layout and holder.
        switch (i) {
            case TYPE_HEADER:
                viewHolder = new HeaderHolder(mInflater.inflate(R.layout.search_plug_list_header, viewGroup, false));
                break;
            case TYPE_DATA:
                viewHolder = new DataHolder(mInflater.inflate(R.layout.item_charger_list_simple, viewGroup, false));
                break;
            case TYPE_FOOTER:
                viewHolder = new FooterHolder(mInflater.inflate(R.layout.listview_footer, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Translates an adapter position into a list entry, shifting back by one past the header when
     * it is shown. Header and footer positions return null, so callers must check for that.
     */
    public Plug getPlug(int position) {
        Plug plug = null;
        if (headerShown) {
            if (position != 0 && position != getItemCount() - 1) {
                plug = (Plug) super.getItem(position - 1);
            }
        } else {
            if (position != getItemCount() - 1) {
                plug = (Plug) super.getItem(position);
            }
        }
        return plug;
    }

    /**
     * Routes getItem calls through getPlug, so callers also get the header offset and null for the
     * extra rows.
     */
    @Override
    public Object getItem(int position) {
        return getPlug(position);
    }

    /**
     * Holds the views of one charger row; the constructor fills the annotated fields through
     * ButterKnife.inject.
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

    /**
     * Holds the footer's progress bar and text, which bindFooterHolder sets.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.pull_to_refresh_load_progress)
        ProgressBar mProgressBar;
        @InjectView(R.id.pull_to_refresh_loadmore_text)
        TextView mText;

        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holds the header text view, which onBindViewHolder leaves unbound.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.search_list_header_text)
        TextView headerText;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
