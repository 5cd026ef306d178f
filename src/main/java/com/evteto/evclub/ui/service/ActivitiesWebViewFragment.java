/*
 * Shows one discover item as a web page above a comment list in a PairScrollView, with favorite,
 * like, share, comment, reply and sign-up actions. onCreate turns a passed Discover into
 * discoverId, so onViewCreated loads whenever either argument is set: handleResponse stores the
 * fetched item, then runs loadComments and setupDiscover, which marks it read and calls
 * bindHeaderViews to build the header menu, web view, adapter and apply button. The handlers share
 * discover, comments, pager and adapter; the reply fields are set by onCommentAction or EventBus
 * events and read by sendComment and onPanelStateChanged. Page calls such as login and contactInfo
 * open screens whose results onActivityResult hands to mWebView.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.ArticleApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.bean.Comment;
import com.evteto.evclub.bean.Discover;
import com.evteto.evclub.bean.Pager;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.activity.LogoutTipsActivity;
import com.evteto.evclub.ui.dynamic.DynamicContentHelper;
import com.evteto.evclub.ui.fragment.BaseListFragment2;
import com.evteto.evclub.ui.fragment.BaseWebView;
import com.evteto.evclub.ui.me.ContactWayFragment;
import com.evteto.evclub.ui.me.LoginFragment;
import com.evteto.evclub.ui.me.MessageTypeHelper;
import com.obvezo.BackgroundTask;
import com.obvezo.BackgroundTasks;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.common.ShareDialog;
import com.obvezo.input.EmojiPanel;
import com.obvezo.input.InputBar;
import com.obvezo.mediapicker.Resource;
import com.obvezo.utils.Logger;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.pair.PairScrollView;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * handleResponse expects either a VolleyError or a Response whose result is a Discover.One, the
 * type this list fragment is parameterized with.
 */
public class ActivitiesWebViewFragment extends BaseListFragment2<Discover.One> implements View.OnClickListener, BaseWebView.WebViewListener, EmojiPanel.OnPanelStateListener, EmojiPanel.OnSendListener {

    /**
     * Request codes read in onActivityResult: after login the page receives the token through
     * signTopic, and after the contact form the page's applyTopic runs.
     */
    public static final int REQUEST_LOGIN = 111;

    public static final int REQUEST_CONTACT = 112;

    /**
     * A result under this code reloads the item through refresh.
     */
    public static final int REQUEST_REFRESH = 113;

    /**
     * Filled by bindHeaderViews with at most the first five non-null cars of the item.
     */
    private ArrayList<CarBrand> supportCars = new ArrayList<>();

    @InjectView(R.id.input_layout)
    View mInputText;

    @InjectView(R.id.list)
    RecyclerView mList;

    @InjectView(R.id.root)
    public PairScrollView mRoot;

    @InjectView(R.id.webview)
    BaseWebView mWebView;

    @InjectView(R.id.image_top)
    ImageView mImgToTop;

    /**
     * Bound in bindHeaderViews for items that are not deleted; updateFavoriteState dereferences
     * it, so that method must not run earlier.
     */
    private ImageView collectIcon;

    /**
     * Stays null until bindHeaderViews runs, which updateCommentCount checks for.
     */
    private TextView commentCountText;

    /**
     * Attached in onCreateView and set to null in onDestroyView; sendComment's callback only
     * touches it while isActive holds.
     */
    private InputBar inputHelper;

    private String replyId;// 回复的评论，如果为null，则为针对帖子评论

    private Comment replyComment;// 回复的评论

    private View commentCountLayout;

    /**
     * Adapter position of the comment being replied to, from CommentSelectEvent or PositionEvent;
     * sendComment converts it to an index into the adapter's comments.
     */
    private int replyPosition;

    /**
     * Offset from the last selection or position event. It is used once in onPanelStateChanged and
     * then reset to 0.
     */
    private int scrollOffset;

    /**
     * Paging data from loadComments; its total is the count shown in the header, raised by one
     * after a sent comment and lowered by one after a delete.
     */
    private Pager pager;

    public static final String DISCOVER_KEY = "discover";
    public static final String TAG_KEY = "tag";
    public static final String ID_KEY = "id";
    public static final String SHOW_HEADER_KEY = "showheader";
    public static final String TURN_COMMENT_KEY = "turn_comment"; //是否转到评论区
    /**
     * Static, so newInstance sets it for every instance and a later call replaces it;
     * onActivityResult passes it on when publishing camera or gallery images.
     */
    private static String sourceTag;
    private Discover discover;
    private String discoverId;
    private DiscoverDetailAdapter adapter;
    private List<Comment> comments;
    private LoadingDialog loadingDialog;
    /**
     * True when the item's outLink is 1: the comment list is then hidden and tapping the comment
     * count opens DiscoverCommentFragment instead of scrolling.
     */
    private boolean outLink;
    /**
     * Read from TURN_COMMENT_KEY; when true onPageFinished scrolls to the comments.
     */
    private boolean turnComment;

    /**
     * Puts the input bar back to commenting on the item itself; it needs inputHelper, so it works
     * only while the view exists.
     */
    private void clearReplyState() {
        // 切换到评论状态
        inputHelper.setHint(activity.getString(R.string.comment_hint));
        replyId = null;
        replyComment = null;
    }


