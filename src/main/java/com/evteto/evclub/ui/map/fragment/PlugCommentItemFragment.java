/*
 * Shows one plug comment with its paged child replies, and lets the user reply to it, like or
 * unlike it, and open a share and more menu. onCreateView takes the comment, plug and DynamicData
 * from the arguments, building a Comment from the DynamicData when none is passed. It then calls
 * loadPlug, whose response starts the first list load. Each page goes through createRequest and
 * extractList, and extractList swaps `comment` for the server's copy. The reply target arrives as
 * a ReplyEvent on EventBus, and the input bar sends through onSend to sendComment, which refreshes
 * the list on success. Likes and sent replies are also written back into the passed DynamicData
 * when there is one.
 */
package com.evteto.evclub.ui.map.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.ArticleApi;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Comment;
import com.evteto.evclub.bean.DynamicData;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.Type;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.adapter.PlugCommentItemAdapter;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.me.MessageTypeHelper;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.input.EmojiPanel;
import com.obvezo.input.InputBar;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.refresh.SwipeRefreshLayout;
import com.obvezo.widget.MoreMenuDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PlugCommentItemFragment extends BaseListFragment<Comment.CommentList, Comment> implements EmojiPanel.OnSendListener,
        EmojiPanel.OnPanelStateListener {
    /**
     * Injected by the generated ViewInjector, and null again after ButterKnife.reset in
     * onDestroyView.
     */
    @InjectView(R.id.list)
    RecyclerView mListView;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Set to null in onDestroyView, which is why the network callbacks check it before touching
     * the list.
     */
    private PlugCommentItemAdapter adapter;
    /**
     * Root comment on display. It comes from the arguments or is built from dynamicData, and each
     * loaded page replaces it. It can become null when the server sends none.
     */
    private Comment comment;
    private InputBar inputHelper;
    @InjectView(R.id.comment)
    EditText mCommentView;
    /**
     * Parent of the next reply. When it is null, sendComment posts under the root comment's id.
     * Touching the input or the list clears it, and so does a send response while the fragment is
     * active.
     */
    private Comment replyComment;

    /**
     * May be null when both comment and plug arrive as arguments. onCreateView dereferences it if
     * either of them is missing.
     */
    private DynamicData dynamicData;

    private Plug plug;

    private int replyPosition;

    /**
     * List offset carried by the last ReplyEvent. onPanelStateChanged uses it once, when the input
     * panel next opens.
     */
    private int scrollOffset;

    /**
     * Keeps each opening of the input panel to a single scroll. It is cleared when the panel
     * hides.
     */
    private boolean hasScrolled = false;

    /**
     * Share details are built on each click, so they reflect the plug and comment as they are at
     * that moment. For example, company "A", a type named "B" and quantity 4 give "A-B,共有4个充电桩 ".
     */
    private void setupMoreMenu(View v) {
        v.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareType = null;
                String shareName = null;
                if (plug != null) {
                    shareType = String.valueOf(plug.getPlugType());
                    shareName = plug.getCompany() + "-" + Type.getNameByType(activity, shareType) + ",共有" + plug.getQuantity()
                            + "个充电桩 ";
                }
                String imageUrl = null;
                // A null or empty picture list throws here, and imageUrl then stays null.
                try {
                    imageUrl = ImageUrls.getImageUrl(comment.getPictures().get(0).getFilename());
                } catch (Exception e) {
                    // no picture to share
                }
                MoreMenuDialog.MoreMenuListener listener = new MoreMenuDialog.MoreMenuListener() {

                    @Override
                    public void onBack() {
                        activity.onBackPressed();
                    }

                    @Override
                    public void onItemSelected(int position) {

                    }
                };
                MoreMenuDialog menuDialog = new MoreMenuDialog(activity, PlugCommentItemFragment.this, listener, 3);
                // Admin-and-author has to be tested first, or that case would fall into the
                // admin-only branch. A user who is neither keeps the mode given in the
                // constructor.
                if (App.getInstance().getCurrentUser() != null && App.getInstance().getCurrentUser().isAdmin() && App.getInstance().getCurrentUser().getId().equals(comment.getAuthor().getId())) {
                    menuDialog.setMode(4);
                } else if (App.getInstance().getCurrentUser() != null && App.getInstance().getCurrentUser().isAdmin()) {
                    menuDialog.setMode(1);
                } else if (App.getInstance().getCurrentUser() != null && App.getInstance().getCurrentUser().getId().equals(comment.getAuthor().getId())) {
                    menuDialog.setMode(2);
                }
                menuDialog.setComment(comment);
                // "2" when the comment has at least one picture and "1" otherwise. This is the
                // same test that decided imageUrl above.
                String with_pic = "1";
                if (comment.getPictures() != null && comment.getPictures().size() > 0) {
                    //有图片分享
                    with_pic = "2";
                }
                menuDialog.showShare(ImageUrls.shareUrl(comment.getId()), "7", imageUrl, shareName, comment.getContent(), comment.getId(), with_pic);
            }
        });
    }

    /**
     * Handles three cases. With no token the login screen opens. Empty text re-enables the input
     * and shows a toast. Otherwise the text is posted under replyComment, or under the root
     * comment when there is no reply target.
     */
    private void sendComment(final String text) {
        if (TextUtils.isEmpty(App.getInstance().getToken())) {
            LoginActivity.start(activity);
        } else if (TextUtils.isEmpty(text)) {
            mCommentView.setEnabled(true);
            mListView.setEnabled(true);
            ToastUtils.show(activity, R.string.message_can_not_be_null);
        } else {
            final LoadingDialog dialog = DialogHelper.showLoading(activity, activity.getString(R.string.send_message));
            ApiRequest apiRequest = PlugApi.addComment(plug.getId(), replyComment != null ? replyComment.getId() : comment.getId(), text,
                    new ApiRequest.ResponseListener<Comment.ResponseComment>() {
                        @Override
                        public void onError(VolleyError error) {
                            mCommentView.setEnabled(true);
                            mListView.setEnabled(true);
                            dialog.showMessage(activity.getString(R.string.send_message_fail));
                        }

                        @Override
                        public void onResponse(Response<Comment.ResponseComment> response) {
                            // On success the list reloads from page one, and the new reply is
                            // appended to the caller's DynamicData. An expired result shows no
                            // message.
                            if (response.result.isSuccess()) {
                                loadData(BaseFragment.LoadType.Refresh);
                                dialog.showMessage(activity.getString(R.string.send_message_success));
                                if (dynamicData!=null) {
                                    dynamicData.getComments().add(response.result.getComment());
                                }
                            } else if (!response.result.isExpire()) {
                                dialog.showMessage(response.result.getMessage());
                            }
                            // Views are only touched while the fragment is active. The input is
                            // then re-enabled and cleared, and the reply target goes back to the
                            // root comment.
                            if (isActive()) {
                                mCommentView.setEnabled(true);
                                mListView.setEnabled(true);
                                inputHelper.setText("");
                                replyComment = null;
                                inputHelper.setHint(activity.getString(R.string.comment_hint));
                            }
                        }
                    });
            apiRequest.setTag(requestTag);
            RequestManager.getInstance().add(apiRequest);
        }
    }

    /**
     * The icon follows getIsAdorables: 0 shows the normal icon, and any other value shows the
     * pressed one. The same value decides whether a click sends like or unlike.
     */
    private void bindLikeButton() {
        mLikeAdd.setImageResource(comment.getIsAdorables() == 0 ? R.drawable.dynamic_like_normal : R.drawable.dynamic_like_pressed);
        mLikeAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!App.getInstance().isLogin()) {
                    LoginActivity.start(activity);
                } else {
                    ApiRequest apiRequest;
                    if (comment.getIsAdorables() == 0) {
                        apiRequest = ArticleApi.like(comment.getId(), "plug_comment", new ApiRequest.ResponseListener<BaseBean>() {
                            @Override
                            public void onError(VolleyError error) {
                                ToastUtils.showError(activity);
                            }

                            @Override
                            public void onResponse(Response<BaseBean> response) {
                                if (response.result.isSuccess()) {
                                    // The comment is changed only after the server confirms. The
                                    // header row and icon are refreshed only while the adapter
                                    // exists. The counts are copied into dynamicData so the
                                    // caller's copy matches.
                                    comment.like(App.getInstance().getCurrentUser());
                                    if (adapter != null) {
                                        adapter.setComment(comment);
                                        mLikeAdd.setImageResource(comment.getIsAdorables() == 0 ? R.drawable.dynamic_like_normal : R.drawable.dynamic_like_pressed);
                                    }
                                    if (dynamicData != null) {
                                        dynamicData.setNumOfAdorables(comment.getNumOfAdorables());
                                        dynamicData.setAdorables(comment.getAdorables());
                                        dynamicData.setIsAdorables(comment.getIsAdorables());
                                    }
                                } else {
                                    ToastUtils.show(activity, response.result.getMessage());
                                }
                            }
                        });
                    } else {
                        apiRequest = ArticleApi.unlike(comment.getId(), "plug_comment", new ApiRequest.ResponseListener<BaseBean>() {
                            @Override
                            public void onError(VolleyError error) {
                                ToastUtils.showError(activity);
                            }

                            @Override
                            public void onResponse(Response<BaseBean> response) {
                                if (response.result.isSuccess()) {
                                    // Mirrors the like branch in reverse: the current user is
                                    // removed and the same views and dynamicData fields are
                                    // synced.
                                    comment.unlike(App.getInstance().getCurrentUser());
                                    if (adapter != null) {
                                        adapter.setComment(comment);
                                        mLikeAdd.setImageResource(comment.getIsAdorables() == 0 ? R.drawable.dynamic_like_normal : R.drawable.dynamic_like_pressed);
                                    }
                                    if (dynamicData != null) {
                                        dynamicData.setNumOfAdorables(comment.getNumOfAdorables());
                                        dynamicData.setAdorables(comment.getAdorables());
                                        dynamicData.setIsAdorables(comment.getIsAdorables());
                                    }
                                } else {
                                    ToastUtils.show(activity, response.result.getMessage());
                                }
                            }
                        });
                    }
                    RequestManager.getInstance().add(apiRequest);
                }
            }
        });
    }

    /**
     * Fetches the plug's current details before the list loads. The first list load is started
     * from onResponse, whether or not the result succeeds.
     */
    private void loadPlug() {
        ApiRequest apiRequest = PlugApi.getPlug(plug.getId(), new ApiRequest.ResponseListener<Plug.One>() {
            @Override
            public void onError(VolleyError error) {
                // On a network error the plug is rebuilt from the local database. The list shows
                // the child comments already held, or only the header row when there are none, and
                // no list load is started.
                mHeader.hideProgress();
                // update plug from local data
                Plug plugById = DaoHelper.Instance(activity).getDaoSession().getPlugDao().getPlugById(plug.getId());
                plug.update(plugById);
                if (adapter != null) {
                    adapter.setPlug(plug);
                    if (comment.getChilComments() == null) {
                        adapter.notifyItemChanged(0);
                    } else {
                        adapter.setItems(comment.getChilComments());
                    }
                }
                showEmptyState(!hasData());
            }

            @Override
            public void onResponse(Response<Plug.One> response) {
                if (response.result.isSuccess()) {
                    // The update is ignored if the response is for a different plug than the one
                    // displayed. The local `plug` shadows the field, so the field is reached
                    // through PlugCommentItemFragment.this.
                    if (plug != null && plug.getId().equals(response.result.getPlug().getId())) {
                        Plug plug = response.result.getPlug();
                        PlugCommentItemFragment.this.plug.updatePlug(plug);
                        if (adapter != null) {
                            adapter.setPlug(PlugCommentItemFragment.this.plug);
                            adapter.notifyItemChanged(0);
                        }
                    }
                } else {
                    ToastUtils.show(activity, response.result.getMessage());
                }
                loadData(BaseFragment.LoadType.New);
            }
        });
        apiRequest.setTag(requestTag);
        RequestManager.getInstance().add(apiRequest);
    }

    @Override
    protected ApiRequest createRequest(int page, int rows) {
        // Returns null when there is no comment to page. The fragment itself is passed in as the
        // response listener.
        return (comment == null) ? null : PlugApi.getChildComments(comment.getId(), page, rows, this);
    }

    @Override
    protected String getTitle() {
        return "PlugCommentItemFragment";
    }

    @Override
    protected List<Comment> extractList(Comment.CommentList data) {
        // The server's copy replaces the current comment on every load. onLoadStateChanged treats a
        // null one as a deleted comment.
        comment = data.getComment();
        return data.getChilComments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_plug_comment_item, null);
        ButterKnife.inject(this, rootView);
        // Registering here delivers the onEvent methods below, and onDestroyView unregisters.
        EventBus.getDefault().register(this);
        // ADJUST_RESIZE shrinks the window for the keyboard so the input bar stays visible.
        // onDestroyView puts ADJUST_PAN back.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dynamicData = (DynamicData) getArguments().getSerializable("dynamicdata");
        comment = (Comment) getArguments().getSerializable("comment");
        plug = (Plug) getArguments().getSerializable("plug");


        // With no comment argument, the root comment is copied field by field from dynamicData,
        // including its replies and like state. dynamicData must therefore be present.
        if (comment == null) {
            comment = new Comment();
            comment.setId(dynamicData.getId());
            comment.setAuthor(dynamicData.getAuthor());
            comment.setBanned(dynamicData.getBanned());

            comment.setChilComments(dynamicData.getComments());
            comment.setChilCommentCnt(dynamicData.getNumOfComments());

            comment.setContent(dynamicData.getContent());
            comment.setCreated_at(dynamicData.getCreated_at());
            comment.setPictures(dynamicData.getPictures());

            comment.setAdorables(dynamicData.getAdorables());
            comment.setIsAdorables(dynamicData.getIsAdorables());
            comment.setNumOfAdorables(dynamicData.getNumOfAdorables());
            comment.setScore(dynamicData.getScore());
        }

        if (plug == null) {
            plug = dynamicData.getPlug();
        }

        mListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter shares the base class's items list, and its load-more row calls the base
        // paging method.
        adapter = new PlugCommentItemAdapter(activity, this, items, new LoadMoreHolder.LoadMoreListener() {
            @Override
            public boolean loadMore() {
                return PlugCommentItemFragment.this.loadMore();
            }
        }, dynamicData);

        mListView.setAdapter(adapter);
        inputHelper = InputBar.attach(activity, this);
        inputHelper.setOnPanelStateListener(this);
        // Must run after the adapter exists, because both of loadPlug's callbacks update it.
        loadPlug();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so any callback that arrives later skips its adapter updates.
        adapter = null;
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
        //恢复输入法
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onDestroyView();
    }

    /**
     * Input and list are disabled while a send is in progress. sendComment re-enables them on
     * empty text, on error and on a response. Trimming makes whitespace-only text count as empty.
     */
    @Override
    public void onSend(CharSequence text) {
        mCommentView.clearFocus();
        inputHelper.hide();
        mCommentView.setEnabled(false);
        mListView.setEnabled(false);
        sendComment(text.toString().trim());
    }

    public void setReplyHint(String replyHint) {
        // Guarded because the injected view is null once the fragment's views are reset.
        if (mCommentView != null) {
            mCommentView.setHint("回复" + replyHint + ":");
        }
    }

    @Override
    protected void onDataLoaded(List<Comment> list) {
        super.onDataLoaded(list);
        if (adapter != null) {
            // Called after the base has filled items, so the adapter redraws the new rows.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onLoadStateChanged(boolean loading, int footerState) {
        super.onLoadStateChanged(loading, footerState);
        if (isActive()) {
            int state = footerState;
            // While refreshing, the title bar shows progress and load state 0 is used.
            if (isRefresh) {
                mHeader.showProgress();
                state = LoadMoreHolder.STATE_NO_MORE;
            } else {
                mHeader.hideProgress();
                // A null comment at the end of a load means the server sent none. The dialog's
                // callback then finishes the activity.
                if (comment == null) {
                    LoadingDialog.create(activity).showLoading().showMessage("该评论已被删除！", new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    });
                }
                // Pushes the latest server copy of the root comment into the header row.
                adapter.setComment(comment);
            }
            mRefreshLayout.setRefreshing(isRefresh);
            adapter.setLoadState(state);
        }
    }

    @Override
    public void onPanelStateChanged(int state, int height) {
        switch (state) {
            case EmojiPanel.STATE_INPUT:
                // This runs only on the first input state after a ReplyEvent that had a nonzero
                // offset. The list scrolls by offset minus panel height: an offset of 900 with a
                // 600-pixel panel scrolls 300. The offset is then zeroed, so a later input state
                // does not scroll again.
                if (!hasScrolled && scrollOffset != 0) {
                    hasScrolled = true;
                    mListView.smoothScrollBy(0, scrollOffset - height);
                    scrollOffset = 0;
                }
                break;
            case EmojiPanel.STATE_HIDDEN:
                if (hasScrolled) {
                    hasScrolled = false;
                }
                break;
        }
    }

    @Override
    protected void onMoreDataLoaded(List<Comment> list) {
        super.onMoreDataLoaded(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The message-type state is cleared only when "from" equals "from_mian".
        if (getArguments().containsKey("from") && "from_mian".equals(getArguments().getString("from"))) {
            MessageTypeHelper.clear(activity);
        }
    }

    /**
     * greenrobot EventBus calls each onEvent method that matches the posted event's class. This
     * one reloads from the first page.
     */
    public void onEvent(RefreshEvent event) {
        loadData(BaseFragment.LoadType.Refresh);
    }

    public void onEvent(HotEvent event) {
        comment.setTimelineHot(event.hot);
    }

    public void onEvent(HideEvent event) {
        comment.setTimelineHide(event.hidden);
    }

    /**
     * Saves the reply target and its scroll offset. When the target is not null, the input bar
     * gets a hint naming the author and opens, and onPanelStateChanged then scrolls.
     */
    public void onEvent(ReplyEvent event) {
        replyComment = event.comment;
        replyPosition = event.position;
        scrollOffset = event.offset;
        if (replyComment != null) {
            String userName = replyComment.getAuthor().getUsername();
            inputHelper.setHint(activity.getString(R.string.comment_reply, userName) + ":");
            inputHelper.show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mHeader.setTitle("评论详情", null);

        final View moreMenu = activity.getLayoutInflater().inflate(R.layout.header_share_more_menu, null, false);
        // The more menu takes up exactly one header share width.
        mHeader.setRightView(moreMenu, (int) this.getResources().getDimension(R.dimen.header_share_width) * 1,
                null);
        setupMoreMenu(moreMenu);

        mCommentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger lift resets the reply target to the root comment and opens the
                // input. Returning false lets the EditText still handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    replyComment = null;
                    mCommentView.clearFocus();
                    inputHelper.setHint(activity.getString(R.string.comment_hint));
                    inputHelper.show();
                }
                return false;
            }
        });

        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list drops the reply target and hides the input. Returning
                // false keeps scrolling working.
                replyComment = null;
                inputHelper.setHint(activity.getString(R.string.comment_hint));
                mCommentView.clearFocus();
                inputHelper.hide();
                return false;
            }
        });

        mListView.setOnScrollListener(new ListScrollListener());

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is skipped while there is no comment, since createRequest would have
                // nothing to page.
                if (PlugCommentItemFragment.this.comment != null) {
                    loadData(BaseFragment.LoadType.Refresh);
                }
            }

            @Override
            public void onPull(float progress) {
                mHeader.setTriggerProgress(progress);
            }
        });

        // Called last, because it reads mLikeAdd, which is injected, and `comment`, which
        // onCreateView sets.
        bindLikeButton();
    }

    /**
     * Posted on EventBus to pick a reply target. The outer class reads the private fields
     * directly, which a nested class allows.
     */
    public static class ReplyEvent {
        private Comment comment;
        private int position;
        private int offset;

        public ReplyEvent(Comment comment, int position, int offset) {
            this.comment = comment;
            this.position = position;
            this.offset = offset;
        }
    }

    /**
     * Its value is stored on the root comment via setTimelineHide.
     */
    public static class HideEvent {
        private int hidden;

        public HideEvent(int hidden) {
            this.hidden = hidden;
        }
    }

    /**
     * Its value is stored on the root comment via setTimelineHot.
     */
    public static class HotEvent {
        private int hot;

        public HotEvent(int hot) {
            this.hot = hot;
        }
    }

    /**
     * Carries no data; posting it reloads the list from the first page.
     */
    public static class RefreshEvent {
    }

    @InjectView(R.id.input_layout)
    LinearLayout mInputLayout;

    @InjectView(R.id.like_add)
    ImageView mLikeAdd;
}
