/*
 * Shows newly added charging points as RecyclerView rows, followed by one load-more footer row.
 * Each row merges the list entry's Plug with the copy stored in the local database, fills
 * distance, rating, price and state, and wires three actions: open the plug on the map, toggle
 * favorite through the server, and start navigation. The favorite toggle is asynchronous, so the
 * rl_collection tag remembers which Plug was bound. A late response then repaints the row only if
 * the row still shows that plug.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.maps.model.LatLng;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.NewPlug;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.dao.DaoHelper;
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

public class NewAddedChargerPlugAdapter extends BaseRecyclerAdapter {

    /**
     * getItemViewType yields TYPE_MORE for the last position and TYPE_ITEM for every other
     * position. onCreateViewHolder builds a holder for TYPE_HEADER, TYPE_ITEM and TYPE_MORE, and
     * returns null for any other id.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER_UNUSED = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_MORE = 4;
    private static final int TYPE_UNUSED = 5;

    private final Long requestTag;

    /**
     * plugList goes to the base adapter, which getPlug reads by position. loadMoreListener reaches
     * the footer holder created in onCreateViewHolder.
     */
    public NewAddedChargerPlugAdapter(Activity activity, Long requestTag, List<NewPlug> plugList, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        super(activity, plugList, loadMoreListener);
        this.requestTag = requestTag;
    }

    /**
     * Fills one row. Distance, area, company and rating come straight from the list entry. Price,
     * service description, state and the favorite icon come from shownPlug, which is the database
     * copy for the same pid when one exists and the list entry otherwise.
     */
    private void bindPlug(final DataHolder holder, final Plug plug) {
        final Plug storedPlug = DaoHelper.Instance(mActivity).getDaoSession().getPlugDao().getPlugById(plug.getPid());
        Plug shownPlug;
        if (storedPlug != null) {
            shownPlug = storedPlug;
        } else {
            shownPlug = plug;
        }

        // The list entry's favorite flag overrides the stored one, so the icon follows the list
        // entry even when the stored record differs. When storedPlug exists, this also changes
        // that in-memory database object.
        shownPlug.setIsAdorables(plug.getIsAdorables());

        bindDistance(holder, plug);

        holder.locationInWhere.setText(plug.getAreaName());
        holder.company.setText(plug.getCompany());
        float score = plug.getScore();
        // The score is divided by 20 to get the star value; for example, a score of 70 becomes 3.5
        // stars.
        holder.rating.setRating(score / 20.0f);
        KeyboardUtils.setPriceText(mActivity, holder.priceText, shownPlug);
        KeyboardUtils.showServiceDesc(holder.tv_server_desc,shownPlug);
        KeyboardUtils.setPlugState(holder.tvPlugState,shownPlug);

        if (1 == shownPlug.getIsAdorables()) {
            holder.iv_collection.setImageResource(R.drawable.ic_header_collect_pressed);
            holder.tv_collection.setText("已收藏");
        } else {
            holder.iv_collection.setImageResource(R.drawable.ic_header_collect_normal);
            holder.tv_collection.setText("收藏");
        }

        // A final alias, so the anonymous listeners below can capture the chosen plug.
        final Plug targetPlug = shownPlug;
        // The tag holds the incoming plug, not shownPlug. toggleCollection's callbacks compare
        // against this exact reference to tell whether the recycled row still shows the same plug.
        holder.rl_collection.setTag(plug);
        // The map screen receives the database copy when one exists, passed under the key
        // "notice_plug".
        holder.mPlugLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("notice_plug", targetPlug);
                Navigator.start(mActivity, PlugMapFragment.class, bundle);

            }
        });

        holder.rl_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Receives the list entry, whose favorite flag bindPlug has already copied onto
                // shownPlug.
                toggleCollection(holder, plug);
            }
        });

        holder.rl_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a known location, the route starts at the current position and ends at the
                // list entry's coordinates. Without one, it starts at (0.0, 0.0) and ends at
                // targetPlug's coordinates.
                if (App.getInstance().getLocation() != null) {
                    DialogHelper.navigate(mActivity,
                            new LatLng(App.getInstance().getLocation().getLatitude(), App.getInstance().getLocation().getLongitude()),
                            new LatLng(plug.getLat(), plug.getLng()));
                } else {
                    DialogHelper.navigate(mActivity,
                            new LatLng(0.0, 0.0),
                            new LatLng(targetPlug.getLat(), targetPlug.getLng()));
                }
            }
        });
    }

    /**
     * Computes the distance from the app's last location to the plug with GeoUtils.distance, then
     * has DistanceFormatter split it into value and unit text. When location or plug is null
     * nothing is written, so both views keep whatever text the holder showed before. The " -
     * "/"km" value is only a starting value and is replaced before anything is set.
     */
    private void bindDistance(DataHolder holder, final Plug plug) {
        DistanceFormatter.DistanceText distanceText = new DistanceFormatter.DistanceText(" - ", "km");
        Location location = App.getInstance().getLocation();
        if (location != null && plug != null) {
            LatLng start = new LatLng(location.getLatitude(), location.getLongitude());
            LatLng end = new LatLng(plug.getLat(), plug.getLng());
            double d = GeoUtils.distance(start, end);
            distanceText = DistanceFormatter.format(mActivity, d);
            holder.distance.setText(distanceText.value);
            holder.distanceUnit.setText(distanceText.unit);
        }
    }

    /**
     * A logged-out user is sent to LoginActivity and nothing else happens. Otherwise the plug's
     * flag picks the request: 1 means cancel, and any other value means add.
     */
    private void toggleCollection(final DataHolder holder, final Plug plug) {
        if (!App.getInstance().isLogin()) {
            LoginActivity.start(mActivity);
        } else {
            // The button stays disabled until a response or error arrives, so repeated taps cannot
            // queue a second request for the same row. Every callback path below enables it again.
            holder.rl_collection.setClickable(false);
            if (plug.getIsAdorables() == 1) {
                RequestManager.getInstance().add(PlugApi.cancelFavorite(plug.getPid(), new ApiRequest.ResponseListener<BaseBean>() {

                    @Override
                    public void onError(VolleyError volleyError) {
                        ToastUtils.show(mActivity, R.string.collect_cancel_fail);
                        if(holder.rl_collection!=null){
                            holder.rl_collection.setClickable(true);
                        }
                    }

                    @Override
                    public void onResponse(Response<BaseBean> response) {
                        // On success, the in-memory plug and the stored record are set to not
                        // collected, and so are the icon and label if the row still shows this
                        // plug. A FavoriteChangedEvent is then posted on the default EventBus.
                        if (response.result.isSuccess()) {
                            plug.setIsAdorables(0);
                            DaoHelper.Instance(mActivity).getDaoSession().getPlugDao().updateFavorite(plug.getPid(), 0);
                            // Reference comparison with the tag set in bindPlug. If the holder has
                            // been rebound to another plug in the meantime, its views are left
                            // alone.
                            if (holder.rl_collection.getTag() == plug) {
                                holder.iv_collection.setImageResource(R.drawable.ic_header_collect_normal);
                                holder.tv_collection.setText("收藏");
                            }
                            EventBus.getDefault().post(new PlugEvents.FavoriteChangedEvent(0));
                        } else {
                            ToastUtils.show(mActivity, R.string.collect_cancel_fail);
                        }
                        if(holder.rl_collection!=null){
                            holder.rl_collection.setClickable(true);
                        }
                    }
                }));
            } else {
                RequestManager.getInstance().add(PlugApi.addFavorite(plug.getPid(), new ApiRequest.ResponseListener<BaseBean>() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        ToastUtils.show(mActivity, R.string.collect_fail);
                        if(holder.rl_collection!=null){
                            holder.rl_collection.setClickable(true);
                        }
                    }

                    @Override
                    public void onResponse(Response<BaseBean> response) {
                        // Mirrors the cancel path, setting the in-memory flag, the stored record
                        // and the row to collected.
                        if (response.result.isSuccess()) {
                            plug.setIsAdorables(1);
                            DaoHelper.Instance(mActivity).getDaoSession().getPlugDao().updateFavorite(plug.getPid(), 1);
                            if (holder.rl_collection.getTag() == plug) {
                                holder.iv_collection.setImageResource(R.drawable.ic_header_collect_pressed);
                                holder.tv_collection.setText("已收藏");
                            }
                            EventBus.getDefault().post(new PlugEvents.FavoriteChangedEvent(0));
                        } else {
                            ToastUtils.show(mActivity, R.string.collect_fail);
                        }
                        if(holder.rl_collection!=null){
                            holder.rl_collection.setClickable(true);
                        }
                    }
                }));
            }
        }
    }

    /**
     * One extra position for the load-more footer; with 10 plugs the count is 11 and position 10
     * is the footer.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer position goes to bindLoadMore. There is no header row, so item positions map
        // straight onto list indexes, and each row shows the NewPlug's addon Plug.
        switch (getItemViewType(position)) {
            case TYPE_MORE:
                bindLoadMore(holder);
                break;
            case TYPE_ITEM:
                bindPlug((DataHolder) holder, getPlug(position).getAddon());
                break;
        }
    }

    /**
     * The last adapter position, which is the same position getItemViewType reports as TYPE_MORE.
     */
    @Override
    protected int getFooterPosition() {
        return getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return TYPE_MORE;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Layouts are item_notice for plug rows, listview_more for the footer (which also gets
     * loadMoreListener), and item_header_placeholder for TYPE_HEADER.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_header_placeholder, parent, false));
                break;
            case TYPE_ITEM:
                holder = new DataHolder(inflater.inflate(R.layout.item_notice, parent, false));
                break;
            case TYPE_MORE:
                holder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, parent, false), loadMoreListener);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Row holder. Its constructor binds every annotated field through the injector, so each field
     * is non-null once construction returns.
     */
    static class DataHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.distance)
        TextView distance;
        @InjectView(R.id.distance_unit)
        TextView distanceUnit;
        @InjectView(R.id.company)
        TextView company;
        @InjectView(R.id.rating)
        RatingBar rating;
        @InjectView(R.id.location_in_where)
        TextView locationInWhere;
        @InjectView(R.id.iv_plug_state)
        ImageView ivPlugState;
        @InjectView(R.id.tv_plug_state)
        TextView tvPlugState;
        @InjectView(R.id.price_text)
        TextView priceText;
        @InjectView(R.id.plug_layout)
        View mPlugLayout;
        @InjectView(R.id.tv_server_desc)
        TextView tv_server_desc;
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
     * The cast assumes every entry in the list given to the constructor is a NewPlug.
     */
    public NewPlug getPlug(int position) {
        return (NewPlug) super.getItem(position);
    }

    /**
     * Routes the base lookup through getPlug, so getItem and getPlug return the same cast entry.
     */
    @Override
    public Object getItem(int position) {
        return getPlug(position);
    }
}
