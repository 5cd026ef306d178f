package com.evteto.evclub.ui.me;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.evteto.evclub.R;
import com.evteto.evclub.api.FansApi;
import com.evteto.evclub.bean.Group;
import com.evteto.evclub.bean.UserNotify;
import com.evteto.evclub.push.PushService;
import com.evteto.evclub.ui.adapter.LoadMoreHolder.LoadMoreListener;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.Navigator;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.AccountPrefs;
import com.obvezo.app.App;
import com.obvezo.view.refresh.SwipeRefreshLayout;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Paged list of chat groups for the current user, with pull to refresh, a search entry and an
 * empty view.
 */
public class MyMessageFragment extends BaseListFragment<Group.Groups, Group>
        implements LoadMoreListener {
    @InjectView(R.id.list)
    RecyclerView mList;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private MyMessageAdapter adapter;
    @InjectView(R.id.search)
    View search;
    private long userId;

    @InjectView(R.id.edit_query)
    EditText mSearchEdit;

    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // The page size of 12 must match isFullPage. If they differ, a full page would be taken as
        // the last one.
        return FansApi.getGroups(userId, page, 12, this);
    }

    @InjectView(R.id.empty_container)
    View mNoMessageContent;

    @Override
    protected String getTitle() {
        return "私信列表页面";
    }

    @Override
    protected List<Group> extractList(Group.Groups data) {
        return data.getGroups();
    }

    @Override
    public void onResponse(Response<Group.Groups> response) {
        super.onResponse(response);
    }

    @Override
    protected void onDataLoaded(List<Group> list) {
        super.onDataLoaded(list);
        if (list != null && list.size() > 0) {
            // Saves the mtime of the last group in the page. A null or empty result leaves the
            // saved value unchanged.
            AccountPrefs.getInstance().setLastMtime(list.get(list.size() - 1).getMtime());
        }
        // A load can finish after the view is destroyed. mList is null by then, so the method
        // stops before using it.
        if (!isActive()) {
            return;
        }
        mList.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onLoadStateChanged(boolean loading, int footerState) {
        super.onLoadStateChanged(loading, footerState);
        if (!isActive()) {
            return;
        }
        // The header loading indicator and the swipe spinner both follow the refreshing flag.
        if (isRefresh) {
            mHeader.showProgress();
        } else {
            mHeader.hideProgress();
        }
        mRefreshLayout.setRefreshing(isRefresh);
    }

    @Override
    protected void onMoreDataLoaded(List<Group> list) {
        super.onMoreDataLoaded(list);
        if (list != null && list.size() > 0) {
            AccountPrefs.getInstance().setLastMtime(list.get(list.size() - 1).getMtime());
        }
        if (!isActive()) {
            return;
        }
        mList.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    public void showEmptyState(boolean empty) {
        // Swaps the list and the empty container, so exactly one of them is visible.
        if (empty) {
            mRefreshLayout.setVisibility(View.GONE);
            mNoMessageContent.setVisibility(View.VISIBLE);
        } else {
            mNoMessageContent.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isFullPage(List<Group> list) {
        // A page counts as full only with exactly 12 groups. Any other size, or null, means no
        // further page.
        return list != null && list.size() == 12;
    }

    @Override
    protected boolean hasData() {
        // Both null and empty data count as no data.
        return items != null && items.size() != 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 取消当前通知
        NotificationManager nm = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(1000);
        nm.cancel(9999);

        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                activity.finish();
            }
        });
        mHeader.setTitle(getString(R.string.my_message), null);
        mHeader.setRightButton(R.drawable.ic_new_message, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("FLAG", "send_chat");
                bundle.putString("FLAG", "send_chat");
                bundle.putInt("type", 1);
                bundle.putSerializable("user", App.getInstance().getCurrentUser());
                Navigator.startForResult(MyMessageFragment.this, MyFriendsFragment.class, bundle, 13);
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(BaseFragment.LoadType.Refresh);
            }

            @Override
            public void onPull(float progress) {
                mHeader.setTriggerProgress(progress);
            }
        });
        mSearchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Search opens only on touch up, so one tap opens it once. Returning false still
                // lets the EditText handle the touch.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Navigator.start(MyMessageFragment.this, SearchFragment.class);
                }
                return false;
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData(BaseFragment.LoadType.New);
        userId = AccountPrefs.getInstance().getUserId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.me_my_message_list, container, false);
        ButterKnife.inject(this, rootView);
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new MyMessageAdapter(this, activity, items, new LoadMoreListener() {
            @Override
            public boolean loadMore() {
                return MyMessageFragment.this.loadMore();
            }
        });
        mList.setAdapter(adapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The unread total is read here, before ButterKnife.reset below sets mList to null.
        UserNotify userNotify = App.getInstance().getUserNotify();
        EventBus.getDefault().postSticky(userNotify);
        MyMessageAdapter adapter = (MyMessageAdapter) mList.getAdapter();
        // If there is no adapter or no user notify, the letter count is left unchanged.
        if (adapter != null && userNotify != null) {
            userNotify.setLetter(adapter.getUnreadCount());
            EventBus.getDefault().postSticky(userNotify);
        }
        super.onDestroyView();
        ButterKnife.reset(this);
        this.adapter = null;
    }


    public void onEvent(ChatFragment.GroupChangedEvent event) {
        EventBus.getDefault().removeStickyEvent(ChatFragment.GroupChangedEvent.class);
        Group chatGroup = null;
        // Groups are matched by id rather than by instance, because the event carries its own
        // Group object.
        for (Group group : items) {
            if (group.getId().equals(event.group.getId())) {
                // 当该id相同时，直接将获得的数据置为0，并直接结束
                group.setUnread_nums(0);
                group.setLastChat(event.group.getLastChat());
                chatGroup = group;
                mList.getAdapter().notifyDataSetChanged();
                break;
            }
        }
        // Moves the updated group to the top, so the most recently chatted group is listed first.
        if (chatGroup != null && items != null) {
            items.remove(chatGroup);
            items.add(0, chatGroup);
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Any incoming chat message reloads the whole list.
     */
    public void onEventMainThread(PushService.ChatMessageEvent event) {
        EventBus.getDefault().removeStickyEvent(PushService.ChatMessageEvent.class);
        refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
