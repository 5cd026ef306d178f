/*
 * Lists the users returned for one post id in a pull-to-refresh list and opens a user's page from
 * a row. The base list class drives the loading. This class supplies the request for the first
 * page only, pulls the users out of the Adorables reply, and redraws the adapter and its footer on
 * each load state change. Row taps arrive as UserSelectEvent over EventBus, which is registered
 * from onCreate to onDestroy. The page opened for result can send back an updated User, which
 * replaces the equal one in items. onActivityCreated sets up the header and starts the first load.
 */
package com.evteto.evclub.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evteto.evclub.R;
import com.evteto.evclub.api.ArticleApi;
import com.evteto.evclub.bean.Adorables;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.adapter.AdorablesListAdapter;
import com.evteto.evclub.ui.me.UserFragment;
import com.obvezo.Navigator;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * "喜欢的人": the users who like the post of argument "id", with follow buttons. A tapped user
 * (UserSelectEvent from the adapter) opens the user's page; the user coming back replaces the row.
 */
public class AdorablesFragment extends BaseListFragment<Adorables, User> {
    /**
     * Differs from the base page's request codes 1 and 2, so this result is not mistaken for a
     * photo or picked pictures.
     */
    private static final int REQUEST_USER = 16;

    private SwipeRefreshLayout mRefreshLayout;
    private AdorablesListAdapter adapter;

    /** Posted by AdorablesListAdapter when a row is tapped. */
    public static class UserSelectEvent {
        /**
         * May be null, and then the handler does nothing.
         */
        private final User user;

        public UserSelectEvent(User user) {
            this.user = user;
        }

        public User getUser() {
            return user;
        }
    }

    @Override
    protected String getTitle() {
        return "喜欢的人";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set before the super call, which builds the page around it.
        rootView = inflater.inflate(R.layout.refresh_list, null);
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter shares the base list's items, so new loads and the replacement made in
        // onActivityResult show after notifyDataSetChanged.
        adapter = new AdorablesListAdapter(activity, items, this);
        list.setAdapter(adapter);
        mRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onPull(float progress) {
                // Moves the header's pull indicator as the user drags.
                mHeader.setTriggerProgress(progress);
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setTitle(getTitle(), null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // The first load starts only once the header is set up.
        loadData(LoadType.New);
    }

    /** The server sends all the users at once: there is only a first page. */
    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // Page 2 and later get no request.
        return page == 1 ? ArticleApi.adorables(getArguments().getString("id"), this) : null;
    }

    @Override
    protected List<User> extractList(Adorables data) {
        return data.getUsers();
    }

    @Override
    protected boolean isFullPage(List<User> list) {
        // Every list is reported as short of a full page, which matches the single page the
        // request covers.
        return false;
    }

    @Override
    protected void onLoadStateChanged(boolean loading, int footerState) {
        // Skipped once the view is gone, because the adapter and the refresh layout belong to it.
        if (isActive()) {
            // The pull spinner shows only during a refresh, not during the first load.
            mRefreshLayout.setRefreshing(loading && isRefresh);
            adapter.notifyDataSetChanged();
            adapter.setLoadState(footerState);
        }
    }

    public void onEventMainThread(UserSelectEvent event) {
        // Only a resumed page acts, so a tap event posted while this page is paused opens nothing.
        if (isResumed() && event.getUser() != null) {
            Bundle args = new Bundle();
            args.putSerializable(UserFragment.USER_KEY, event.getUser());
            // Tells the user page which page opened it.
            args.putString("action", AdorablesFragment.class.getSimpleName());
            Navigator.startForResult(this, UserFragment.class, args, REQUEST_USER);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_USER && resultCode == Activity.RESULT_OK && data != null) {
            User user = (User) data.getSerializableExtra("user");
            // The row is found through User.equals; a user who is not in the list leaves it
            // unchanged.
            int index = items.indexOf(user);
            if (index >= 0) {
                items.set(index, user);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register in onCreate, so no event reaches a destroyed page.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
