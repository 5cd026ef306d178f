/*
 * Shows the service list screen: it requests a Service from the server, feeds the result to a
 * ServiceAdapter, and clears the news-special notification once data arrives. A load starts in
 * onCreate and again on pull-to-refresh or refresh(), and the base class's loading state drives
 * the refresh spinner and header progress. The fragment is registered on EventBus from onCreate to
 * onDestroy.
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
import com.evteto.evclub.bean.Service;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.bean.UserNotify;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.fragment.BaseListFragment2;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.view.refresh.SwipeRefreshLayout;
import de.greenrobot.event.EventBus;

/**
 * 充电网资讯
 */
public class ServiceFragment extends BaseListFragment2<Service> {
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.list)
    RecyclerView mList;
    private ServiceAdapter adapter;
    /**
     * Starts as a new Service instance, so the adapter built in onCreateView gets a non-null value
     * before any response arrives.
     */
    private Service service = new Service();

    @Override
    protected ApiRequest createRequest(LoadType type) {
        ApiRequest request;
        // Every load type sends the same request; the LoadType argument is not used.
        request = CollectService.create(this);
        request.setShowLoading(true);
        return request;
    }

    public static class DiscoverEvent {
        private User user;
        private Discover discover;

        public DiscoverEvent(Discover discover) {
            this.discover = discover;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.service_refresh_list, container, false);
        ButterKnife.inject(this, rootView);
        // Views must be injected first, since this listener and the list setup use the injected
        // fields.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(LoadType.Refresh);
            }

            @Override
            public void onPull(float progress) {
                // Pull progress is forwarded to the header so its trigger indicator follows the
                // drag.
                mHeader.setTriggerProgress(progress);
            }
        });
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new ServiceAdapter(activity,service);

        mList.setAdapter(adapter);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected String getTitle() {
        return "充电网资讯";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setTitle(R.string.news, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected boolean handleResponse(Object result) {
        // A null result is ignored and still returns true.
        if (result != null) {
            if (result instanceof VolleyError) {
                ToastUtils.showError(activity);
            } else {
                service = (Service) ((Response) result).result;
                // The adapter is only touched while the fragment is active, but the news flag is
                // cleared for any non-error response.
                if (isActive()) {
                    adapter.setService(service);
                    adapter.notifyDataSetChanged();
                }
                markNewsAsRead();
            }
        }
        return true;
    }

    protected void markNewsAsRead() {
        UserNotify notify = App.getInstance().getUserNotify();
        // Clears the flag, then posts the notify object so other subscribers can refresh their
        // badges.
        notify.clearNewsSpecial();
        EventBus.getDefault().post(notify);
    }

    @Override
    public void setLoading(boolean loading) {
        // Keeps the swipe spinner and the header progress indicator in step with one loading flag.
        mRefreshLayout.setRefreshing(loading);
        if (loading) {
            mHeader.showProgress();
        } else {
            mHeader.hideProgress();
        }
    }

    @Override
    protected boolean shouldShowLoading() {
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so events arrive even while no
        // view exists.
        EventBus.getDefault().register(this);
        // The first load starts before onCreateView, so a response may come before the adapter
        // exists.
        load(LoadType.New);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus requires a registered class to have at least one public onEvent method, which this
     * empty handler provides.
     */
    public void onEvent(DiscoverEvent discoverEvent) {
    }

    @Override
    public void refresh() {
        load(LoadType.Refresh);
    }
}