    /**
     * The tag goes into the static sourceTag rather than the arguments, and the item is stored
     * serialized; onCreate later takes discoverId from it.
     */
    public static ActivitiesWebViewFragment newInstance(String tag, Discover discover, boolean showHeader) {
        ActivitiesWebViewFragment fragment = new ActivitiesWebViewFragment();
        Bundle args = new Bundle();
        sourceTag = tag;
        args.putSerializable(DISCOVER_KEY, discover);
        args.putBoolean(SHOW_HEADER_KEY, showHeader);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes only the id, so onViewCreated fetches the item; sourceTag is left as it was.
     */
    public static ActivitiesWebViewFragment newInstanceWithId(String discoverId, boolean showHeader) {
        ActivitiesWebViewFragment fragment = new ActivitiesWebViewFragment();
        Bundle args = new Bundle();
        args.putString(ID_KEY, discoverId);
        args.putBoolean(SHOW_HEADER_KEY, showHeader);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes the bitmap as JPEG at quality 80 and returns a Resource with its size and path. The
     * result is null when bitmap is null or writing throws, the error being logged, and a non-null
     * bitmap is recycled in every case, so callers must not draw it afterwards.
     */
    private Resource saveBitmap(Bitmap bitmap, String filePath) throws FileNotFoundException {
        Resource resultResource = null;
        if (bitmap != null) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(filePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                resultResource = new Resource();
                resultResource.setWidth(bitmap.getWidth());
                resultResource.setHeight(bitmap.getHeight());
                resultResource.setFilename(filePath);
                resultResource.setFilePath(filePath);
            } catch (Exception e) {
                Logger.error(e);
            } finally {
                KeyboardUtils.closeQuietly(fileOutputStream);
                bitmap.recycle();
            }
        }
        return resultResource;
    }

    public static class RefreshEvent {
    }

    /**
     * Carries paging data to onEvent(PagerEvent), which updates the count text from it.
     */
    public static class PagerEvent {
        private Pager pager;

        public PagerEvent(Pager pager) {
            this.pager = pager;
        }

    }

    public static class LikeEvent {
        public boolean liked;

        public LikeEvent(boolean liked) {
            this.liked = liked;
        }

    }

    /**
     * Carries the tapped comment, its adapter position and a scroll offset to
     * onEvent(CommentSelectEvent).
     */
    public static class CommentSelectEvent {
        private Comment comment;
        private int position;
        private int offset;

        public CommentSelectEvent(Comment comment, int position, int offset) {
            this.comment = comment;
            this.position = position;
            this.offset = offset;
        }

    }

    /**
     * The value posted here is 1 after a comment is sent, 2 after one is deleted and 3 after a
     * like changes.
     */
    public static class CommentCountEvent {
        private int count;

        public CommentCountEvent(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Updates replyPosition and scrollOffset without changing the reply target or opening the
     * input bar.
     */
    public static class PositionEvent {

        private int offset;

        private int position;

        public PositionEvent(int offset, int position) {
            this.offset = offset;
            this.position = position;
        }

    }

    /**
     * Needs comments to be loaded already, since it adds before sortComments' null check;
     * afterwards the list is deduplicated and newest first.
     */
    private void addComment(Comment response) {
        comments.add(response);
        discover.setReplyNum(discover.getReplyNum() + 1);
        sortComments();
        if (isActive() && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Shows the pager's total, or the list size when pager is null; a PagerEvent whose total is 12
     * shows 12. The adapter always gets the pager field, not the argument.
     */
    private void updateCommentCount(Pager pager) {
        if (commentCountText != null) {
            commentCountText.setText(pager != null ? pager.getTotal() + "" : comments.size() + "");
        }
        if (adapter != null) {
            adapter.setPager(this.pager);
        }
    }

    /**
     * Removes by equals and redraws; the counts are left to the caller.
     */
    private void removeComment(Comment comment) {
        comments.remove(comment);
        if (isActive() && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copying through a HashSet drops comments that are equal by Comment's equals and hashCode and
     * loses their order, so the sort that follows sets it again. The comparator returns b minus a
     * on created_at: with o1 created at 100 and o2 at 250 it returns 150, so o1 sorts after o2 and
     * the newer comment comes first.
     */
    private void sortComments() {
        if (comments != null) {
            Set<Comment> set = new HashSet<Comment>();
            set.addAll(comments);
            comments.clear();
            comments.addAll(set);
            Collections.sort(comments, new Comparator() {

                @Override
                public int compare(Object o1, Object o2) {
                    Comment a = (Comment) o1;
                    Comment b = (Comment) o2;
                    return (int) (b.getCreated_at() - a.getCreated_at());
                }
            });
        }

    }

    /**
     * Marks the topic read on the server; both outcomes are ignored, and the request carries
     * requestTag like the others here.
     */
    private void markAsRead(String topicId) {
        ApiRequest request = CollectService.markRead(topicId, new ApiRequest.ResponseListener<String>() {
            @Override
            public void onError(VolleyError error) {
                // do nothing
            }

            @Override
            public void onResponse(Response<String> response) {
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    /**
     * Opens the login screen when there is no token and shows a toast for blank text. Otherwise it
     * posts the comment with replyId, and on success attaches it under the replied comment or puts
     * it at the top, scrolls to the bottom, posts events and clears the reply state.
     */
    private void sendComment(String comment) {
        if (TextUtils.isEmpty(App.getInstance().getToken())) {
            LoginActivity.start(activity);
        } else {
            if (TextUtils.isEmpty(comment.trim())) {
                ToastUtils.show(activity, R.string.empty_comment_tips);
            } else {

                final LoadingDialog dialog = LoadingDialog.create(activity)
                        .setMessage(R.string.sending);

                ApiRequest request = ArticleApi.comment(discover.getId(), replyId, "2", comment,
                        new ApiRequest.ResponseListener<Comment.ResponseComment>() {
                            @Override
                            public void onError(VolleyError error) {
                                dialog.showMessage(getString(R.string.send_fail));
                            }

                            @Override
                            public void onResponse(Response<Comment.ResponseComment> response) {
                                if (response.result.isSuccess()) {
                                    dialog.showMessage(getString(R.string.send_message_success));
                                    final Comment comment = response.result.getComment();
                                    if (replyComment != null) {
                                        int noLikesRow = 0;
                                        // noLikesRow becomes 1 when adorables is null or empty, as
                                        // the adapter then has no likes row.
                                        if (discover.getAdorables() == null || discover.getAdorables().size() == 0)
                                            noLikesRow = 1;
                                        ArrayList<Comment> chilComments;
                                        // Turns the adapter position into an item index. The
                                        // offset is 3 when noLikesRow is 0 and 2 when it is 1, so
                                        // replyPosition 7 means item 4 or item 5.
                                        if (adapter.getComments().get(replyPosition - (3 - noLikesRow)).getChilComments() == null) {
                                            chilComments = new ArrayList<>();
                                            chilComments.add(comment);
                                            adapter.getComments().get(replyPosition - (3 - noLikesRow)).setChilComments(chilComments);
                                        } else {
                                            adapter.getComments().get(replyPosition - (3 - noLikesRow)).getChilComments().add(comment);
                                        }
                                        // Redraws by adapter position, so the raw replyPosition is
                                        // used here rather than the item index.
                                        adapter.notifyItemChanged(replyPosition);
                                    } else {
                                        if (comments != null) {
                                            // Index 0 keeps the newest-first order that
                                            // sortComments uses; the adapter is given the whole
                                            // list again.
                                            comments.add(0, comment);
                                            adapter.setComments(comments);
                                            if (pager != null) {
                                                // Without a pager the count text is not updated
                                                // here.
                                                pager.setTotal(pager.getTotal() + 1);
                                                updateCommentCount(pager);
                                            }
                                        }
                                    }

                                    if (mRoot != null)
                                        mRoot.scrollToBottom();
                                    EventBus.getDefault().post(new CommentCountEvent(1));
                                    EventBus.getDefault().post(new DiscoverFragment.DiscoverChangeEvent(discover));
                                    // Runs only on success, so after a failure the reply target
                                    // stays and a resend goes to the same comment.
                                    clearReplyState();

                                } else if (!response.result.isExpire()) {
                                    dialog.showMessage(getString(R.string.send_fail));
                                }


                                // The input bar is cleared and hidden whatever the result, but
                                // only while isActive holds.
                                if (isActive()) {
                                    inputHelper.setText("");
                                    inputHelper.hide();
                                }
                            }
                        }
                );

                request.setTag(requestTag);
                RequestManager.getInstance().add(request);
            }
        }
    }

    /**
     * Loads the image at imageUri through BackgroundTasks, saves it as a timestamped JPEG and
     * hands the file path to the page. Failures show the get_image_failed toast.
     */
    public void downloadPhoto(final String imageUri) {
        Response.Listener<Bitmap> listener = new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // createImageFile shows its own toast and returns null when storage is not
                // mounted; nothing else happens then.
                File photo = createImageFile();
                if (photo != null) {

                    try {
                        // A null Resource from saveBitmap makes getFilePath throw here, and the
                        // catch turns that into the same toast as a load error.
                        Resource resource = saveBitmap(response, photo.getAbsolutePath());
                        mWebView.setPhoto(resource.getFilePath());
                    } catch (Throwable e) {
                        ToastUtils.show(activity, R.string.get_image_failed);
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.show(activity, R.string.get_image_failed);
            }
        };
        BackgroundTask request = new BackgroundTask(listener,
                errorListener) {

            @Override
            public Object doInBackground() {
                return decodeBitmap();
            }

            protected Bitmap decodeBitmap() {
                try {
                    // Limited to imageWidth by imageHeight, both 1024; any failure is rethrown
                    // unchecked.
                    return ImageLoader.getInstance().load(imageUri).resize(imageWidth, imageHeight).centerInside().skipMemoryCache().get();
                } catch (Throwable e) {
                    throw new RuntimeException(e);
                }
            }
        };
        BackgroundTasks.getInstance().execute(request);
    }

    /**
     * Only a non-deleted item (del 0) sets outLink, is marked read on the server and locally, and
     * is broadcast as changed; bindHeaderViews runs for deleted ones too, to show the empty
     * layout. outLink must be set before bindHeaderViews because the adapter and the list
     * visibility use it.
     */
    private void setupDiscover() {
        if (discover != null) {
            if (discover.getDel() == 0) {
                outLink = discover.getOutLink() == 1;
                // 自动标记为已读
                markAsRead(discover.getId());
                discover.setRead(1);
                EventBus.getDefault().post(new DiscoverFragment.DiscoverChangeEvent(discover));
            }
            bindHeaderViews();
        }
    }

    /**
     * Both outcomes dismiss the loading dialog that createRequest showed. handleResponse starts
     * this before setupDiscover builds the adapter, and the adapter is only fed if it exists when
     * the response arrives.
     */
    private void loadComments() {
        ApiRequest request = CollectService.getComments(discover != null ? discover.getId() : discoverId, 1, Integer.MAX_VALUE,
                new ApiRequest.ResponseListener<Comment.List>() {
                    @Override
                    public void onError(VolleyError error) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        showError();
                    }

                    @Override
                    public void onResponse(Response<Comment.List> response) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (response.result.isSuccess()) {
                            Comment.List commentList = response.result;
                            // The loaded list replaces comments outright; sent comments are later
                            // added to this same list.
                            comments = commentList.getComments();
                            pager = commentList.getPager();
                            if (isActive() && adapter != null) {
                                adapter.setComments(comments);
                                updateCommentCount(pager);
                            }
                        } else {
                            showError();
                        }
                    }
                }
        );
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    /**
     * Prefers the share title, description and link the page provides and falls back to the item's
     * subject, summary and url; the icon has no fallback. Toggling favorite from the dialog needs
     * login, as in onClick.
     */
    private void share() {

        ShareDialog.ShareListener shareListener = new ShareDialog.ShareListener() {
            @Override
            public void onCollectChanged(int pos) {
                if (App.getInstance().isLogin()) {
                    toggleFavorite();
                } else {
                    LoginFragment.openLoginIfNeeded(ActivitiesWebViewFragment.this, -1);
                }
            }

            @Override
            public void onCancel() {
            }
        };
        ShareDialog shareDialog = new ShareDialog(activity, this, shareListener, 3);

        // for share
        String icon = mWebView.getShareImgUrl();
        String title = mWebView.getShareTitle();
        if (title == null) {
            title = discover.getSubject();
        }
        String content = mWebView.getShareDesc();
        if (content == null) {
            content = discover.getSummary();
        }
        String shareLink = mWebView.getShareLink();
        if (shareLink == null) {
            shareLink = discover.getUrl();
        }
        shareDialog.setFavorite(discover.isFavorite());
        shareDialog.show(shareLink, "5", icon, title, content, discover.getId(), "0");

    }

    /**
     * Chooses unfavorite or favorite from the current flag. On success it flips discover's flag,
     * posts DiscoverRefreshEvent, redraws the icon while active and shows a message; a failed
     * result shows a toast and a network error the generic error.
     */
    private void toggleFavorite() {

        ApiRequest request;
        if (discover.isFavorite()) {
            request = CollectService.unfavorite(discover.getId(), new ApiRequest.ResponseListener<BaseBean>() {
                @Override
                public void onError(VolleyError error) {
                    ToastUtils.showError(activity);
                }

                @Override
                public void onResponse(Response<BaseBean> response) {
                    if (response.result.isSuccess()) {
                        discover.setFavorite(0);
                        EventBus.getDefault().post(new DiscoverFragment.DiscoverRefreshEvent(discover));
                        if (isActive()) {
                            updateFavoriteState();
                        }
                        DialogHelper.showMessage(activity, activity.getString(R.string.cancel_favorite));

                    } else {
                        ToastUtils.show(activity, "收藏失败");
                    }
                }
            }
            );
        } else {
            request = CollectService.favorite(discover.getId(), new ApiRequest.ResponseListener<BaseBean>() {
                @Override
                public void onError(VolleyError error) {
                    ToastUtils.showError(activity);
                }

                @Override
                public void onResponse(Response<BaseBean> response) {
                    if (response.result.isSuccess()) {
                        discover.setFavorite(1);
                        EventBus.getDefault().post(new DiscoverFragment.DiscoverRefreshEvent(discover));
                        if (isActive()) {
                            updateFavoriteState();
                        }
                        DialogHelper.showMessage(activity, activity.getString(R.string.favorited));
                    } else {
                        ToastUtils.show(activity, "收藏失败");
                    }
                }
            }
            );
        }
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    /**
     * 更新收藏按钮
     */
    private void updateFavoriteState() {
        // Selected only when logged in and the item is a favorite; collectIcon must already be
        // bound.
        collectIcon.setSelected(App.getInstance().isLogin() && discover.isFavorite());
    }

    /**
     * The loading dialog is built once and shown on every load, refresh included; cancelling it
     * finishes the whole activity. The id comes from discover when present, else from discoverId.
     */
    @Override
    protected ApiRequest createRequest(LoadType type) {
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.createLoadingDialog(activity);
            loadingDialog.setCancelable(true);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    activity.finish();
                }
            });
        }
        loadingDialog.show();
        return CollectService.getDiscover(discover != null ? discover.getId() : discoverId, this);
    }

    @Override
    protected String getTitle() {
        return "ActivitiesWebViewFragment";
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * Shows progress as a fraction, so 45 becomes 0.45; 100 resets the bar to 0 once loading ends.
     */
    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (isActive()) {
            if (progress == 100) {
                mHeader.setProgress(0.0F);
            } else {
                mHeader.setProgress(progress / 100f);
            }

        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // With turnComment set, every finished page scrolls down to the comments.
        if(turnComment) {
            mRoot.scrollToBottom();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    /**
     * Requires login. A null comment starts a new comment on the item; a comment by the current
     * user is deleted when delete is set and otherwise replied to, as is any comment by someone
     * else.
     */
    public void onCommentAction(final Comment comment, final boolean delete) {
        EventTracker.track(activity, "activityCommnet");
        if (!App.getInstance().isLogin()) {
            LoginActivity.start(activity);
        } else {
            if (comment == null) {
                clearReplyState();
                inputHelper.show();
            } else if (App.getInstance().isLogin()) {
                if (App.getInstance().getCurrentUser().getId().equals(comment.getAuthor().getId())) {
                    // 作者是自己
                    if (delete) {

                        final LoadingDialog dialog = LoadingDialog.create(activity)
                                .setMessage(activity.getString(R.string.deleteing_message));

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
                                    // Assumes loadComments has set pager; the item's reply count
                                    // is lowered along with it.
                                    pager.setTotal(pager.getTotal() - 1);
                                    updateCommentCount(pager);
                                    discover.setReplyNum(discover.getReplyNum() - 1);
                                    dialog.showMessage(activity.getString(R.string.comment_delete_success));
                                    EventBus.getDefault().post(new CommentCountEvent(2));
                                } else {
                                    dialog.showMessage(activity.getString(R.string.comment_delete_fail));
                                }
                            }
                        });

                        // The reply target is cleared at once, before the delete finishes.
                        replyId = null;
                        replyComment = null;
                    } else {
                        String replyName = comment.getAuthor().getUsername();
                        inputHelper.setHint(activity.getString(R.string.comment_reply, replyName) + ":");
                        inputHelper.setText("");
                        inputHelper.show();
                        replyId = comment.getId();
                        replyComment = comment;
                    }

                } else {
                    // 作者不是自己，直接回复
                    String replyName = comment.getAuthor().getUsername();
                    inputHelper.setHint(activity.getString(R.string.comment_reply, replyName) + ":");
                    inputHelper.setText("");
                    inputHelper.show();
                    replyId = comment.getId();
                    replyComment = comment;
                }

            }
        }

    }

    /**
     * Bounds for the image that downloadPhoto loads.
     */
    private int imageWidth = 1024;

    private int imageHeight = 1024;

    /**
     * Returns a path in imageDir, which is created if missing, named by the current time in
     * milliseconds plus .jpg; the file itself is not created. When external storage is not mounted
     * it shows a toast and returns null.
     */
    public File createImageFile() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = new File(imageDir);
            if (!path.exists()) {
                path.mkdirs();
            }
            String fileName = new Date().getTime() + "";
            fileName = fileName + ".jpg";
            return new File(imageDir, fileName);
        } else {
            ToastUtils.show(activity, R.string.no_sdcard_tips);
        }
        return null;
    }

    /**
     * Left empty. Sending goes through the listener given to InputBar in onCreateView.
     */
    @Override
    public void onSend(CharSequence message) {

    }


    /**
     * Read by the REQUEST_CAMERA branch of onActivityResult, so it must be set before that result
     * arrives.
     */
    public void setPhotoPath(String path) {
        this.photoPath = path;
    }

    /**
     * A VolleyError dismisses the dialog and shows the error. Otherwise the item is taken from the
     * Discover.One result: when present, loadComments runs first and dismisses the dialog later,
     * then setupDiscover; when absent the dialog is dismissed at once. A null object is ignored
     * and the result is always true.
     */
    @Override
    protected boolean handleResponse(Object object) {
        if (object != null) {
            if (object instanceof VolleyError) {
                loadingDialog.dismiss();
                showError();
            } else {
                discover = ((Discover.One) ((Response) object).result).getData();
                if (discover != null) {
                    // 加载评论
                    loadComments();
                    setupDiscover();
                } else {
                    loadingDialog.dismiss();
                }
            }
        }
        return true;
    }

    @Override
    public void chooseImage() {
        // The page asks for a photo: the picked one comes back under REQUEST_PICTURES (2) and goes to the page.
        choosePhoto(false);
    }

    private final int STATE_IDLE = 0;

    private final int STATE_LOADING = 1;

    private final int STATE_DONE = 2;

    /**
     * Set to 1 by bindHeaderViews when sign-up is open and to 0 when the item takes no sign-ups.
     */
    private int applyState = STATE_IDLE;

    /**
     * Only states 1 and 3 are handled. On 1 the apply button hides, and the first time through the
     * list moves by scrollOffset minus top (300 - 120 = 180); scrollOffset then resets
     * so it is used once. On 3 the button shows again for a post that has one and headerHidden
     * clears, so the next 1 moves the list again.
     */
    @Override
    public void onPanelStateChanged(int state, int top) {
        switch (state) {
            case EmojiPanel.STATE_INPUT:
                mApplyBtn.setVisibility(View.GONE);
                if (!headerHidden) {
                    headerHidden = true;
                    int offset = scrollOffset - top;
                    mList.smoothScrollBy(0, offset);
                    scrollOffset = 0;
                }
                break;

            case EmojiPanel.STATE_HIDDEN:
                mApplyBtn.setVisibility(discover != null && discover.getDel() == 0 && discover.getOutLink() == 0 ? View.VISIBLE : View.GONE);
                if (headerHidden) {
                    headerHidden = false;
                }
                break;
        }
    }

    @InjectView(R.id.applyBtn)
    View mApplyBtn;

    @InjectView(R.id.applyTxt)
    TextView mApplyTxt;

    /**
     * Read from SHOW_HEADER_KEY in onViewCreated, which runs before onActivityCreated hides
     * mHeader when it is false.
     */
    private boolean showHeader = true;

    private boolean headerHidden = false;

    /**
     * With a token it opens LogoutTipsActivity from the application context, which needs
     * FLAG_ACTIVITY_NEW_TASK; without one it opens login for REQUEST_LOGIN, so onActivityResult
     * then passes the new token to the page.
     */
    @Override
    public void login() {
        if (App.getInstance().getToken() != null) {
            Intent intent = new Intent(App.getInstance(), LogoutTipsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            App.getInstance().startActivity(intent);
        } else {
            LoginFragment.openLoginIfNeeded(this, REQUEST_LOGIN);
        }
    }

    /**
     * True only when an item is already at hand.
     */
    @Override
    protected boolean shouldShowLoading() {
        return discover != null;
    }

    /**
     * Without login it opens the login screen for REQUEST_LOGIN; otherwise it opens
     * ContactWayFragment in MODE_COMPLETE, and on its result onActivityResult calls the page's
     * applyTopic.
     */
    @Override
    public void contactInfo() {

        if (!App.getInstance().isLogin()) {
            LoginFragment.openLoginIfNeeded(this, REQUEST_LOGIN);
        } else {
            Bundle args = new Bundle();
            args.putInt(ContactWayFragment.FROM_ARG, ContactWayFragment.MODE_COMPLETE); // the sign-up needs every field
            Navigator.startForResult(this, ContactWayFragment.class, args, REQUEST_CONTACT);
        }
    }

    /**
     * Runs only while active. A deleted item (del above 0) only swaps to the empty layout, leaving
     * collectIcon, commentCountText and adapter null; otherwise it builds the header menu, points
     * the web view at the item's url, creates the adapter and sets up the apply button.
     * setupDiscover calls it only with discover set, which the getDel call needs.
     */
    public void bindHeaderViews() {
        if (isActive()) {

            View view = activity.getLayoutInflater().inflate(R.layout.collect_share_menu, null, false);

            if(discover.getDel() > 0) {
                mEmptyLayout.setVisibility(View.VISIBLE);
                mContentLayout.setVisibility(View.GONE);
            } else {
                // The menu view is three header button widths wide.
                mHeader.setRightView(view, (int) getResources().getDimension(R.dimen.header_button_width) * 3, null);
                if (discover != null) {
                    collectIcon = (ImageView) view.findViewById(R.id.collect);
                }

                view.findViewById(R.id.collect_layout).setOnClickListener(this);
                collectIcon.setSelected(discover.isFavorite());
                collectIcon.setOnClickListener(this);
                commentCountLayout = view.findViewById(R.id.comment_count_layout);
                commentCountLayout.setVisibility(View.VISIBLE);
                commentCountLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For out-link items the comments are shown in DiscoverCommentFragment,
                        // since the list here is hidden.
                        if (!outLink) {
                            mRoot.scrollToBottom();
                        } else {
                            Bundle args = new Bundle();
                            args.putSerializable(DISCOVER_KEY, discover);
                            Navigator.start(activity, DiscoverCommentFragment.class, args);
                        }
                    }

                });
                commentCountText = (TextView) view.findViewById(R.id.comment_count);
                view.findViewById(R.id.share).setOnClickListener(this);
                view.findViewById(R.id.share_layout).setOnClickListener(this);
                // Set before loadUrl so this fragment gets the progress and finish callbacks of
                // this load.
                mWebView.setListener(this);
                mWebView.loadUrl(discover.getUrl());
                adapter = new DiscoverDetailAdapter(activity, this, discover, outLink);
                adapter.setLikeUsers(discover.getAdorables(), discover.getLikeNum());
                mList.setAdapter(adapter);
                mList.setVisibility(outLink ? View.GONE : View.VISIBLE);
                mInputText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!App.getInstance().isLogin()) {
                            LoginActivity.start(activity);
                        } else {
                            inputHelper.show();
                        }
                    }
                });

                if (discover != null && discover.getSupportCarList() != null && discover.getSupportCarList().size() > 0) {
                    // Takes the smaller of the list size and 5, so a list of 8 cars adds at most
                    // the first 5.
                    for (int i = 0; i < ((discover.getSupportCarList().size() >= 5) ? 5 : discover.getSupportCarList().size()); i++) {
                        if (discover.getSupportCarList().get(i) != null) {
                            supportCars.add(discover.getSupportCarList().get(i));
                        }
                    }
                }
                // Sign-up button text comes from apply, iApply and limitTime. Signed up gives
                // activity_apply_over for limitTime 3, else activity_has_apply. Not signed up
                // gives activity_not_open for 1, activity_want_apply for 2, activity_apply_over
                // for 3, and for other values activity_not_open when start and end times are both
                // set, else activity_want_apply. apply other than 1 shows activity_want_comment.
                // Example: apply 1, iApply 0, limitTime 2 shows activity_want_apply and sets
                // applyState to 1.
                if (discover.getOutLink() == 0) {
                    mApplyBtn.setVisibility(View.VISIBLE);
                    if (discover.getApply() == 1) {
                        // 允许申请

                        if (discover.getiApply() == 1) {
                            // 已申请

                            if (discover.getLimitTime() == 3) {
                                // 已结束
                                mApplyTxt.setText(R.string.activity_apply_over);
                                mApplyTxt.setBackgroundColor(activity.getResources().getColor(R.color.activitys_apply_has_over_background));
                                mApplyTxt.setEnabled(false);
                            } else {
                                // 未结束
                                mApplyTxt.setText(R.string.activity_has_apply);
                                mApplyTxt.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_bg_rounded_corners_green));
                                mApplyTxt.setEnabled(false);
                            }
                        } else {
                            // 未申请
                            if (discover.getLimitTime() == 1) {
                                // 未开始
                                mApplyTxt.setText(R.string.activity_not_open);
                                mApplyTxt.setBackgroundColor(activity.getResources().getColor(R.color.activitys_apply_not_open_background));
                                mApplyTxt.setEnabled(false);
                            } else if (discover.getLimitTime() == 2 && discover.getiApply() == 0) {
                                // 进行中
                                mApplyTxt.setText(R.string.activity_want_apply);
                                applyState = 1;
                            } else if (discover.getLimitTime() == 3) {
                                // 已结束
                                mApplyTxt.setText(R.string.activity_apply_over);
								mApplyTxt.setBackgroundColor(activity.getResources().getColor(R.color.activitys_apply_has_over_background));
                                mApplyTxt.setEnabled(false);
                            } else if (discover.getStartTime() != 0 && discover.getEndTime() != 0) {
                                // 未开始
                                mApplyTxt.setText(R.string.activity_not_open);
                                mApplyTxt.setBackgroundColor(activity.getResources().getColor(R.color.activitys_apply_not_open_background));
                                mApplyTxt.setEnabled(false);
                            } else {

                                // 进行中
                                mApplyTxt.setText(R.string.activity_want_apply);
                                applyState = 1;
                            }
                        }
                    } else {
                        // 不允许申请
                        mApplyTxt.setText(R.string.activity_want_comment);
                        applyState = 0;
                    }

                } else {
                    // Out-link items get no sign-up button.
                    mApplyBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Consumes back only to step back in the web view's history; otherwise it returns false.
     */
    @Override
    public boolean onBackPressed() {
        boolean result = false;
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                // 返回上一页
                mWebView.goBack();
                result = true;
            }
        }
        return result;
    }

    @Override
    public void refresh() {
        // Loads the item again, showing the loading dialog, and handleResponse refetches the
        // comments.
        load(LoadType.Refresh);
    }

    @Override
    public void onClick(View view) {
        // The menu's layout and icon share one action each; login is opened with request code -1
        // here.
        switch (view.getId()) {
            case R.id.collect_layout:
            case R.id.collect:
                if (App.getInstance().isLogin()) {
                    toggleFavorite();
                } else {
                    LoginFragment.openLoginIfNeeded(this, -1);
                }
                break;
            case R.id.share_layout:
            case R.id.share:
                share();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KeyboardUtils.hideKeyboard(activity);
        // getArguments must be non-null, as both newInstance methods ensure; a passed Discover
        // supplies discoverId when no id was given.
        discoverId = getArguments().getString(ID_KEY);
        discover = (Discover) getArguments().getSerializable(DISCOVER_KEY);
        if (discoverId == null && discover != null)
            discoverId = discover.getId();
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_discover_webview, container, false);
        ButterKnife.inject(this, rootView);
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Comments typed here go to sendComment, which reads the reply fields set by
        // onCommentAction or CommentSelectEvent.
        inputHelper = InputBar.attach(activity, new EmojiPanel.OnSendListener() {
            @Override
            public void onSend(CharSequence message) {
                sendComment(message.toString());
                inputHelper.hide();
            }
        });
        inputHelper.setOnPanelStateListener(this);
        inputHelper.setPanelHeight(200, false);

        mImgToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the to-top image only hides it.
                mImgToTop.setVisibility(View.GONE);
            }
        });

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        ((ViewGroup) getContentView()).removeView(mWebView);
        mWebView.removeAllViews();
        mWebView.destroy();
        inputHelper = null;
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * Sets the reply target, plus the position and offset used by sendComment's index math and
     * onPanelStateChanged.
     */
    public void onEvent(CommentSelectEvent event) {
        replyComment = event.comment;
        replyId = replyComment.getId();
        replyPosition = event.position;
        scrollOffset = event.offset;
        if (replyComment != null) {
            String replyName = replyComment.getAuthor().getUsername();
            inputHelper.setHint(activity.getString(R.string.comment_reply, replyName) + ":");
            inputHelper.show();
        }
    }

    public void onEvent(PositionEvent event) {
        scrollOffset = event.offset;
        replyPosition = event.position;
    }

    public void onEvent(RefreshEvent event) {
    }

    public void onEvent(PagerEvent event) {
        if (event.pager != null) {
            updateCommentCount(event.pager);
        }
    }

    /**
     * Only changes the local like state; the server is not called.
     */
    public void onEvent(LikeEvent event) {
        if (event.liked) {
            discover.like(App.getInstance().getCurrentUser());
        } else {
            discover.unlike(App.getInstance().getCurrentUser());
        }
    }

    /**
     * Calls unlike or like for type special, depending on the current state; errors are ignored.
     * On success it updates discover, posts DiscoverChangeEvent and CommentCountEvent(3), and
     * while active redraws the favorite icon and the adapter's like users.
     */
    public void toggleLike() {
        final ApiRequest request;
        if (discover.isLike()) {
            request = ArticleApi.unlike(discover.getId(), "special", new ApiRequest.ResponseListener<BaseBean>() {
                @Override
                public void onError(VolleyError error) {
                }

                @Override
                public void onResponse(Response<BaseBean> response) {
                    if (response.result.isSuccess()) {
                        discover.unlike(App.getInstance().getCurrentUser());
                        EventBus.getDefault().post(new DiscoverFragment.DiscoverChangeEvent(discover));
                        EventBus.getDefault().post(new CommentCountEvent(3));
                        if (isActive()) {
                            updateFavoriteState();
                            if (adapter != null) {
                                adapter.setLikeUsers(discover.getAdorables(), discover.getLikeNum());
                            }
                        }
                    }
                }
            }
            );
        } else {
            request = ArticleApi.like(discover.getId(), "special", new ApiRequest.ResponseListener<BaseBean>() {
                @Override
                public void onError(VolleyError error) {
                }

                @Override
                public void onResponse(Response<BaseBean> response) {
                    if (response.result.isSuccess()) {
                        discover.like(App.getInstance().getCurrentUser());
                        EventBus.getDefault().post(new DiscoverFragment.DiscoverChangeEvent(discover));
                        EventBus.getDefault().post(new CommentCountEvent(3));
                        if (isActive()) {
                            updateFavoriteState();
                            if (adapter != null) {
                                adapter.setLikeUsers(discover.getAdorables(), discover.getLikeNum());
                            }
                        }
                    }
                }
            }
            );
        }
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    public void likeOrLogin() {
        if (App.getInstance().isLogin()) {
            toggleLike();
        } else {
            LoginFragment.openLoginIfNeeded(this, -1);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Neither newInstance method sets from; when it is from_mian, MessageTypeHelper.clear
        // runs.
        if (getArguments().containsKey("from") && "from_mian".equals(getArguments().getString("from"))) {
            MessageTypeHelper.clear(activity);
        }
        if (!showHeader)
            mHeader.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only RESULT_OK is handled; any other result, for every code, goes nowhere, not even to
        // super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // photoPath comes from setPhotoPath.
                    File file = new File(photoPath);
                    Uri uri = Uri.fromFile(file);
                    DynamicContentHelper.publishImage(uri, sourceTag, discover, this);
                    break;
                case REQUEST_PICTURES:
                    Bundle extras = data.getExtras();
                    DynamicContentHelper.publishExtras(extras, sourceTag, discover, this);
                    break;
                // Both codes take the first resource of select_result and pass its file URI to
                // downloadPhoto, which saves a resized JPEG copy and hands its path to the page.
                case 17:
                case 18:
                    ArrayList<Resource> resources = (ArrayList<Resource>) data.getExtras().getSerializable("select_result");
                    if (resources != null && resources.size() > 0) {
                        Resource resource = resources.get(0);
                        if (resource != null) {
                            Uri resourceUri = Uri.fromFile(new File(resource.getFilePath()));
                            downloadPhoto(resourceUri.toString());
                        }
                    }
                    break;
                case REQUEST_LOGIN:
                    mWebView.signTopic(App.getInstance().getToken());
                    break;
                case REQUEST_REFRESH:
                    refresh();
                    break;
                case REQUEST_CONTACT:
					mWebView.applyTopic();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The web view pauses and resumes with the fragment.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    /**
     * The back button finishes the activity. Flags are read from the arguments before loading:
     * with an id the item is fetched, otherwise setupDiscover runs with the Discover argument and
     * does nothing when it is null.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        showHeader = getArguments().getBoolean(SHOW_HEADER_KEY, true);
        turnComment = getArguments().getBoolean(TURN_COMMENT_KEY, false);
        if (discoverId != null)
            load(LoadType.New);
        else {
            discover = (Discover) getArguments().getSerializable(DISCOVER_KEY);
            setupDiscover();
        }
    }

    /**
     * Shown instead of mContentLayout when the item is deleted.
     */
    @InjectView(R.id.empty_layout)
    View mEmptyLayout;

    @InjectView(R.id.content_layout)
    View mContentLayout;
}
