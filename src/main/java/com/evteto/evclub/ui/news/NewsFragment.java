/*
 * Shows a paged list of Discover items on top of BaseListFragment, which holds items and runs the
 * loading. onCreate starts the first load and registers on the EventBus; onCreateView injects the
 * views, wires swipe-to-refresh and attaches a NewsAdapter over items. The load callbacks notify
 * the adapter and update the header and refresh indicators only while isActive() holds. EventBus
 * events update items in place when an author's follow state or a Discover item changes elsewhere.
 */
package com.evteto.evclub.ui.news;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Discover;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.bean.UserNotify;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.service.CollectService;
import com.evteto.evclub.ui.service.DiscoverFragment;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.view.refresh.SmoothProgressBar;
import com.obvezo.view.refresh.SwipeRefreshLayout;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 *  资讯的Fragment
 */
public class NewsFragment extends BaseListFragment<Discover.SpecialList, Discover> implements LoadMoreHolder.LoadMoreListener {

    /**
     * The three view fields are set by the generated injector and set back to null in
     * onDestroyView.
     */
    @InjectView(R.id.list)
    RecyclerView mList;

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.header_progressBar)
    SmoothProgressBar mUpdateProgressBar;

    /**
     * Loading starts before any view exists. That is why the load callbacks check isActive.
     * Registration lasts until onDestroy, so events are still received while no view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData(BaseFragment.LoadType.New);
        EventBus.getDefault().register(this);
    }

    /**
     * Views must be injected before the refresh listener and list are set up. rootView is
     * assigned before super.onCreateView runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news, container, false);
        ButterKnife.inject(this, rootView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onPull(float progress) {
                // Pull progress drives the header's trigger indicator, while onRefresh delegates
                // to refresh().
                mHeader.setTriggerProgress(progress);
            }
        });
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The fragment passes its items list, and itself as the load-more listener.
        mList.setAdapter(new NewsAdapter(activity, items, this));
        mList.addOnScrollListener(new ListScrollListener());
        // Returns super.onCreateView's result, which runs after rootView is assigned.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views, so mList is null until the view is recreated; onEvent checks
        // for that.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setTitle("资讯", null);
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.ic_moments_bar_back_red);
        // The back button is given 1.8 times the header button width dimension, cut to an int by
        // truncation.
        mHeader.setLeftView(imageView, (int) (activity.getResources().getDimension(R.dimen.header_button_width) * 1.8),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onBackPressed();
                    }
                });
    }

    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // Only the page number and this fragment are passed to CollectService; pageSize is not
        // used.
        return CollectService.getSpecialList(page, this);
    }

    @Override
    protected java.util.List<Discover> extractList(Discover.SpecialList data) {
        // Pulls the Discover list out of the SpecialList response for the base class.
        return data.getList();
    }

    @Override
    protected void onDataLoaded(List<Discover> data) {
        super.onDataLoaded(data);
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
        // Runs whether or not the fragment is active: after each onDataLoaded the news special
        // flag is cleared and the updated notify object is posted, so subscribers can refresh.
        UserNotify userNotify = App.getInstance().getUserNotify();
        userNotify.clearNewsSpecial();
        EventBus.getDefault().post(userNotify);
    }

    @Override
    protected void onMoreDataLoaded(List<Discover> data) {
        super.onMoreDataLoaded(data);
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onLoadStateChanged(boolean loadingData, int footerState) {
        // Header progress and the swipe spinner both follow loadingData, so they start and stop
        // together.
        super.onLoadStateChanged(loadingData, footerState);
        if (isActive()) {
            if (loadingData) {
                mHeader.showProgress();
            } else {
                mHeader.hideProgress();
            }
            mRefreshLayout.setRefreshing(loadingData);
            // Once there is no more data, the footer state is 0 whatever footerState is.
            ((NewsAdapter) mList.getAdapter()).setLoadState(mNoMoreData ? LoadMoreHolder.STATE_NO_MORE : footerState);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    protected boolean isDataValid(Object obj) {
        if (isActive()) {
        }
        return super.isDataValid(obj);
    }

    public static class AuthorChangeEvent {
        private Discover discover;
        private User user;

        public AuthorChangeEvent(Discover discover) {
            this.discover = discover;
        }
    }

    /**
     * Finds each loaded item whose author has the same id as the event's user and copies that
     * user's follow state onto it. The user comes from event.discover's author when event.discover
     * is set, and otherwise from event.user. Items without an author are skipped. When any item
     * changed and the view still exists, the adapter is notified and a Refresh load is started.
     */
    public void onEvent(AuthorChangeEvent event) {
        boolean modified = false;
        for (Discover discover : items) {
            User user = discover.getAuthor();
            if (user != null) {
                User tmpUser = null;
                if (event.discover != null) {
                    tmpUser = event.discover.getAuthor();
                } else if (event.user != null) {
                    tmpUser = event.user;
                }
                if (tmpUser != null && user.getId().equals(tmpUser.getId())) {
                    discover.getAuthor().setIsFollow(tmpUser.getIsFollow());
                    modified = true;
                }
            }
        }
        // mList is null after onDestroyView, so this check also keeps a late event from touching a
        // destroyed view.
        if (mList != null && mList.getAdapter() != null && modified) {
            mList.getAdapter().notifyDataSetChanged();
            loadData(BaseFragment.LoadType.Refresh);
        }
    }

    /**
     * Looks up the changed item with indexOf, so matching uses Discover's equals. It copies the
     * favorite, like, reply and read state onto the instance held in items. An item not in the
     * list is ignored.
     */
    public void onEvent(DiscoverFragment.DiscoverChangeEvent event) {
        int index = items.indexOf(event.discover);
        if (index >= 0) {
            items.get(index).setFavorite(event.discover.getFavorite());
            items.get(index).setIsAdorables(event.discover.getIsAdorables());
            items.get(index).setLikeNum(event.discover.getLikeNum());
            items.get(index).setAdorables(event.discover.getAdorables());
            items.get(index).setReplyNum(event.discover.getReplyNum());
            items.get(index).setRead(event.discover.getRead());
            // When the fragment is inactive, only the items are updated.
            if (isActive()) {
                mList.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
