/*
 * Shows the user's collected posts in a paged list, with an edit mode for selecting and deleting
 * several collections at once. onCreate registers on the default EventBus and starts loading,
 * onCreateView binds views and builds the adapter over the items list, and onDestroy unregisters.
 * In edit mode the cancel button reflects how many items are checked. Its click confirms with the
 * user, sends the joined ids to the server, then reloads and leaves edit mode. Empty-state and
 * edit-mode changes are posted as CollectChangedEvent, and incoming events drop posts that are no
 * longer favorites.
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

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.evteto.evclub.R;
import com.evteto.evclub.api.ArticleApi;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Dynamic;
import com.evteto.evclub.bean.DynamicData;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseFragment.LoadType;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.service.DiscoverFragment;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCollectArticleFragment extends BaseListFragment<DynamicData.Posts, DynamicData> implements LoadMoreHolder.LoadMoreListener {
    private boolean shareMode;
    MyCollectArticleAdapter adapter;
    @InjectView(R.id.empty_container)
    View mNoMessageContent;
    @InjectView(R.id.cancel_collect)
    TextView cancelCollect;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.list)
    RecyclerView mList;
    private boolean empty = true;
    private int editMode = 1;

    /**
     * Walks posts in order and zeroes created_at on any post whose day matches the previous dated
     * post, so only the first post of each run keeps its date. Posts already at 0 are skipped
     * without resetting lastDate. Example: days A, A, B, A become A, 0, B, A. Timestamps are
     * treated as seconds, hence the multiplication by 1000.
     */
    private void markDuplicateDates(List<Dynamic> dynamics) {
        if (dynamics != null && dynamics.size() != 0) {
            String lastDate = "";
            for (Dynamic dynamic : dynamics) {
                if (dynamic.getCreated_at() == 0)
                    continue;

                String date = DistanceFormatter.DATE_FORMAT.format(new Date(dynamic.getCreated_at() * 1000));
                if (date.equals(lastDate)) {
                    dynamic.setCreated_at(0);
                }
                lastDate = date;
            }
        }
    }

    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        return PlugApi.getCollectedPosts(page, pageSize, this);
    }

    @Override
    protected String getTitle() {
        return "动态我的收藏";
    }

    @Override
    protected List<DynamicData> extractList(DynamicData.Posts result) {
        return result.getPosts();
    }

    /**
     * Mode 1 hides the cancel button; any other value shows it. The label and enabled state then
     * follow the checked count: 3 checked gives a label containing 3 and an enabled button, while
     * 0 gives the plain label and a disabled button. This touches views and the adapter directly,
     * so the view must be bound.
     */
    public void setEditMode(int mode) {
        this.editMode = mode;
        if (mode == 1) {
            cancelCollect.setVisibility(View.GONE);
        } else {
            cancelCollect.setEnabled(false);
            cancelCollect.setVisibility(View.VISIBLE);
        }
        int selectCount = 0;
        for (DynamicData data : items) {
            if (data.isChecked()) {
                selectCount++;
            }
        }
        if (selectCount > 0) {
            cancelCollect.setText("删除" + selectCount + "个选中收藏");
            cancelCollect.setEnabled(true);
        } else {
            cancelCollect.setText("删除选中收藏");
            cancelCollect.setEnabled(false);
        }
        cancelCollect.setTextColor(Color.WHITE);
        adapter.setEditMode(mode);
    }

    @Override
    protected void onDataLoaded(List<DynamicData> result) {
        super.onDataLoaded(result);
        if (isActive())
            mList.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onLoadStateChanged(boolean loading, int footerState) {
        super.onLoadStateChanged(loading, footerState);

        // The header and spinner follow the loading argument, while the footer state reads
        // isLoading().
        if (isActive()) {
            if (loading) mHeader.showProgress();
            else mHeader.hideProgress();

            mRefreshLayout.setRefreshing(loading);
            // The load-more footer state is 0 while loading; otherwise it is footerState.
            int state = isLoading() ? LoadMoreHolder.STATE_NO_MORE : footerState;

            ((MyCollectArticleAdapter) mList.getAdapter()).setLoadState(state);
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    /**
     * Ignores the passed message and always shows a fixed text.
     */
    @Override
    public void showEmptyMessage(CharSequence message) {
        super.showEmptyMessage("暂无收藏的动态");
    }

    @Override
    protected void onMoreDataLoaded(List<DynamicData> result) {
        super.onMoreDataLoaded(result);
        if (isActive())
            mList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showEmptyState(boolean empty) {
        // The flag is stored even while inactive, but views change and CollectChangedEvent is
        // posted only while active. A non-empty state leaves the cancel button's visibility to
        // setEditMode.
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
            EventBus.getDefault().post(new CollectChangedEvent(editMode, empty));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The shared header is hidden for this list.
        mHeader.getmRoot().setVisibility(View.GONE);
        // Pulling only stops the spinner; no reload is triggered.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPull(float triggerPercent) {

            }
        });
        
        // Gathers the checked items and a comma-joined id string, e.g. ids 5 and 9 give "5,9".
        cancelCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<DynamicData> deleteList = new ArrayList<>();
                final StringBuilder longIds = new StringBuilder();
                for (final DynamicData data : items) {
                    if (data.isChecked()) {
                        deleteList.add(data);
                        if (!longIds.toString().equals("")) {
                            longIds.append(",");
                        }
                        longIds.append(data.getId());
                    }
                }

                // With nothing checked, no dialog or request is made.
                if (deleteList.size() == 0)
                    return;

                DialogHelper.showConfirm(activity, "确认删除这" + deleteList.size() + "个选中收藏？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = DialogHelper.showLoading(activity, "");
                        ApiRequest request = ArticleApi.cancelCollect(longIds.toString(), "", new ApiRequest.ResponseListener<BaseBean>() {
                            @Override
                            public void onError(VolleyError error) {
                                dialog.dismiss();
                                ToastUtils.show(activity, R.string.collect_cancel_fail);
                            }

                            @Override
                            public void onResponse(Response<BaseBean> response) {
                                dialog.dismiss();
                                if (response.result.isSuccess()) {
                                    // On success the list reloads from scratch and returns to mode
                                    // 1. The button is reset to its disabled default label and
                                    // then hidden, and listeners are told the list is non-empty in
                                    // mode 1.
                                    loadData(LoadType.New);
                                    editMode = 1;
                                    adapter.setEditMode(editMode);
                                    if (isActive()) {
                                        cancelCollect.setEnabled(false);
                                        cancelCollect.setVisibility(View.VISIBLE);
                                        cancelCollect.setTextColor(Color.WHITE);
                                        cancelCollect.setText("删除选中收藏");
                                    }
                                    EventBus.getDefault().post(new CollectChangedEvent(editMode, false));
                                    if (isActive())
                                        cancelCollect.setVisibility(View.GONE);
                                } else {
                                    ToastUtils.show(activity, R.string.collect_cancel_fail);
                                }
                            }
                        });
                        RequestManager.getInstance().add(request);
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy and outlives the view, which is why
        // each onEvent handler checks isActive.
        EventBus.getDefault().register(this);
        // A mode argument of 1 turns on shareMode, which is passed to the adapter.
        if (getArguments() != null && getArguments().getInt("mode") == 1) {
            shareMode = true;
        }

        loadData(LoadType.New);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.collect_article_refresh_list, container, false);
        ButterKnife.inject(this, rootView);

        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Uses the base class's scroll listener.
        mList.setOnScrollListener(new BaseListFragment.ListScrollListener());
        adapter = new MyCollectArticleAdapter(this, activity, items, shareMode, this);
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
        ButterKnife.reset(this);
    }

    /**
     * Runs for each DynamicData posted on the bus. While active, a post that is no longer a
     * favorite is removed from the adapter at once, and the list is reloaded in every case.
     */
    public void onEvent(DynamicData data) {
        if (isActive()) {
            if (data != null && !data.isFavorite()) {
                ((MyCollectArticleAdapter) mList.getAdapter()).remove(data);
                mList.getAdapter().notifyDataSetChanged();
            }
            loadData(LoadType.New);
        }
    }

    /**
     * Hands the adapter's remove a DynamicData carrying only the discovered item's id; no reload
     * follows.
     */
    public void onEvent(DiscoverFragment.DiscoverRefreshEvent event) {
        if (isActive() && event != null && event.discover != null) {
            if (!event.discover.isFavorite()) {
                DynamicData data = new DynamicData();
                data.setId(event.discover.getId());
                ((MyCollectArticleAdapter) mList.getAdapter()).remove(data);
                mList.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Carries the edit mode and empty flag posted by this fragment; both are set once, in the
     * constructor.
     */
    public static class CollectChangedEvent {
        private int mode;

        public CollectChangedEvent(int mode, boolean empty) {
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

}
