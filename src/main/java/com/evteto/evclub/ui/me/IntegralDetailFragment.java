/*
 * Shows the user's points balance and a list of point records, loading them through
 * BaseListFragment with a time cursor instead of page numbers. onCreate reads the balance from the
 * arguments and starts the first load. onCreateView inflates and binds the views and puts an
 * adapter over the shared items list. Each load notifies the adapter and moves lastCtime to the
 * ctime of the last record, and createRequest sends that value on the next request.
 * Pull-to-refresh resets the cursor to "0" before reloading, and two buttons open web pages about
 * the points rules and about earning points.
 */
package com.evteto.evclub.ui.me;

import android.content.Intent;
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
import butterknife.OnClick;

import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.Integration;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.fragment.BaseFragment.LoadType;
import com.evteto.evclub.ui.fragment.WebViewFragment;
import com.obvezo.Navigator;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.List;

public class IntegralDetailFragment extends BaseListFragment<Integration.Data, Integration> implements LoadMoreHolder.LoadMoreListener {


    @InjectView(R.id.score)
    TextView mScoreTextView;

    @InjectView(R.id.list)
    RecyclerView mList;

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.empty_container)
    View mNoMessageContent;


    // ctime of the last loaded item, sent as the paging cursor
    private String lastCtime = "0";

    /**
     * Balance passed in through newInstance; it is shown once, in onCreateView.
     */
    private long score = 0;

    /**
     * The int is stored with putLong under "score" so that the getLong read in onCreate finds it.
     */
    public static IntegralDetailFragment newInstance(int score) {
        IntegralDetailFragment fragment = new IntegralDetailFragment();
        Bundle args = new Bundle();
        args.putLong("score", score);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // The page argument is ignored; position comes only from lastCtime, which is "0" on the
        // first load and afterwards the ctime of the last record received.
        return UserApi.getIntegrationList(pageSize, lastCtime, this);
    }

    @Override
    protected String getTitle() {
        return "我的积分";
    }

    @Override
    protected List<Integration> extractList(Integration.Data data) {
        // Returns null when either the response or its inner list is missing.
        return data != null && data.getData() != null ? data.getData() : null;
    }

    @Override
    protected void onDataLoaded(List<Integration> data) {
        super.onDataLoaded(data);

        // Guarded because the first load starts in onCreate, so results can arrive before the
        // views are bound or after they have been reset.
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }

        // An empty or null result leaves the cursor unchanged, so the next request sends the same
        // ctime again.
        if (data != null && data.size() > 0) {
            lastCtime = "" + data.get(data.size() - 1).getCtime();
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
            // Keeps the swipe indicator in step with the base class's loading state, including for
            // loads that were not started by a swipe.
            mRefreshLayout.setRefreshing(loading);

            // While refreshing, the footer always gets state 0 instead of footerState.
            ((IntegralDetailAdapter) mList.getAdapter()).setLoadState(isRefresh ? LoadMoreHolder.STATE_NO_MORE : footerState);
        }


    }

    @Override
    protected void onMoreDataLoaded(List<Integration> data) {
        super.onMoreDataLoaded(data);

        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }

        // Advances the cursor the same way as onDataLoaded, so each "more" request continues after
        // the last record shown.
        if (data != null && data.size() > 0) {
            lastCtime = "" + data.get(data.size() - 1).getCtime();
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void showEmptyState(boolean shown) {

        // Swaps the list and the empty container so that only one of them is visible.
        if (shown) {
            mRefreshLayout.setVisibility(View.GONE);
            mNoMessageContent.setVisibility(View.VISIBLE);
        } else {
            mNoMessageContent.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isFullPage(List<Integration> list) {
        // A page counts as full only when it holds exactly PAGE_SIZE records; a shorter list or
        // null counts as the last page.
        return list != null && list.size() == PAGE_SIZE;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setTitle("我的积分", null);

        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared at once; onLoadStateChanged turns it back on if the load
                // reports that it is loading.
                mRefreshLayout.setRefreshing(false);
                // The cursor must be reset before loadData so that the refresh starts from the
                // newest records rather than after the last one loaded.
                lastCtime = "0";
                loadData(LoadType.Refresh);

            }

            @Override
            public void onPull(float percent) {
                mHeader.setTriggerProgress(percent);
            }
        });
    }

    @OnClick({R.id.get_integral, R.id.rule})
    public void onClick(View view) {
        // Both cases share the Bundle variable declared in the first case; the second reassigns
        // it, and as the last case it needs no break.
        switch (view.getId()) {
            case R.id.rule:
                Bundle bundle = new Bundle();
                bundle.putString("title", "积分规则");
                bundle.putString("url", "http://test.m.app.example/wallet/integral.html");
                bundle.putBoolean("menu", false);
                Navigator.start(this, WebViewFragment.class, bundle);
                break;

            case R.id.get_integral:
                bundle = new Bundle();
                bundle.putString("title", "赚取积分");
                bundle.putString("url", "http://test.m.app.example/html/integrationExplanation");
                bundle.putBoolean("menu", false);
                Navigator.start(this, WebViewFragment.class, bundle);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the balance stays 0.
            score = bundle.getLong("score");
        }
        // The load starts before any view exists, which is why the result callbacks check
        // isActive.
        loadData(LoadType.New);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before super.onCreateView runs, because its return value is what
        // this method returns.
        rootView = inflater.inflate(R.layout.refresh_list_integral_detail, container, false);
        ButterKnife.inject(this, rootView);

        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mList.setOnScrollListener(new ListScrollListener());


        // The adapter wraps the fragment's items list, so notifyDataSetChanged after a load shows
        // whatever the base class put there; the fragment also serves as its load-more listener.
        mList.setAdapter(new IntegralDetailAdapter(activity, items, this));

        mScoreTextView.setText(score + "");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the view hierarchy is gone and nulls the bound view fields.
        ButterKnife.reset(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
