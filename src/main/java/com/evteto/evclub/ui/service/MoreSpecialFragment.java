/*
 * Shows a paged list of topics for a group, with pull-to-refresh and a load-more footer.
 * newInstance stores the arguments; onCreate reads "title" and "bgid" from them and starts the
 * first load. onCreateView binds the views, wires the refresh listener, and sets up the list with
 * MoreSpecialAdapter over the shared items list. The load callbacks then update the adapter, the
 * header spinner, the refresh indicator and the footer state, and only while the view exists.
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

import com.evteto.evclub.R;
import com.evteto.evclub.bean.GroupSpecial;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.recycler.decoration.HeaderDecoration;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.List;

/**
 * Each response is a GroupSpecial.Data, and extractList pulls the GroupSpecial list out of it for
 * the base class.
 */
public class MoreSpecialFragment extends BaseListFragment<GroupSpecial.Data, GroupSpecial> implements LoadMoreHolder.LoadMoreListener {
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.list)
    RecyclerView mList;
    /**
     * Header title and group id, both read from the arguments in onCreate.
     */
    private String title;
    private String bgId;

    @Override
    protected ApiRequest createRequest(int pageNo, int pageSize) {

        // Page number and size come from the base class; the group id picks which topics are
        // returned.
        return CollectService.getSpecials(bgId,pageNo, pageSize,
                this);
    }

    @Override
    protected String getTitle() {
        return "更多专题";
    }

    @Override
    protected List<GroupSpecial> extractList(GroupSpecial.Data data) {
        // The topic list sits two levels deep inside the response.
        return data.getData().getList();
    }

    @Override
    protected void onDataLoaded(List<GroupSpecial> items) {
        super.onDataLoaded(items);
       
        // The first load starts in onCreate, so it can finish before the list exists.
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
            // The pull-to-refresh indicator stays visible for the whole load.
            mRefreshLayout.setRefreshing(loading);

            // During a refresh the footer is set to state 0. Otherwise it reflects footerState, so a
            // failed load-more shows on the footer.
            ((MoreSpecialAdapter) mList.getAdapter()).setLoadState(isRefresh ? LoadMoreHolder.STATE_NO_MORE : footerState);
        }
    }

    @Override
    protected void onMoreDataLoaded(List<GroupSpecial> items) {
        super.onMoreDataLoaded(items);
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Refresh reloads from the start, the same as a pull on the refresh layout.
     */
    @Override
    public void refresh() {
        loadData(BaseFragment.LoadType.Refresh);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole activity, not just this fragment.
                activity.finish();
            }
        });

        mHeader.setTitle(title, null);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be set, as newInstance does; otherwise this line fails.
        title = getArguments().getString("title");
        bgId = getArguments().getString("bgid");
        // The first load starts before the view exists, so the callbacks check isActive.
        loadData(BaseFragment.LoadType.New);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.refresh_list, container, false);
        ButterKnife.inject(this, rootView);
        // onPull passes the pull fraction to the header so it can show how close the pull is to
        // triggering a refresh.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(BaseFragment.LoadType.Refresh);
            }

            @Override
            public void onPull(float percent) {
                mHeader.setTriggerProgress(percent);
            }
        });
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mList.setOnScrollListener(new ListScrollListener());
        // The adapter wraps the same items list the base class fills, so a notify call shows
        // loaded data. Its footer asks this fragment for more.
        MoreSpecialAdapter adapter = new MoreSpecialAdapter(activity, items, new LoadMoreHolder.LoadMoreListener() {
            @Override
            public boolean loadMore() {
                // The footer asks for the next page; a load already running is not started twice.
                return MoreSpecialFragment.this.loadMore();
            }
        });

        // The decoration takes row offsets from the adapter, which puts topOffset above the first
        // row so it starts below the header.
        mList.addItemDecoration(new HeaderDecoration(adapter));
        mList.setAdapter(adapter);


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Use this instead of the constructor: onCreate reads "title" and "bgid" from the bundle set
     * here.
     */
    public static MoreSpecialFragment newInstance(Bundle bundle) {
        MoreSpecialFragment moreSpecialFragment = new MoreSpecialFragment();
        moreSpecialFragment.setArguments(bundle);
        return moreSpecialFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both injected views after the base teardown, so later callbacks rely on isActive.
        ButterKnife.reset(this);
    }
}
