/*
 * Shows the service list built from one cached Discovers response, which holds news and activity
 * items, with pull-to-refresh and progress indicators. createRequest builds the request, and
 * handleResponse stores the result in discovers and hands it to the adapter. setLoading drives the
 * refresh spinner and both progress indicators. Other screens post DiscoverChangeEvent and
 * DiscoverApplyEvent; these copy counts, likes and apply state onto the matching stored items and
 * redraw the list. The fragment registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.evteto.evclub.ui.service;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.evteto.evclub.R;
import com.evteto.evclub.bean.Discover;
import com.evteto.evclub.bean.UserNotify;
import com.evteto.evclub.ui.fragment.BaseListFragment2;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.refresh.SmoothProgressBar;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

public class DiscoverFragment extends BaseListFragment2<Discover.Discovers> {
    @InjectView(R.id.list)
    RecyclerView mList;

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.header_progressBar)
    SmoothProgressBar mUpdateProgressBar;

    private DiscoverAdapter adapter;

    /**
     * Latest response, null until the first one arrives; the adapter and both event handlers work
     * on this same object.
     */
    private Discover.Discovers discovers;

    @Override
    protected ApiRequest createRequest(LoadType loadType) {
        ApiRequest request = CollectService.discovers(this);
        // Cached responses are allowed for this request.
        request.setCacheEnabled(true);
        return request;
    }

    @Override
    protected String getTitle() {
        return "服务";
    }

    @Override
    protected boolean handleResponse(Object response) {
        // A null or error response leaves the previous discovers in place; true is returned in
        // every case.
        if (response != null && !(response instanceof VolleyError)) {
            discovers = ((Response<Discover.Discovers>) response).result;
            // While inactive only the field is updated; the adapter created in onCreateView is
            // given the stored discovers.
            if (isActive()) {
                ((DiscoverAdapter) mList.getAdapter()).setDiscovers(discovers);
            }
        }
        return true;
    }

    @Override
    public void setLoading(boolean loading) {
        // The swipe spinner, the header progress and the progress bar all follow the same loading
        // flag.
        mRefreshLayout.setRefreshing(loading);
        if (loading) {
            mHeader.showProgress();
            mUpdateProgressBar.setVisibility(View.VISIBLE);
            mUpdateProgressBar.start();
        } else {
            mHeader.hideProgress();
            mUpdateProgressBar.stop();
            mUpdateProgressBar.setVisibility(View.GONE);
        }

    }

    private void clearPending() {
    }

    @Override
    protected boolean shouldShowLoading() {
        return true;
    }

    @Override
    public void refresh() {
        // Programmatic refresh uses LoadType.Refresh, while the pull gesture loads with
        // LoadType.New.
        load(LoadType.Refresh);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setTitle(R.string.explore, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load(LoadType.New);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.discover_refresh_list, null);
        ButterKnife.inject(this, rootView);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(LoadType.New);
            }

            @Override
            public void onPull(float range) {
                mHeader.setTriggerProgress(range);
                mUpdateProgressBar.setVisibility(View.VISIBLE);
                mUpdateProgressBar.setTriggerPercentage(range);
            }
        });

        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // discovers may still be null here if no response has arrived yet.
        adapter = new DiscoverAdapter(activity, mList, discovers);
        mList.addItemDecoration(new ServiceItemDecoration(adapter));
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

    public void onEvent(UserNotify userNotify) {
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }


    public void onEvent(DiscoverChangeEvent discoverChangeEvent) {
        // Matching uses indexOf, so it depends on Discover.equals. An item found in both news and
        // activity is updated in both, and the same six fields are copied each time.
        int newsIndex = -1, activityIndex = -1;
        if (discovers != null) {
            if (discovers.getNews() != null) {
                newsIndex = discovers.getNews().indexOf(discoverChangeEvent.discover);
            }
            if (newsIndex >= 0) {

                discovers.getNews().get(newsIndex).setFavorite(discoverChangeEvent.discover.getFavorite());
                discovers.getNews().get(newsIndex).setIsAdorables(discoverChangeEvent.discover.getIsAdorables());
                discovers.getNews().get(newsIndex).setLikeNum(discoverChangeEvent.discover.getLikeNum());
                discovers.getNews().get(newsIndex).setAdorables(discoverChangeEvent.discover.getAdorables());
                discovers.getNews().get(newsIndex).setReplyNum(discoverChangeEvent.discover.getReplyNum());
                discovers.getNews().get(newsIndex).setRead(discoverChangeEvent.discover.getRead());
            }

            if (discovers.getActivity() != null) {
                activityIndex = discovers.getActivity().indexOf(discoverChangeEvent.discover);
            }
            if (activityIndex >= 0) {
                discovers.getActivity().get(activityIndex).setFavorite(discoverChangeEvent.discover.getFavorite());
                discovers.getActivity().get(activityIndex).setIsAdorables(discoverChangeEvent.discover.getIsAdorables());
                discovers.getActivity().get(activityIndex).setLikeNum(discoverChangeEvent.discover.getLikeNum());
                discovers.getActivity().get(activityIndex).setAdorables(discoverChangeEvent.discover.getAdorables());
                discovers.getActivity().get(activityIndex).setReplyNum(discoverChangeEvent.discover.getReplyNum());
                discovers.getActivity().get(activityIndex).setRead(discoverChangeEvent.discover.getRead());
            }
            if (isActive()) {
                mList.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Matches by id against every activity item and copies only iApply; news items are not
     * touched. The list is redrawn whenever the adapter exists, even with no match.
     */
    public void onEvent(DiscoverApplyEvent event) {
        if (discovers == null || discovers.getActivity() == null) return;
        for (int i = 0; i < discovers.getActivity().size(); i++) {
            Discover discover = discovers.getActivity().get(i);
            if (event.discover.getId().equals(discover.getId())) {
                discovers.getActivity().get(i).setiApply(event.discover.getiApply());
            }
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public static class DiscoverRefreshEvent {
        public Discover discover;

        public DiscoverRefreshEvent(Discover discover) {
            this.discover = discover;
        }
    }

    /**
     * Posted by DiscoverCommentFragment after a comment count or like change, and handled by the
     * matching onEvent above.
     */
    public static class DiscoverChangeEvent {
        public Discover discover;

        public DiscoverChangeEvent(Discover discover) {
            this.discover = discover;
        }
    }

    /**
     * Handled by the matching onEvent above, which reads only the id and iApply from the carried
     * item.
     */
    public static class DiscoverApplyEvent {
        public Discover discover;

        public DiscoverApplyEvent(Discover discover) {
            this.discover = discover;
        }
    }

}
