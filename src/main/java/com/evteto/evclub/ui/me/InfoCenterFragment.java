/*
 * Shows the message center as a list of Group entries, using the shared list-fragment base and an
 * InfoCenterAdapter that also displays the app's current UserNotify state. onCreateView inflates
 * the layout, injects the views and builds the adapter on the base's items list. Once the activity
 * exists, a logged-out user is sent to the login screen; otherwise the header and pull-to-refresh
 * are set up. Between onStart and onStop the fragment is registered on the default EventBus, and
 * each UserNotify event pushes the latest notify state into the adapter.
 */
package com.evteto.evclub.ui.me;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Group;
import com.evteto.evclub.bean.UserNotify;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.obvezo.Navigator;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.AccountPrefs;
import com.obvezo.app.App;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.List;

import de.greenrobot.event.EventBus;

public class InfoCenterFragment extends BaseListFragment<Group.Groups, Group> {

    private long userId;

    @InjectView(R.id.list)
    RecyclerView mList;

    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        return null;
    }

    @Override
    protected String getTitle() {
        return "消息中心";
    }

    @Override
    protected List<Group> extractList(Group.Groups data) {
        return data.getGroups();
    }

    @Override
    protected void onDataLoaded(List<Group> data) {
        super.onDataLoaded(data);
        // isActive guards this because mList becomes null once ButterKnife.reset runs in
        // onDestroyView.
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
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A logged-out user is sent to LoginFragment, and the back button, title and refresh
        // listener are then not set up for this view.
        if (!App.getInstance().isLogin()) {
            Navigator.start(this, LoginFragment.class);
        } else {
            mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.finish();
                }
            });
            mHeader.setTitle(getString(R.string.message_center), null);
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull only stops the spinner at once; no data is requested from here.
                    mRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onPull(float offset) {
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = AccountPrefs.getInstance().getUserId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.message_center, container, false);
        ButterKnife.inject(this, rootView);
        // Window.setStatusBarColor exists only from Lollipop (API 21), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.BLACK);
        }
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter shares the base's items list, so later changes to that list appear after
        // notifyDataSetChanged.
        mList.setAdapter(new InfoCenterAdapter(activity, items));

        ((InfoCenterAdapter) mList.getAdapter()).updateNotify(App.getInstance().getUserNotify());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The injected fields are cleared after the base has torn the view down.
        ButterKnife.reset(this);
    }

    /**
     * EventBus calls this for each posted UserNotify while the fragment is registered. The adapter
     * is refreshed from App's stored notify state, not from the event argument.
     */
    public void onEvent(UserNotify notify) {
        ((InfoCenterAdapter) mList.getAdapter()).updateNotify(App.getInstance().getUserNotify());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so notify events reach the adapter only while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
