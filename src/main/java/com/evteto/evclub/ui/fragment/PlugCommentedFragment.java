/*
 * Lists a plug's comments with paging, pull-to-refresh and an inline reply bar. The base list
 * class drives loading through createRequest and extractList, and the onDataLoaded and
 * onMoreDataLoaded hooks push the shared items list to the adapter. Replies are sent through
 * sendComment, triggered by the input bar's onSend. The target comment, its list position and a
 * scroll offset arrive in a ReplyEvent on the EventBus. A separate comment button opens another
 * screen for a result, and a successful result reloads the list. The fragment registers with the
 * EventBus in onCreateView, unregisters in onDestroyView, and keeps the window in resize mode
 * while its view exists.
 */
package com.evteto.evclub.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.Comment;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.adapter.PlugCommentsAdapter;
import com.evteto.evclub.ui.map.fragment.PlugCommentFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.input.EmojiPanel;
import com.obvezo.input.InputBar;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.recycler.decoration.DecorationProviders;
import com.obvezo.view.recycler.decoration.HeaderDecoration;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PlugCommentedFragment extends BaseListFragment<Comment.List, Comment> implements
        EmojiPanel.OnSendListener, EmojiPanel.OnPanelStateListener {
    /**
     * Request code for the separate comment screen; onActivityResult reloads only for this code
     * together with RESULT_OK.
     */
    public static final int REQUEST_COMMENT = 33;

    private Plug plug;

    private InputBar inputBar;
    private PlugCommentsAdapter adapter;

    @InjectView(R.id.list)
    RecyclerView mListView;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.empty_layout)
    LinearLayout mEmptyLayout;
    @InjectView(R.id.comment)
    TextView mCommentView;

    /**
     * The comment being replied to, or null for a top-level comment; it is cleared after a send
     * response or when the list is touched.
     */
    private Comment replyTo;
    /**
     * Adapter position of replyTo, used to append the new reply to that row's child list.
     */
    private int replyPosition;
    /**
     * Scroll offset from the last ReplyEvent; it is used once when the input panel opens, then
     * reset to 0.
     */
    private int savedOffset;
    /**
     * Set once the list has been scrolled for an open input panel, and cleared when the panel
     * hides.
     */
    private boolean inputHidden = false;
    private Handler handler = new Handler();

    /**
     * Stores the plug under the "plug" key, which onCreateView reads back with getArguments().
     */
    public static PlugCommentedFragment newInstance(Plug plug) {
        PlugCommentedFragment fragment = new PlugCommentedFragment();
        Bundle args = new Bundle();
        args.putSerializable("plug", plug);
        fragment.setArguments(args);
        return fragment;
    }


    private void sendComment(String message) {
        // An empty token means nobody is logged in, so the login screen opens and nothing is sent.
        if (TextUtils.isEmpty(App.getInstance().getToken())) {
            LoginActivity.start(activity);
        } else if (TextUtils.isEmpty(message)) {
            // Re-enables the list that onSend disabled, because no request will complete to do it.
            mListView.setEnabled(true);
            ToastUtils.show(activity, R.string.message_can_not_be_null);
        } else {
            final LoadingDialog loading;
            loading = DialogHelper.showLoading(activity, activity.getString(R.string.send_message));
            // Sends replyTo's id as the parent when replying, and null for a top-level comment.
            ApiRequest request = PlugApi.addComment(plug.getId(), replyTo != null ? replyTo.getId() : null, message, new ApiRequest.ResponseListener<Comment.ResponseComment>() {
                @Override
                public void onError(VolleyError error) {
                    // Views are touched only while the fragment is active; the loading dialog
                    // reports the failure either way.
                    if (isActive())
                        mListView.setEnabled(true);
                    loading.showMessage(activity.getString(R.string.send_message_fail));
                }

                @Override
                public void onResponse(Response<Comment.ResponseComment> response) {
                    if (response.result.isSuccess()) {
                        // Posts CommentChangedEvent so other subscribers learn of the new comment.
                        de.greenrobot.event.EventBus.getDefault().post(new CommentChangedEvent());
                        Comment comment = response.result.getComment();
                        // A reply is added to the parent row's child list, creating that list on
                        // the first reply, and only that row is redrawn. A top-level comment goes
                        // to the head of items and the whole list is redrawn.
                        if (adapter != null && replyTo != null) {
                            if (adapter.getItem(replyPosition).getChilComments() == null) {
                                ArrayList<Comment> childs = new ArrayList<Comment>();
                                childs.add(comment);
                                adapter.getItem(replyPosition).setChilComments(childs);
                            } else {
                                adapter.getItem(replyPosition).getChilComments().add(comment);
                            }
                            adapter.notifyItemChanged(replyPosition);
                        } else if (adapter != null) {
                            items.add(0, comment);
                            adapter.notifyDataSetChanged();
                        }
                        loading.showMessage(activity.getString(R.string.send_message_success));
                    } else {
                        // When the result is marked expired, no message is shown.
                        if (!response.result.isExpire())
                            loading.showMessage(response.result.getMessage());
                    }
                    // After any response, success or not, the input returns to top-level mode with
                    // an empty text and the default hint.
                    if (isActive()) {
                        mListView.setEnabled(true);
                        inputBar.setText("");
                        replyTo = null;
                        inputBar.setHint(activity.getString(R.string.comment_hint));
                    }
                }
            });
            request.setTag(requestTag);
            RequestManager.getInstance().add(request);
        }
    }


    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // The base list class supplies page and page size; the fixed 2 is passed to
        // PlugApi.getComments unchanged.
        return PlugApi.getComments(plug.getId(), 2, page, pageSize, this);
    }

    @Override
    protected String getTitle() {
        return "评论列表";
    }

    @Override
    protected List<Comment> extractList(Comment.List list) {
        return list.getComments();
    }

    @Override
    public void onSend(CharSequence text) {
        // The list is disabled while sending because a disabled view does not get its
        // OnTouchListener called, so the touch handler cannot clear replyTo before the reply is
        // sent. sendComment or its response re-enables the list.
        inputBar.hide();
        mListView.setEnabled(false);
        sendComment(text.toString().trim());
    }

    @Override
    protected void onDataLoaded(List<Comment> list) {
        super.onDataLoaded(list);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    @Override
    protected void onLoadStateChanged(boolean loading, int state) {
        super.onLoadStateChanged(loading, state);
        if (isActive()) {
            // During a refresh the footer is forced to STATE_NO_MORE; otherwise it mirrors the
            // state passed in.
            int footerState = isRefresh ? LoadMoreHolder.STATE_NO_MORE : state;
            if (isRefresh)
                mHeader.showProgress();
            else {
                // Outside a refresh, each load-state change posts CommentChangedEvent and hides
                // the header progress.
                de.greenrobot.event.EventBus.getDefault().post(new PlugCommentedFragment.CommentChangedEvent());
                mHeader.hideProgress();
            }
            // Keeps the swipe spinner in step with isRefresh.
            mRefreshLayout.setRefreshing(isRefresh);
            adapter.setLoadState(footerState);
        }
    }

    @Override
    public void onPanelStateChanged(int state, int codeHeight) {
        switch (state) {
            case EmojiPanel.STATE_INPUT:
                // Scrolls at most once per panel opening, and only when a ReplyEvent supplied a
                // nonzero offset. The list moves by the offset minus the keyboard height, so
                // offset 900 with codeHeight 600 scrolls down 300 px.
                if (!inputHidden) {
                    if (savedOffset != 0) {
                        inputHidden = true;
                        int dy = savedOffset - codeHeight;
                        mListView.smoothScrollBy(0, dy);
                        savedOffset = 0;
                    }
                }
                break;
            case EmojiPanel.STATE_HIDDEN:
                if (inputHidden) {
                    inputHidden = false;
                }
                // The comment button reappears 400 ms after the panel hides, and only if the
                // fragment is still active at that moment.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isActive())
                            mCommentView.setVisibility(View.VISIBLE);
                    }
                }, 400);
                break;
        }
    }

    @Override
    protected void onMoreDataLoaded(List<Comment> list) {
        super.onMoreDataLoaded(list);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    @Override
    public void showEmptyState(boolean emptyState) {
        // The empty state hides the refresh layout entirely, so only the empty layout shows.
        if (emptyState) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setVisibility(View.GONE);
        mCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("pid", plug.getId());
                // Top-level comments go through a separate screen that receives the plug id; its
                // result returns in onActivityResult.
                Navigator.startForResult(PlugCommentedFragment.this, PlugCommentFragment.class, bundle, REQUEST_COMMENT);
            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the list cancels a pending reply and hides the input bar; returning
                // false lets the list handle the touch as usual.
                replyTo = null;
                inputBar.setHint(activity.getString(R.string.comment_hint));
                inputBar.hide();
                return false;
            }
        });
        mListView.setOnScrollListener(new ListScrollListener());
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the start, and onPull forwards the pull progress to
                // the header.
                loadData(BaseFragment.LoadType.Refresh);
            }

            @Override
            public void onPull(float process) {
                mHeader.setTriggerProgress(process);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && REQUEST_COMMENT == requestCode) {
            loadData(BaseFragment.LoadType.Refresh);
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_plug_comments, null);
        ButterKnife.inject(this, rootView);
        // Resize mode lets the layout shrink above the keyboard while this view exists;
        // onDestroyView switches back to pan mode.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Needs the "plug" argument set by newInstance; every request and the comment button use
        // its id.
        plug = (Plug) getArguments().getSerializable("plug");
        mListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayout.VERTICAL, false));
        // The adapter shares the base class's items list, so changes to items appear after a
        // notify call.
        adapter = new PlugCommentsAdapter(activity, items, new LoadMoreHolder.LoadMoreListener() {
            @Override
            public boolean loadMore() {
                // The footer's load-more request is handed to the base class.
                return PlugCommentedFragment.this.loadMore();
            }
        });
        mListView.addItemDecoration(new HeaderDecoration(adapter, new DecorationProviders.AdapterProvider(adapter),
                new DecorationProviders.DefaultProvider()));
        mListView.setAdapter(adapter);
        // Paired with the unregister(this) call in onDestroyView.
        de.greenrobot.event.EventBus.getDefault().register(this);
        inputBar = InputBar.attach(activity, this);
        inputBar.setOnPanelStateListener(this);
        // Starts the first page load; onViewCreated then also calls refresh().
        loadData(BaseFragment.LoadType.New);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Nulling the adapter makes the load and send callbacks skip their adapter updates after
        // the view is gone.
        adapter = null;
        ButterKnife.reset(this);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onDestroyView();
    }

    /**
     * Any RefreshEvent reloads the list from the first page.
     */
    public void onEvent(PlugCommentedFragment.RefreshEvent event) {
        loadData(BaseFragment.LoadType.Refresh);
    }

    public void onEvent(PlugCommentedFragment.ReplyEvent event) {
        // A null comment still overwrites position and offset, but it opens no input.
        replyTo = event.comment;
        replyPosition = event.position;
        savedOffset = event.offset;
        if (replyTo != null) {
            mCommentView.setVisibility(View.GONE);
            String username = replyTo.getAuthor().getUsername();
            // The hint shows a reply to the author's username, followed by a colon.
            inputBar.setHint(activity.getString(R.string.comment_reply, username) + ":");
            inputBar.show();
        }
    }

    public void onEvent(PlugCommentedFragment.EmptyListEvent event) {
        // Shows the empty layout only when no comments are loaded.
        if (items.size() <= 0)
            showEmptyState(true);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    /**
     * Posted after a comment is sent and on every load-state change outside a refresh.
     */
    public static class CommentChangedEvent {
    }

    public static class RefreshEvent {

    }

    public static class EmptyListEvent {

    }

    /**
     * Carries the comment to reply to, its adapter position, and the scroll offset that
     * onPanelStateChanged uses.
     */
    public static class ReplyEvent {
        private int offset;
        private Comment comment;
        private int position;

        public ReplyEvent(Comment comment, int position, int offset) {
            this.comment = comment;
            this.position = position;
            this.offset = offset;
        }
    }
}
