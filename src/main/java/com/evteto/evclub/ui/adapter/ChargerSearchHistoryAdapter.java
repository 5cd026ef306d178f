/*
 * Drives the charger search list shown before a query: position 0 shows the user's favorite
 * chargers, position 1 a header that is never rebound, the middle rows are saved search words from
 * the base adapter's data, and the last row is a footer with clear and more-history actions. The
 * constructor starts loadFavoritePlugs when logged in; its reply sets favoritePlugs,
 * loadPlugScores may then fill plugScores, and every reply path ends in notifyItemChanged(0),
 * which rebinds the favorite header through bindFavoriteHolder. getItemCount adds three rows to
 * the base count and getWord removes the offset of two, so the two must change together. All
 * network requests share one tag, and user actions post events on the default EventBus.
 */
package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.evteto.evclub.bean.Word;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.activity.PlugEvents;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.map.fragment.KeyWordsHistoryFragment;
import com.evteto.evclub.ui.map.fragment.PlugMapFragment;
import com.evteto.evclub.ui.me.MyCollectChargerPointFragment;
import com.obvezo.BackgroundTask;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.util.KeyboardUtils;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChargerSearchHistoryAdapter extends ChargerSearchAdapter {
    /**
     * View type of the row at position 1; the favorite header uses the literal type 0 in
     * getItemViewType, onCreateViewHolder and onBindViewHolder, so those three places must stay in
     * step.
     */
    private static final int TYPE_FAVORITE_COUNT = 1;
    /**
     * Written only by loadFavoritePlugs replies and reset to null by bindFavoriteHolder on logout;
     * null and an empty list lead the header to different states.
     */
    private List<Plug> favoritePlugs;
    /**
     * Scores keyed by plug id; stays null until a score request succeeds.
     */
    private Map<String, Integer> plugScores;
    /**
     * Set once from the elapsed-realtime clock in the constructor and put on every request this
     * adapter sends, so all of them can be addressed as one group by tag.
     */
    private Object requestTag;

    /**
     * Favorites are requested only if a user is logged in at construction time; otherwise
     * favoritePlugs stays null.
     */
    public ChargerSearchHistoryAdapter(Activity activity, List data) {
        super(activity, data);
        requestTag = SystemClock.elapsedRealtime();
        if (App.getInstance().isLogin()) {
            loadFavoritePlugs();
        }
    }

    /**
     * Returns 0 both before scores arrive and for an id missing from the map, so a caller cannot
     * tell an unscored plug from a score of zero.
     */
    private int getScore(String id) {
        if (plugScores != null) {
            Integer score = plugScores.get(id);
            return score == null ? 0 : score;
        }
        return 0;
    }

    // Position 0 is the favorite header, 1 the history header, the last one the footer; the rest are words.
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_CONTENT;
        // The header checks run before the footer check, so with no words (three rows) positions 0
        // and 1 are headers and position 2 is the footer.
        if (position == 0) {
            type = 0;
        } else if (position == 1) {
            type = TYPE_FAVORITE_COUNT;
        } else if (position == getItemCount() - 1) {
            type = TYPE_FOOTER_PLACEHOLDER;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Each view type gets its own layout and holder; any type not listed falls through to the
        // base adapter.
        switch (viewType) {
            case TYPE_CONTENT:
                viewHolder = new DataHolder(mInflater.inflate(R.layout.item_key_word, parent, false));
                break;
            case TYPE_FAVORITE_COUNT:
                viewHolder = new FavoriteCountHolder(mInflater.inflate(R.layout.charger_point_search_history_header, parent, false));
                break;
            case TYPE_FOOTER_PLACEHOLDER:
                viewHolder = new BottomHolder(mInflater.inflate(R.layout.item_footer_keyword_history_placeholder, parent, false));
                break;
            case 0:
                viewHolder = new FavoriteHolder(mInflater.inflate(R.layout.charger_point_search_favoriter_header, parent, false));
                break;

            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by getItemViewType, not by holder class, so each cast below relies on
        // onCreateViewHolder having built the matching holder for that type.
        switch (getItemViewType(position)) {
            // Position 1 carries no per-position data and is left as inflated.
            case TYPE_FAVORITE_COUNT:
                break;
            case 0:
                bindFavoriteHolder((FavoriteHolder) holder);
                break;
            case TYPE_CONTENT:
                bindDataHolder((DataHolder) holder, position);
                break;
            case TYPE_FOOTER_PLACEHOLDER:
                bindBottomHolder((BottomHolder) holder);
                // the footer also goes through the base binding
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    private void bindBottomHolder(BottomHolder holder) {
        // Three rows means the base data is empty, leaving only the two headers and this footer,
        // so the empty view replaces the clear and more controls.
        if (getItemCount() == 3) {
            holder.clearLayout.setVisibility(View.GONE);
            holder.emptyLayout.setVisibility(View.VISIBLE);
            holder.moreHistoryLayout.setVisibility(View.GONE);
        } else {
            // More history appears from two words on: one word gives 4 rows and 4 - 5 < 0 hides
            // it, two words give 5 rows and show it.
            if (getItemCount() - 5 < 0) {
                holder.moreHistoryLayout.setVisibility(View.GONE);
            } else {
                holder.moreHistoryLayout.setVisibility(View.VISIBLE);
                holder.moreHistoryLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.start(activity, KeyWordsHistoryFragment.class);
                    }
                });
            }
            holder.clearLayout.setVisibility(View.VISIBLE);
            holder.emptyLayout.setVisibility(View.GONE);
            holder.clearHistoryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The table is wiped inside the task; the shown list is cleared through
                    // clear only in the completion callback, so rows stay until the delete
                    // returns.
                    DialogHelper.runTask(activity, new BackgroundTask(new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            clear();
                        }
                    }, null) {
                        @Override
                        public Object doInBackground() {
                            // deleteAll removes every stored word, not only the rows this list
                            // shows.
                            DaoHelper.Instance(activity).getDaoSession().getWordDao().deleteAll();
                            return null;
                        }
                    });
                }
            });
        }
    }

    private void bindDataHolder(DataHolder holder, int position) {
        // Content rows never sit on 0, 1 or the last position, so getWord takes its base-data
        // branch here, reading base item position - 2.
        final Word word = getWord(position);
        holder.wordText.setText(word.getText());
        // The stored word is deleted first, then removed from the shown data, then a
        // FavoriteChangedEvent with argument 1 is posted; the listener acts on the word captured
        // at this bind.
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DaoHelper.Instance(activity).getDaoSession().getWordDao().delete(word);
                remove(word);
                EventBus.getDefault().post(new PlugEvents.FavoriteChangedEvent(1));
            }
        });
        // This adapter does not run the search itself; selecting a word only posts a
        // WordSelectedEvent.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new PlugEvents.WordSelectedEvent(word));
            }
        });

        // GONE rather than INVISIBLE frees the description's space, so rows without one are
        // shorter.
        String desc = KeyboardUtils.getWordDescription(activity, word);
        if (TextUtils.isEmpty(desc)) {
            holder.wordDesc.setVisibility(View.GONE);
        } else {
            holder.wordDesc.setVisibility(View.VISIBLE);
            holder.wordDesc.setText(desc);
        }
    }

    private void bindFavoriteHolder(final FavoriteHolder holder) {
        // Four header states: logged out shows the login prompt, logged in with favoritePlugs null
        // shows the spinner, an empty list shows the empty view, and a non-empty list shows its
        // first plug.
        if (App.getInstance().isLogin()) {
            if (favoritePlugs != null) {
                if (favoritePlugs.size() > 0) {
                    // The first favorite is read from the local plug table, which binds at once;
                    // only on a miss is it fetched from the network, so each rebind during a miss
                    // sends a new request.
                    Plug localPlug = DaoHelper.Instance(activity).getDaoSession().getPlugDao().
                            getPlugById(favoritePlugs.get(0).getId());
                    if (localPlug != null) {
                        bindFavoritePlug(holder, localPlug);
                    } else {
                        ApiRequest request = PlugApi.getPlug(favoritePlugs.get(0).getId(), new ApiRequest.ResponseListener<Plug.One>() {
                            @Override
                            public void onError(VolleyError error) {
                                ToastUtils.show(activity, R.string.network_error_tips_plug_load_error);
                            }

                            @Override
                            public void onResponse(Response<Plug.One> response) {
                                if (response.result.isSuccess()) {
                                    bindFavoritePlug(holder, response.result.getPlug());
                                } else {
                                    ToastUtils.show(activity, response.result.getMessage());
                                }
                            }
                        });
                        request.setTag(requestTag);
                        RequestManager.getInstance().add(request);
                    }
                    // More appears only with at least two favorites, because the first is already
                    // drawn; the target screen receives header=true and the total count.
                    if (favoritePlugs.size() > 1) {
                        holder.morePlugLayout.setVisibility(View.VISIBLE);
                        holder.morePlugLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("header", true);
                                bundle.putInt("count", favoritePlugs.size());
                                Navigator.start(activity, MyCollectChargerPointFragment.class, bundle);
                            }
                        });
                    } else {
                        holder.morePlugLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Empty-list state: header text without a count, no plug row, and the empty
                    // view shown; the spinner is INVISIBLE rather than GONE, so its space stays in
                    // the layout.
                    holder.favoriteCountText.setText(activity.getString(R.string.favorite_header));
                    holder.favoritePlugLayout.removeAllViews();
                    holder.morePlugLayout.setVisibility(View.GONE);
                    holder.progress.setVisibility(View.INVISIBLE);
                    holder.emptyLayout.setVisibility(View.VISIBLE);
                    holder.loginLayout.setVisibility(View.GONE);
                    holder.footerLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Loading state, reached while logged in before any favorites reply: spinner
                // visible, empty view hidden.
                holder.favoriteCountText.setText(activity.getString(R.string.favorite_header));
                holder.favoritePlugLayout.removeAllViews();
                holder.morePlugLayout.setVisibility(View.GONE);
                holder.progress.setVisibility(View.VISIBLE);
                holder.emptyLayout.setVisibility(View.INVISIBLE);
                holder.loginLayout.setVisibility(View.GONE);
                holder.footerLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Dropping the list on logout means a later login shows the loading state until
            // loadFavoritePlugs is called again.
            favoritePlugs = null;

            holder.emptyLayout.setVisibility(View.INVISIBLE);
            holder.progress.setVisibility(View.INVISIBLE);
            holder.favoritePlugLayout.removeAllViews();
            holder.morePlugLayout.setVisibility(View.GONE);

            holder.loginLayout.setVisibility(View.VISIBLE);
            holder.footerLayout.setVisibility(View.VISIBLE);
            holder.loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.start(activity);
                }
            });
        }
    }

    private void bindFavoritePlug(final FavoriteHolder holder, final Plug plug) {
        // With no known location the origin falls back to (0, 0), so distance is measured from
        // that point rather than from the user.
        LatLng mOrigin = new LatLng(App.getInstance().getLocation() != null ? App.getInstance().getLocation().getLatitude() : 0
                , App.getInstance().getLocation() != null ? App.getInstance().getLocation().getLongitude() : 0);
        // Clearing first keeps at most one plug row in the header across repeated binds, because
        // FavoriteItemHolder adds its view to this layout.
        holder.favoritePlugLayout.removeAllViews();
        holder.footerLayout.setVisibility(View.GONE);
        // The count uses the size of the whole favorites list, e.g. five favorites show 5 even
        // though only the first is drawn.
        holder.favoriteCountText.setText(activity.getString(R.string.favorite_header_count, favoritePlugs.size()));
        // Inflated without a parent because FavoriteItemHolder attaches the view to
        // favoritePlugLayout itself.
        View child = mInflater.inflate(R.layout.item_charger_list_simple, null, false);
        final FavoriteItemHolder favoriteItemHolder = new FavoriteItemHolder(child, holder.favoritePlugLayout);
        // updateDistance runs before getDistance is formatted, so the text reflects the origin
        // computed above.
        plug.updateDistance(mOrigin);
        DistanceFormatter.DistanceText distanceText = DistanceFormatter.format(activity, plug.getDistance());
        favoriteItemHolder.distance.setText(distanceText.value + distanceText.unit);
        favoriteItemHolder.distanceUnit.setText(distanceText.unit);
        favoriteItemHolder.company.setText(plug.getCompany());
        favoriteItemHolder.tv_collection.setText("已收藏");
        favoriteItemHolder.locationInWhere.setText(plug.getProvince() + " " + plug.getCity());
        KeyboardUtils.setPriceText(activity, favoriteItemHolder.priceText, plug);
        KeyboardUtils.setPlugState(favoriteItemHolder.tvPlugState, plug);
        // Tapping the row opens the map screen with the plug stored under the key notice_plug.
        favoriteItemHolder.mPlugLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putSerializable("notice_plug", plug);
                Navigator.start(activity, PlugMapFragment.class, data);
            }
        });
        // Clickability is switched off at tap time so a second tap cannot send another cancel
        // request; the callbacks in cancelFavorite switch it back on.
        favoriteItemHolder.rl_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoriteItemHolder.rl_collection.setClickable(false);
                cancelFavorite(favoriteItemHolder, plug);
            }
        });
        // Navigation reads the current location at tap time, not the origin computed during
        // binding, and falls back to (0, 0) the same way.
        favoriteItemHolder.rl_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.getInstance().getLocation() != null) {
                    DialogHelper.navigate(activity, new LatLng(App.getInstance().getLocation().getLatitude(), App.getInstance().getLocation().getLongitude()), new LatLng(plug.getLat(), plug.getLng()));
                } else {
                    DialogHelper.navigate(activity, new LatLng(0, 0), new LatLng(plug.getLat(), plug.getLng()));
                }
            }
        });
    }

    /**
     * When logged in, sends a cancel request; on success the plug is marked not favorite in memory
     * and in the local plug table, and a FavoriteChangedEvent(0) carrying the plug is posted. This
     * method neither changes favoritePlugs nor rebinds the header.
     */
    private void cancelFavorite(final FavoriteItemHolder holder, final Plug plug) {
        if (!App.getInstance().isLogin()) {
            LoginActivity.start(activity);
        } else {
            holder.rl_collection.setClickable(false);
            // Both callbacks restore clickability whatever the outcome, so the row accepts another
            // tap after a failure.
            RequestManager.getInstance().add(PlugApi.cancelFavorite(plug.getId(), new ApiRequest.ResponseListener<BaseBean>() {
                @Override
                public void onError(VolleyError error) {
                    holder.rl_collection.setClickable(true);
                    ToastUtils.show(activity, R.string.collect_cancel_fail);
                    if (holder.rl_collection != null) {
                        holder.rl_collection.setClickable(true);
                    }
                }

                @Override
                public void onResponse(Response<BaseBean> response) {
                    holder.rl_collection.setClickable(true);
                    if (response.result.isSuccess()) {
                        // The in-memory flag and the stored flag are both set to 0 before the
                        // event is posted.
                        plug.setFavorite(0);
                        DaoHelper.Instance(activity).getDaoSession().getPlugDao().updateFavorite(plug.getId(), 0);
                        PlugEvents.FavoriteChangedEvent event = new PlugEvents.FavoriteChangedEvent(0);
                        event.plug = plug;
                        EventBus.getDefault().post(event);
                    } else {
                        ToastUtils.show(activity, R.string.collect_cancel_fail);
                    }
                    if (holder.rl_collection != null) {
                        holder.rl_collection.setClickable(true);
                    }
                }
            }));
        }
    }

    /**
     * Only refreshes the header when there are no favorites.
     */
    private void loadPlugScores() {
        if (favoritePlugs == null || favoritePlugs.size() == 0) {
            notifyItemChanged(0);
            return;
        }
        // Ids are joined with commas and no trailing separator, e.g. ids 12 and 40 give "12,40".
        StringBuilder plugIds = new StringBuilder();
        for (Plug plug : favoritePlugs) {
            if (plugIds.length() > 0) {
                plugIds.append(",");
            }
            plugIds.append(plug.getId());
        }
        ApiRequest request = PlugApi.getScores(plugIds.toString(), new ApiRequest.ResponseListener<Plug.Score>() {
            // On error plugScores stays null and getScore returns 0; the header is still refreshed.
            @Override
            public void onError(VolleyError error) {
                notifyItemChanged(0);
            }

            @Override
            public void onResponse(Response<Plug.Score> response) {
                // A failed result keeps any earlier plugScores, but the header is refreshed either
                // way.
                if (response.result.isSuccess()) {
                    plugScores = response.result.getPlugs();
                }
                notifyItemChanged(0);
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    @Override
    public int getItemCount() {
        // Three extra rows: the favorite header, the second header and the footer.
        return super.getItemCount() + 3;
    }

    public void loadFavoritePlugs() {
        // Each reply replaces favoritePlugs, so calling this again reloads the header; a failure
        // becomes an empty list, which the header shows as empty rather than loading.
        ApiRequest request = PlugApi.getFavorites(1, 300, new ApiRequest.ResponseListener<Plug.List>() {
            @Override
            public void onError(VolleyError error) {
                favoritePlugs = new ArrayList<Plug>();
                notifyItemChanged(0);
            }

            @Override
            public void onResponse(Response<Plug.List> response) {
                // A successful result with a null plug list is treated like a failure.
                if (response.result.isSuccess() && response.result.getPlugs() != null) {
                    favoritePlugs = response.result.getPlugs();
                    // A success with plugs goes on to the score request, whose reply runs notifyItemChanged(0).
                    loadPlugScores();
                } else {
                    favoritePlugs = new ArrayList<Plug>();
                    notifyItemChanged(0);
                }
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    public Word getWord(int position) {
        // Positions 0, 1 and the last one carry no word and return null; the others shift by two,
        // e.g. position 2 reads base item 0, and with four words (seven rows) position 5 reads
        // base item 3.
        return position == 0 || position == 1 || position == getItemCount() - 1 ? null : (Word) super.getItem(position - 2);
    }

    @Override
    public Object getItem(int position) {
        // Routes getItem through the same offset mapping, so it also returns null for header and
        // footer rows.
        return getWord(position);
    }

    /**
     * Binds one inflated charger row and attaches it to the given layout, which lets the favorite
     * header hold a plug row inside its own view.
     */
    static class FavoriteItemHolder {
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

        public FavoriteItemHolder(View view, LinearLayout layout) {
            ButterKnife.inject(this, view);
            layout.addView(view);
        }
    }

    /**
     * Holder for position 0; bindFavoriteHolder switches its views between the login, loading,
     * empty and plug states.
     */
    static class FavoriteHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.favorite_count_text)
        TextView favoriteCountText;
        @InjectView(R.id.favorite_plug_layout)
        LinearLayout favoritePlugLayout;
        @InjectView(R.id.progress)
        ProgressBar progress;
        @InjectView(R.id.empty_layout)
        LinearLayout emptyLayout;
        @InjectView(R.id.footer_layout)
        FrameLayout footerLayout;
        @InjectView(R.id.more_plug_layout)
        LinearLayout morePlugLayout;
        @InjectView(R.id.login_layout)
        FrameLayout loginLayout;
        @InjectView(R.id.login)
        TextView loginButton;

        public FavoriteHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holder for word rows; bindDataHolder sets new listeners on every bind, so a recycled holder
     * never keeps the previous word's actions.
     */
    static class DataHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.word_text)
        TextView wordText;
        @InjectView(R.id.delete_image)
        ImageView deleteImage;
        @InjectView(R.id.word_desc)
        TextView wordDesc;

        DataHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Footer holder; its emptyLayout is the footer's own empty view, separate from the favorite
     * header's.
     */
    static class BottomHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.clear_history_text)
        TextView clearHistoryText;
        @InjectView(R.id.clear_layout)
        LinearLayout clearLayout;

        @InjectView(R.id.empty_layout)
        LinearLayout emptyLayout;

        @InjectView(R.id.more_history_layout)
        LinearLayout moreHistoryLayout;

        BottomHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
