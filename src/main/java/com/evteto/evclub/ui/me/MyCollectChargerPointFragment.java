/*
 * Shows the user's favorite charging points in a pull-to-refresh list and lets them delete the
 * ones they select. Loading starts in onCreate. onResponse swaps each server plug for the local
 * database row with the same id before passing the response to the base list class. The data
 * callbacks then refresh the adapter and the count in the header title. setEditMode, called by the
 * parent tab screen, switches the adapter between browsing and selecting and drives the delete
 * button; a click on it confirms, calls the cancel-favorite API, clears the local favorite flag
 * and reloads. Emptiness and mode go back to the parent as a CollectEvent on EventBus.
 */
package com.evteto.evclub.ui.me;

import android.app.Dialog;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.maps.model.LatLng;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.PlugEvents;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.fragment.BaseListFragment2;
import com.evteto.evclub.api.PlugApi;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.utils.GeoUtils;
import com.obvezo.view.refresh.SwipeRefreshLayout;
import com.evteto.evclub.ui.ToastUtils;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyCollectChargerPointFragment extends BaseListFragment<Plug.List, Plug> implements LoadMoreHolder.LoadMoreListener {
    /**
     * Argument keys read in onCreate: HEADER_KEY decides whether this fragment shows its own
     * header, and COUNT_KEY seeds the title count before the first load finishes.
     */
    public static final String HEADER_KEY = "header";
    public static final String COUNT_KEY = "count";
    @InjectView(R.id.list)
    RecyclerView mList;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.empty_container)
    View mNoMessageContent;
    @InjectView(R.id.space_view)
    View mSpaceView;
    @InjectView(R.id.cancel_collect)
    TextView cancelCollect;
    private MyCollectChargerPointAdapter adapter;
    /**
     * Set in onCreate from a "mode" argument of exactly 1 and handed to the adapter constructor;
     * it does not change afterwards.
     */
    private boolean manageMode = false;
    private boolean showHeader;
    /**
     * Number shown in the title, seeded from COUNT_KEY and then set to items.size() after each
     * load.
     */
    private int count;
    /**
     * 1 is the default mode and hides the delete button; any other value shows it.
     * MyCollectFragment toggles this between 1 and 2.
     */
    private int editMode = 1;
    /**
     * Last value given to showEmptyState; it is only stored.
     */
    private boolean empty = true;
    /**
     * Read once in onCreate; when it is null, sortByDistance leaves the order unchanged.
     */
    private Location location;

    @Override
    protected List<Plug> extractList(Plug.List result) {
        return result.getPlugs();
    }

    /**
     * Sorts in place, nearest first, by GeoUtils.distance from the stored location. Equal
     * distances compare as 0, and Collections.sort is stable, so tied plugs keep their order.
     * Example: plugs 3 and 1 units away end up in the order 1, 3.
     */
    private void sortByDistance(List<Plug> list) {
        if (location != null) {
            final LatLng center = new LatLng(location.getLatitude(), location.getLongitude());
            Collections.sort(list, new Comparator<Plug>() {
                @Override
                public int compare(Plug lhs, Plug rhs) {
                    double lhsDistance = GeoUtils.distance(center, new LatLng(lhs.getLat(), lhs.getLng()));
                    double rhsDistance = GeoUtils.distance(center, new LatLng(rhs.getLat(), rhs.getLng()));
                    return (lhsDistance > rhsDistance) ? 1 : ((lhsDistance < rhsDistance) ? -1 : 0);
                }
            });
        }
    }

    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // The pageSize argument is not used: every page asks for 300 favorites, and isFullPage
        // tests against the same 300.
        return PlugApi.getFavorites(page, 300, this);
    }

    @Override
    protected String getTitle() {
        return "我的充电站";
    }

    /**
     * Needs onCreateView to have run, since cancelCollect and adapter are set there. The label and
     * enabled state come from the checked items in any mode. Example: mode 2 with 2 of 5 items
     * checked shows an enabled button whose label includes 2; with none checked, the button is
     * disabled and its label has no count.
     */
    public void setEditMode(int mode) {
        editMode = mode;
        if (mode == 1) {
            cancelCollect.setVisibility(View.GONE);
        } else {
            cancelCollect.setEnabled(false);
            cancelCollect.setVisibility(View.VISIBLE);
        }
        int checkNum = 0;
        for (Plug plug : items) {
            if (plug.isChecked()) {
                checkNum++;
            }
        }
        if (checkNum > 0) {
            cancelCollect.setText("删除" + checkNum + "个选中收藏");
            cancelCollect.setEnabled(true);
        } else {
            cancelCollect.setText("删除选中收藏");
            cancelCollect.setEnabled(false);
        }
        cancelCollect.setTextColor(Color.WHITE);
        adapter.setMode(mode);
    }

    /**
     * Keeps only the plugs found in the local database, using the stored row updated with the
     * server's score, favorite time and big image and with favorite set to 1. Example: 4 plugs
     * come back and one id is missing locally, so 3 reach super.onResponse. A null plug list is
     * passed on untouched.
     */
    @Override
    public void onResponse(Response<Plug.List> response) {
        final List<Plug> list = response.result.getPlugs();
        if (list != null) {
            List<Plug> plugList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Plug p = DaoHelper.Instance(activity).getDaoSession().getPlugDao().getPlugById(list.get(i).getId());
                if (p != null) {
                    p.setScore(list.get(i).getScore());
                    p.setFavorite(1);
                    p.setFavoriteTime(list.get(i).getFavoriteTime());
                    p.setPlugBigImg(list.get(i).getPlugBigImg());
                    plugList.add(p);
                }
            }
            response.result.setPlugs(plugList);
        }
        super.onResponse(response);
    }

    /**
     * The adapter can still be null here because onCreate starts the load before onCreateView
     * builds it.
     */
    @Override
    protected void onDataLoaded(List<Plug> data) {
        super.onDataLoaded(data);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // The title shows the count in parentheses only when it is positive: 5 items append "(5)"
        // to the label, and 0 items leave the bare label.
        count = (items == null ? 0 : items.size());
        if (isActive() && mHeader != null) {
            mHeader.setTitle("收藏的充电点" + (count > 0 ? "(" + count + ")" : ""), null);
        }
    }

    /**
     * Both the header progress and the swipe spinner follow isRefresh. The view fields are touched
     * only while isActive() is true, and none of them is null-checked.
     */
    @Override
    protected void onLoadStateChanged(boolean loading, int footerState) {
        super.onLoadStateChanged(loading, footerState);
        if (isActive()) {
            // While refreshing, the adapter is told footerState 0 and the loading indicator stays
            // visible.
            if (isRefresh)
                footerState = LoadMoreHolder.STATE_NO_MORE;
            if (isRefresh)
                mHeader.showProgress();
            else
                mHeader.hideProgress();
            mRefreshLayout.setRefreshing(isRefresh);
            adapter.setLoadState(footerState);
        }
    }

    /**
     * Does the same adapter refresh and title count as onDataLoaded, here counting all items after
     * the new page has been appended.
     */
    @Override
    protected void onMoreDataLoaded(List<Plug> data) {
        super.onMoreDataLoaded(data);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        count = (items == null ? 0 : items.size());
        if (isActive() && mHeader != null) {
            mHeader.setTitle("收藏的充电点" + (count > 0 ? "(" + count + ")" : ""), null);
        }
    }

    /**
     * Exactly 300 items counts as a full page, matching createRequest; 299 items or a null list
     * does not.
     */
    @Override
    protected boolean isFullPage(List<Plug> data) {
        return data != null && data.size() == 300;
    }

    /**
     * Posted from showEmptyState and after a successful delete. MyCollectFragment's handler reads
     * it only while this fragment is its current tab: it hides its edit button when the list is
     * empty and otherwise takes the mode.
     */
    public static class CollectEvent {
        private boolean empty;
        private int mode;

        public CollectEvent(int mode, boolean empty) {
            this.mode = mode;
            this.empty = empty;
        }

        public boolean isEmpty() {
            return empty;
        }

        public int getMode() {
            return mode;
        }
    }

    /**
     * An empty list hides the delete button and the list and shows the empty container. A
     * non-empty list swaps them back but leaves the delete button as it was. The event is posted
     * only while isActive(), carrying the current editMode.
     */
    @Override
    public void showEmptyState(boolean empty) {
        this.empty = empty;
        if (isActive()) {
            if (empty) {
                cancelCollect.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
                mNoMessageContent.setVisibility(View.VISIBLE);
            } else {
                mNoMessageContent.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
            }
            EventBus.getDefault().post(new MyCollectChargerPointFragment.CollectEvent(editMode, empty));
        }
    }

    /**
     * The passed message is ignored, so the fixed empty-list text is always shown.
     */
    @Override
    public void showEmptyMessage(CharSequence message) {
        super.showEmptyMessage("暂无收藏的充点电");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Registers with EventBus first, so FavoriteChangedEvent can arrive from here until onDestroy
     * unregisters. The load starts before onCreateView, and location is read after it, so the
     * location is whatever App holds at this moment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // MyCollectFragment passes its own mode under this same key; only a value of 1 turns on
        // manageMode.
        if (getArguments() != null && getArguments().getInt("mode") == 1)
            manageMode = true;
        loadData(BaseListFragment2.LoadType.New);
        location = App.getInstance().getLocation();
        // Without arguments, count keeps its default of 0.
        if (getArguments() != null) {
            showHeader = getArguments().getBoolean(HEADER_KEY, false);
            count = getArguments().getInt(COUNT_KEY, 0);
        } else
            showHeader = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.collect_charger_point_refresh_list, null);
        ButterKnife.inject(this, rootView);
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mList.setOnScrollListener(new ListScrollListener());
        // The adapter is built over the items field, with this fragment as its listener; later
        // loads only call notifyDataSetChanged on it.
        adapter = new MyCollectChargerPointAdapter(this, activity, items, manageMode, showHeader, this);
        mList.setAdapter(adapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After reset the view fields are null, which is why the delete callback checks
        // cancelCollect before using it.
        ButterKnife.reset(this);
    }

    /**
     * Only type 0 reloads the list, with Refresh; other types are ignored. This fragment posts
     * type 0 itself after a delete and, being registered, also receives it.
     */
    public void onEvent(PlugEvents.FavoriteChangedEvent event) {
        switch (event.type) {
            case 0:
                loadData(BaseListFragment2.LoadType.Refresh);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With showHeader, the spacer and the header are shown, with a back button that finishes
        // the activity; otherwise both are hidden.
        if (showHeader) {
            mSpaceView.setVisibility(View.VISIBLE);
            mHeader.getmRoot().setVisibility(View.VISIBLE);
            mHeader.setTitle("收藏的充电点" + (count > 0 ? "(" + count + ")" : ""), null);
            mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.finish();
                        }
                    });
        } else {
            mSpaceView.setVisibility(View.GONE);
            mHeader.getmRoot().setVisibility(View.GONE);
        }
        // Pulling only stops the spinner at once; this listener starts no load.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPull(float percent) {

            }
        });
        cancelCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the checked items and joins their ids with commas, the comma going
                // before every id after the first: checked ids 12 and 15 give "12,15". With
                // nothing checked, no dialog appears.
                final List<Plug> selected = new ArrayList<>();
                final StringBuilder ids = new StringBuilder();
                for (Plug plug : items) {
                    if (plug.isChecked()) {
                        selected.add(plug);
                        if (!ids.toString().equals(""))
                            ids.append(",");
                        ids.append(plug.getId());
                    }
                }
                if (selected.size() != 0) {
                    DialogHelper.showConfirm(activity, "确认删除这" + selected.size() + "个选中收藏？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The loading dialog is dismissed in both the error and the response
                            // callback.
                            final Dialog dialog = DialogHelper.showLoading(activity, "");
                            RequestManager.getInstance().add(PlugApi.cancelFavorite(ids.toString(), new ApiRequest.ResponseListener<BaseBean>() {
                                @Override
                                public void onError(VolleyError error) {
                                    dialog.dismiss();
                                    ToastUtils.show(activity, R.string.collect_cancel_fail);
                                }

                                @Override
                                public void onResponse(Response<BaseBean> response) {
                                    dialog.dismiss();
                                    // On success, each deleted plug's favorite flag and time are
                                    // cleared in memory and in the local database before the
                                    // reload.
                                    if (response.result.isSuccess()) {
                                        for (Plug plug : selected) {
                                            plug.setFavorite(0);
                                            plug.setFavoriteTime(0L);
                                            DaoHelper.Instance(activity).getDaoSession().getPlugDao().updateFavorite(plug.getId(), 0);
                                        }
                                        // Type 0 makes every FavoriteChangedEvent subscriber that
                                        // handles it reload, this fragment's onEvent included.
                                        EventBus.getDefault().post(new PlugEvents.FavoriteChangedEvent(0));
                                        loadData(BaseListFragment2.LoadType.New);
                                        // Goes back to mode 1 after a delete. The CollectEvent
                                        // posted below, with mode 1 and not empty, makes the
                                        // parent show its button with the default label.
                                        editMode = 1;
                                        adapter.setMode(editMode);
                                        if (cancelCollect != null) {
                                            cancelCollect.setEnabled(false);
                                            cancelCollect.setVisibility(View.VISIBLE);
                                            cancelCollect.setTextColor(Color.WHITE);
                                            cancelCollect.setText("删除选中收藏");
                                        }
                                        EventBus.getDefault().post(new MyCollectChargerPointFragment.CollectEvent(editMode, false));
                                        if (cancelCollect != null)
                                            cancelCollect.setVisibility(View.GONE);
                                    } else
                                        ToastUtils.show(activity, R.string.collect_cancel_fail);
                                }
                            }));
                        }
                    });
                }
            }
        });

    }
}
