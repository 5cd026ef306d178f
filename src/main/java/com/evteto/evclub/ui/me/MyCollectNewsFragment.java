/*
 * Lists the user's saved news articles with paging and manages an edit mode for deleting them in
 * bulk. onCreate reads pick mode from the arguments, registers with EventBus and starts the first
 * load. onCreateView builds the adapter over the shared items list. Load callbacks redraw the list
 * only while the fragment is active. setMode shows or hides the delete button and passes the mode
 * to the adapter. Deleting joins the checked ids into one unfavorite request, then reloads and
 * returns to mode 1. ModeEvent is posted on EventBus. Incoming DiscoverRefreshEvents remove
 * articles that have been unfavorited elsewhere.
 */
package com.evteto.evclub.ui.me;

import android.app.Dialog;
import android.graphics.Color;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.DynamicData;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.service.CollectService;
import com.evteto.evclub.ui.service.DiscoverFragment;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyCollectNewsFragment extends BaseListFragment<DynamicData.List, DynamicData> implements LoadMoreHolder.LoadMoreListener {

    @InjectView(R.id.list)
    RecyclerView mList;

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Created in onCreateView. setMode and onEvent use it without a null check, so they rely on
     * the view having been created.
     */
    public MyCollectNewsAdapter adapter;
    @InjectView(R.id.empty_container)
    View mNoMessageContent;
    @InjectView(R.id.cancel_collect)
    TextView cancelCollect;
    /**
     * Kept in step with the adapter's mode: 1 is browse, anything else is edit.
     */
    private int mMode = 1;
    private boolean mEmpty = true;
    /**
     * Read in onCreate and then handed to the adapter in onCreateView, so the flag is already set
     * when the adapter is built.
     */
    private boolean mPickMode = false;

    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        return PlugApi.getCollectNewsList(page, pageSize, this);
    }

    @Override
    protected String getTitle() {
        return "我的收藏(资讯)";
    }

    @Override
    protected List<DynamicData> extractList(DynamicData.List data) {
        return data.getList();
    }

    /**
     * Needs cancelCollect and the adapter, so it must be called after onCreateView. The count is
     * taken before adapter.setMode clears selections: with 2 checked items, entering edit mode
     * shows the delete label with the count 2, enabled.
     */
    public void setMode(int mode) {
        mMode = mode;
        if (mode == 1) {
            cancelCollect.setVisibility(View.GONE);
        } else {
            cancelCollect.setEnabled(false);
            cancelCollect.setVisibility(View.VISIBLE);
        }

        int checkedCount = 0;
        for (DynamicData data : items) {
            checkedCount = data.isChecked() ? checkedCount + 1 : checkedCount;
        }
        if (checkedCount > 0) {
            cancelCollect.setText("删除" + checkedCount + "个选中收藏");
            cancelCollect.setEnabled(true);
        } else {
            cancelCollect.setText("删除选中收藏");
            cancelCollect.setEnabled(false);
        }
        cancelCollect.setTextColor(Color.WHITE);
        adapter.setMode(mode);
    }

    @Override
    protected void onDataLoaded(List<DynamicData> list) {
        super.onDataLoaded(list);
        // Data can arrive after onDestroyView has reset the views, so redraws only happen while
        // active.
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onLoadStateChanged(boolean loading, int footerState) {
        super.onLoadStateChanged(loading, footerState);
        if (isActive()) {
            if (loading) {
                mHeader.showProgress();
            } else {
                mHeader.hideProgress();
            }
            // The pull-to-refresh spinner mirrors the base class's loading flag.
            mRefreshLayout.setRefreshing(loading);
            // On the last page the footer always gets state 0, whatever footerState was passed.
            footerState = mNoMoreData ? LoadMoreHolder.STATE_NO_MORE : footerState;
            ((MyCollectNewsAdapter) mList.getAdapter()).setLoadState(footerState);
        }
    }

    @Override
    protected void onMoreDataLoaded(List<DynamicData> list) {
        super.onMoreDataLoaded(list);
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    public void showEmptyState(boolean empty) {
        // When empty, the delete button and the list are hidden and the placeholder is shown. A
        // ModeEvent then reports the current mode and emptiness to other subscribers.
        mEmpty = empty;
        if (isActive()) {
            if (empty) {
                cancelCollect.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
                mNoMessageContent.setVisibility(View.VISIBLE);
            } else {
                mNoMessageContent.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
            }
            EventBus.getDefault().post(new ModeEvent(mMode, empty));
        }
    }

    /**
     * With 3 items loaded this returns "资讯(3)". A null or empty list gives the bare label.
     */
    public String getTitleWithCount() {
        if (items != null && items.size() > 0)
            return "资讯" + "(" + items.size() + ")";
        else
            return "资讯";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mHeader.getmRoot().setVisibility(View.GONE);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling only stops the spinner; no reload is started from here.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPull(float percentage) {

            }
        });

        cancelCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<DynamicData> list = new ArrayList<>();
                // Builds the comma-separated id list by adding a comma only once the builder is
                // non-empty. For checked ids 12 and 15 this gives "12,15".
                final StringBuilder ids = new StringBuilder();
                for (DynamicData data : items) {
                    if (data.isChecked()) {
                        list.add(data);
                        if (!ids.toString().equals("")) {
                            ids.append(",");
                        }
                        ids.append(data.getId());
                    }
                }
                // With nothing checked, no confirmation dialog is shown.
                if (list.size() == 0)
                    return;
                DialogHelper.showConfirm(activity, "确认删除这" + list.size() + "个选中收藏？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loading dialog is dismissed in both the error and the response
                        // callbacks.
                        final Dialog dialog = DialogHelper.showLoading(activity, "");
                        RequestManager.getInstance().add(CollectService.unfavorite(ids.toString(), new ApiRequest.ResponseListener<BaseBean>() {
                            @Override
                            public void onError(VolleyError error) {
                                dialog.dismiss();
                                ToastUtils.show(activity, R.string.collect_cancel_fail);
                            }

                            @Override
                            public void onResponse(Response<BaseBean> response) {
                                dialog.dismiss();
                                if (response.result.isSuccess()) {
                                    // On success, the first page is reloaded and the adapter
                                    // returns to mode 1, which clears every item's check.
                                    loadData(BaseFragment.LoadType.New);
                                    mMode = 1;
                                    adapter.setMode(mMode);
                                    if (isActive()) {
                                        cancelCollect.setEnabled(false);
                                        cancelCollect.setVisibility(View.VISIBLE);
                                        cancelCollect.setTextColor(Color.WHITE);
                                        cancelCollect.setText("删除选中收藏");
                                    }
                                    // Subscribers are told the mode is now 1 with a non-empty
                                    // list, and then the button is hidden.
                                    EventBus.getDefault().post(new ModeEvent(mMode, false));
                                    if (isActive()) {
                                        cancelCollect.setVisibility(View.GONE);
                                    }
                                } else {
                                    ToastUtils.show(activity, R.string.collect_cancel_fail);
                                }
                            }
                        }));
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach this fragment for its
        // whole lifetime, including while its view is destroyed.
        EventBus.getDefault().register(this);
        // A "mode" argument of 1 selects pick mode. Any other value, or no arguments at all,
        // leaves it off.
        if (getArguments() != null && getArguments().getInt("mode") == 1) {
            mPickMode = true;
        }
        // Loading starts before the views exist. The load callbacks check isActive before touching
        // the list.
        loadData(BaseFragment.LoadType.New);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.collect_news_refresh_list, container, false);
        ButterKnife.inject(this, rootView);
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,
                false));
        mList.setOnScrollListener(new ListScrollListener());
        // The adapter shares the fragment's items list. Loaded data appears once
        // notifyDataSetChanged runs, with no copying.
        adapter = new MyCollectNewsAdapter(this, activity, items, mPickMode, this);
        mList.setAdapter(adapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields, which the isActive checks must then cover.
        ButterKnife.reset(this);
    }

    /**
     * Handles EventBus DiscoverRefreshEvents. Only events whose discover entry is no longer a
     * favorite remove a row.
     */
    public void onEvent(DiscoverFragment.DiscoverRefreshEvent event) {
        if (event == null || event.discover == null) {
            return;
        }
        if (!event.discover.isFavorite()) {
            DynamicData data = new DynamicData();
            // Only the id is set, so removal finds the row only if the adapter matches items by
            // id.
            data.setId(event.discover.getId());
            adapter.remove(data);
            // A count of 2 triggers a full reload of the first page. Any other count just redraws
            // the current rows.
            if (2 == adapter.getItemCount()) {
                loadData(BaseFragment.LoadType.New);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Immutable event carrying the fragment's mode and whether its list is empty. It is posted
     * from showEmptyState and after a successful delete.
     */
    public static class ModeEvent {
        private int mode;

        public ModeEvent(int mode, boolean empty) {
            this.mode = mode;
            this.empty = empty;
        }

        private boolean empty;

        public boolean isEmpty() {
            return empty;
        }

        public int getMode() {
            return mode;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
