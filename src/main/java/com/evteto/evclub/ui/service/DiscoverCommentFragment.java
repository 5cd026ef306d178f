/*
 * Shows the comments for one Discover item, passed in the arguments under DISCOVER_KEY, together
 * with its list of like users. It lets the user post a comment, reply, delete their own comment
 * and toggle the like. onCreate reads the item, requests the like users and starts the first
 * comment load. The base list class then pages through comments through createRequest and
 * extractList, and extractList also updates the header count. Reply state lives in replyId,
 * replyTarget and replyPosition; CommentEvent, PositionEvent or onCommentAction set it, and
 * resetReplyTarget clears it after a successful post. Count changes go to other screens as
 * EventBus events, so the register in onCreate and the unregister in onDestroy must stay paired.
 */
package com.evteto.evclub.ui.service;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.evteto.evclub.R;
import com.evteto.evclub.api.ArticleApi;
import com.evteto.evclub.bean.Adorables;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Comment;
import com.evteto.evclub.bean.Discover;
import com.evteto.evclub.bean.Pager;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.me.LoginFragment;
import com.evteto.evclub.ui.ToastUtils;
import com.obvezo.api.ApiRequest;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.app.App;
import com.obvezo.input.EmojiPanel;
import com.obvezo.input.InputBar;
import com.obvezo.view.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DiscoverCommentFragment extends BaseListFragment<Comment.List, Comment>
        implements LoadMoreHolder.LoadMoreListener, EmojiPanel.OnPanelStateListener {

    /**
     * Argument key under which the Discover is stored as a Serializable; onCreate reads it back
     * with the same key.
     */
    public final static String DISCOVER_KEY = "discover";

    @InjectView(R.id.list)
    RecyclerView mList;

    @InjectView(R.id.applyBtn)
    View mApplyBtn;

    private DiscoverCommentAdapter adapter;
    private Discover discover;
    private InputBar inputBar;
    /**
     * Null means the next send is a top-level comment; otherwise it holds the id of the comment
     * being answered.
     */
    private String replyId = null;

    /**
     * When non-null, a successful send appends the new comment to this comment's children in place
     * instead of reloading the list.
     */
    private Comment replyTarget;
    private Pager pager;

    /**
     * Adapter position of the comment being replied to, including header rows; set only by
     * CommentEvent or PositionEvent.
     */
    private int replyPosition;
    /**
     * Used once by onPanelStateChanged to scroll the replied row into view, then reset to 0.
     */
    private int scrollOffset;

    /**
     * True while the input panel has the apply button hidden, so the scroll in onPanelStateChanged
     * runs once per opening of the panel.
     */
    private boolean applyHidden = false;

    /**
     * Always removes the comment from items; the adapter is only refreshed while the fragment is
     * active and the adapter exists.
     */
    private void removeComment(Comment comment) {
        items.remove(comment);
        if (isActive() && adapter != null) {
            adapter.setComments(items);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // With no Discover, the request falls back to an empty id.
        return CollectService.getComments(discover != null ? discover.getId() : "", page, pageSize, this);
    }

    @Override
    protected String getTitle() {
        return "评论";
    }

    @Override
    protected List<Comment> extractList(Comment.List data) {
        // Keeps the pager for later local count changes and hands the adapter the shared items
        // list; the new page is returned to the base class rather than added here.
        List<Comment> newComments = data.getComments();
        this.pager = data.getPager();
        showCommentCount(pager);
        adapter.setComments(items);
        return newComments;
    }

    private void showCommentCount(Pager pager) {
        EventBus.getDefault().post(new ActivitiesWebViewFragment.PagerEvent(pager));
        // Type 2 uses the news wording and any other type uses the activity wording; a null pager
        // shows a count of 0.
        if (discover != null && discover.getType() == 2) {
            mHeader.setTitle(getString(R.string.news_comment_count, (pager != null ? pager.getTotal() : 0)), null);
        } else {
            mHeader.setTitle(getString(R.string.activity_comment_count, (pager != null ? pager.getTotal() : 0)), null);
        }
    }

    private void sendComment(String content) {
        // An empty token counts as logged out, so the login screen opens and the typed content is
        // not sent.
        if (TextUtils.isEmpty(App.getInstance().getToken())) {
            LoginActivity.start(activity);
        } else {
            // Content that is only whitespace shows a tip and sends nothing.
            if (TextUtils.isEmpty(content.trim())) {
                ToastUtils.show(getContext(), R.string.empty_comment_tips);
                return;
            }

            // replyId is null for a top-level comment and holds the target's id for a reply,
            // following this fragment's reply state.
            ApiRequest apiRequest = ArticleApi.comment(discover.getId(), replyId, "2", content, new ApiRequest.ResponseListener<Comment.ResponseComment>() {
                @Override
                public void onError(VolleyError error) {
                    ToastUtils.showError(activity);
                }

                @Override
                public void onResponse(Response<Comment.ResponseComment> response) {
                    if (response.result.isSuccess()) {

                        Comment commentResult = response.result.getComment();
                        // A reply updates only the target row; a top-level comment reloads the
                        // list from the start instead.
                        if (replyTarget != null) {
                            int noLikesRow = 0;
                            if (discover.getAdorables() == null || discover.getAdorables().size() == 0) {
                                noLikesRow = 1;
                            }
                            // Maps the adapter position to the comment index by skipping header
                            // rows. There are 3 of them, or 2 when the adorables list is null or
                            // empty. Example: replyPosition 5 gives index 2, or index 3 with no
                            // adorables.
                            if (adapter.getComments().get(replyPosition - (3 - noLikesRow)).getChilComments() == null) {
                                // The first reply creates the child list with the new comment as
                                // its only entry.
                                ArrayList<Comment> newCommentList = new ArrayList<>();
                                newCommentList.add(commentResult);
                                adapter.getComments().get(replyPosition - (3 - noLikesRow)).setChilComments(newCommentList);
                            } else
                                adapter.getComments().get(replyPosition - (3 - noLikesRow)).getChilComments().add(commentResult);

                            adapter.notifyItemChanged(replyPosition);

                        } else {
                            loadData(BaseFragment.LoadType.Refresh);
                        }
                        // Totals are raised by one locally rather than refetched, then broadcast
                        // to the list screen and the web view.
                        pager.setTotal(pager.getTotal() + 1);
                        discover.setReplyNum(discover.getReplyNum() + 1);
                        EventBus.getDefault().post(new DiscoverFragment.DiscoverChangeEvent(discover));
                        EventBus.getDefault().post(new ActivitiesWebViewFragment.PagerEvent(pager));

                        // Clears the reply state so the next send is a top-level comment.
                        resetReplyTarget();
                    } else {
                        // Expired results show no toast; other failures show the server message.
                        if (!response.result.isExpire())
                            ToastUtils.show(getContext(), response.result.getMessage());
                    }
                    // Runs after both success and failure, but only while the view is still
                    // active.
                    if (isActive()) {
                        inputBar.setText("");
                        inputBar.hide();
                    }
                }
            });
            // Tagging with requestTag groups this request with the fragment's other requests.
            apiRequest.setTag(requestTag);
            RequestManager.getInstance().add(apiRequest);
        }
    }

    private void resetReplyTarget() {
        inputBar.setHint(activity.getString(R.string.comment_hint));
        replyId = null;
        replyTarget = null;
    }

    private void loadAdorables() {
        // Errors are ignored; on success the adapter gets the users and the total count from the
        // response pager.
        ApiRequest request = ArticleApi.adorables(discover.getId(), new ApiRequest.ResponseListener<Adorables>() {

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onResponse(Response<Adorables> response) {
                if (response.result.isSuccess() && isActive()) {
                    Adorables adorables = response.result;
                    if (adapter != null) {
                        adapter.setLikeUsers(adorables.getUsers(), adorables.getPager().getTotal());
                    }
                }
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    private void sortComments() {
        if (items != null) {
            // Duplicates are dropped through the HashSet, which depends on Comment's equals and
            // hashCode, and the original order is lost. The list is then sorted newest first:
            // created_at values 100 and 200 compare to 200 − 100 = 100, so 200 comes first.
            Set<Comment> noRepeatSet = new HashSet<>();
            noRepeatSet.addAll(items);
            items.clear();
            items.addAll(noRepeatSet);
            Collections.sort(items, new Comparator<Comment>() {
                @Override
                public int compare(final Comment comment1, final Comment comment2) {
                    return (int) (comment2.getCreated_at() - comment1.getCreated_at());
                }
            });
        }
    }

    /**
     * A null comment opens the input for a top-level comment. For the user's own comment,
     * delete deletes it and otherwise starts a reply. Anyone else's comment always starts a
     * reply.
     */
    public void onCommentAction(final Comment comment, boolean delete) {
        if (!App.getInstance().isLogin()) {//用户没有登录时的操作
            LoginActivity.start(activity);
        } else if (comment == null) {//点击评论输入框时的操作
            resetReplyTarget();
            inputBar.show();
        } else {
            if (App.getInstance().isLogin()) {
                // The comment is the user's own when the current user's id equals the author's id.
                if (App.getInstance().getCurrentUser().getId().equals(comment.getAuthor().getId())) {//如果是本人评论
                    if (delete) {//删除评论
                        // The dialog is passed to DialogHelper. On success the comment is removed
                        // locally, the reply count and pager total drop by one, and the header and
                        // web view are updated.
                        final LoadingDialog dialog = LoadingDialog.create(activity).setMessage(activity.getString(R.string.deleteing_message));
                        DialogHelper.deleteComment(activity, comment.getId(), dialog, new ApiRequest.ResponseListener<BaseBean>() {

                            @Override
                            public void onError(VolleyError error) {
                                dialog.dismiss();
                                ToastUtils.showError(activity);
                            }

                            @Override
                            public void onResponse(Response<BaseBean> response) {
                                if (response.result.isSuccess()) {
                                    removeComment(comment);
                                    discover.setReplyNum(discover.getReplyNum() - 1);
                                    adapter.notifyDataSetChanged();
                                    pager.setTotal(pager.getTotal() - 1);
                                    showCommentCount(pager);
                                    EventBus.getDefault().post(new ActivitiesWebViewFragment.PagerEvent(pager));

                                    dialog.showMessage(activity.getString(R.string.comment_delete_success));
                                } else {
                                    dialog.showMessage(activity.getString(R.string.comment_delete_fail));
                                }
                            }
                        });
                        // The reply state is cleared as soon as the delete is started, not when
                        // its response arrives.
                        replyId = null;
                        replyTarget = null;
                    } else {//回复评论
                        String name = comment.getAuthor().getUsername();
                        inputBar.setHint(activity.getString(R.string.comment_reply, name) + ":");
                        inputBar.setText("");
                        inputBar.show();
                        replyId = comment.getId();
                        replyTarget = comment;
                    }
                } else {//不是本人评论
                    String name = comment.getAuthor().getUsername();
                    inputBar.setHint(activity.getString(R.string.comment_reply, name) + ":");
                    inputBar.setText("");
                    inputBar.show();
                    replyId = comment.getId();
                    replyTarget = comment;
                }
            }
        }
    }

    @Override
    public void showEmptyState(boolean enabled) {
        // The empty state stays off whatever value is passed.
        super.showEmptyState(false);
    }

    @Override
    protected void onDataLoaded(List<Comment> newCommentList) {
        super.onDataLoaded(newCommentList);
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
            ((DiscoverCommentAdapter) mList.getAdapter()).setMoreStatus(isRefresh ? LoadMoreHolder.STATE_NO_MORE : footerState);
        }
    }

    @Override
    protected void onMoreDataLoaded(List<Comment> newMoreCommentList) {
        // Only pages loaded with "more" are deduplicated and re-sorted; the first page keeps
        // server order.
        super.onMoreDataLoaded(newMoreCommentList);
        sortComments();
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
    }

    public void onLikeClick() {
        if (App.getInstance().isLogin()) {
            toggleLike();
        } else {
            LoginFragment.openLoginIfNeeded(this, -1);
        }
    }

    /**
     * Calls unlike when the item is already liked and like otherwise. On success it posts
     * LikeEvent, updates the Discover with the current user, broadcasts the change and reloads the
     * like users. Errors are ignored.
     */
    public void toggleLike() {
        ApiRequest request;
        if (discover.isLike()) {
            request = ArticleApi.unlike(discover.getId(), "special", new ApiRequest.ResponseListener<BaseBean>() {
                @Override
                public void onError(VolleyError error) {

                }

                @Override
                public void onResponse(Response<BaseBean> response) {
                    if (response.result.isSuccess()) {
                        EventBus.getDefault().post(new ActivitiesWebViewFragment.LikeEvent(false));
                        discover.unlike(App.getInstance().getCurrentUser());
                        EventBus.getDefault().post(new DiscoverFragment.DiscoverChangeEvent(discover));
                        loadAdorables();
                    }
                }
            });
        } else {
            request = ArticleApi.like(discover.getId(), "special", new ApiRequest.ResponseListener<BaseBean>() {
                @Override
                public void onError(VolleyError error) {

                }

                @Override
                public void onResponse(Response<BaseBean> response) {
                    if (response.result.isSuccess()) {
                        EventBus.getDefault().post(new ActivitiesWebViewFragment.LikeEvent(true));
                        discover.like(App.getInstance().getCurrentUser());
                        EventBus.getDefault().post(new DiscoverFragment.DiscoverChangeEvent(discover));
                        loadAdorables();
                    }
                }
            });
        }
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The back button closes the hosting activity.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        // When logged in, a null comment makes onCommentAction open the input for a top-level
        // comment; the delete flag has no effect there.
        mApplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!App.getInstance().isLogin()) {
                    Navigator.start(activity, LoginFragment.class);
                } else {
                    onCommentAction(null, true);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for CommentEvent and PositionEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Read before either load, because both requests use the item's id.
        discover = (Discover) getArguments().getSerializable(DISCOVER_KEY);
        loadAdorables();
        loadData(BaseFragment.LoadType.New);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.discover_comment_list, container, false);
        ButterKnife.inject(this, rootView);


        // Sending a message hands the text to sendComment and hides the bar right away;
        // sendComment clears the text and hides the bar again when its response arrives.
        inputBar = InputBar.attach(activity, new EmojiPanel.OnSendListener() {

            @Override
            public void onSend(CharSequence text) {
                sendComment(text.toString());
                inputBar.hide();
            }
        });
        // Panel changes drive onPanelStateChanged, which hides or shows the apply button.
        inputBar.setOnPanelStateListener(this);

        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter gets this fragment as its callback and the same Discover used for the
        // requests.
        adapter = new DiscoverCommentAdapter(activity, this, discover);
        mList.setAdapter(adapter);

        mList.setOnScrollListener(new ListScrollListener());
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * State 1 hides the apply button. The first time after it was shown, the list also scrolls by
     * scrollOffset - top, and the offset is cleared. Example: an offset of 120 and top of 40 scroll
     * by 80 px. State 3 shows the button again.
     */
    @Override
    public void onPanelStateChanged(int state, int top) {
        switch (state) {
            case EmojiPanel.STATE_INPUT:
                mApplyBtn.setVisibility(View.GONE);
                if (!applyHidden) {
                    applyHidden = true;
                    int offset = scrollOffset - top;
                    mList.smoothScrollBy(0, offset);
                    scrollOffset = 0;
                }
                break;
            case EmojiPanel.STATE_HIDDEN:
                mApplyBtn.setVisibility(View.VISIBLE);
                if (applyHidden) {
                    applyHidden = false;

                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the target, its id, its adapter position and the scroll offset, then opens the input
     * with a "reply to name:" hint.
     */
    public void onEvent(CommentEvent event) {
        replyTarget = event.comment;
        replyId = replyTarget.getId();
        replyPosition = event.position;
        scrollOffset = event.scrollOffset;
        if (replyTarget != null) {
            String name = replyTarget.getAuthor().getUsername();
            inputBar.setHint(activity.getString(R.string.comment_reply, name) + ":");
            inputBar.show();
        }

    }

    /**
     * Updates only the position and offset; the reply target and hint stay as they were.
     */
    public void onEvent(PositionEvent event) {
        scrollOffset = event.scrollOffset;
        replyPosition = event.position;
    }

    /**
     * Carries the comment to reply to, its adapter position and a scroll offset; onEvent reads the
     * private fields directly because this is a nested class.
     */
    public static class CommentEvent {
        private Comment comment;
        private int position;
        private int scrollOffset;

        public CommentEvent(final Comment comment, int position, int scrollOffset) {
            this.comment = comment;
            this.position = position;
            this.scrollOffset = scrollOffset;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(final int position) {
            this.position = position;
        }

        public void setComment(final Comment comment) {
            this.comment = comment;
        }

        public Comment getComment() {
            return comment;
        }

        public void setScrollOffset(final int scrollOffset) {
            this.scrollOffset = scrollOffset;
        }

        public int getScrollOffset() {
            return scrollOffset;
        }
    }

    /**
     * The constructor takes the offset first and the position second.
     */
    public static class PositionEvent {
        private int scrollOffset;
        private int position;

        public PositionEvent(int offset, int position) {
            this.scrollOffset = offset;
            this.position = position;
        }
    }
}
