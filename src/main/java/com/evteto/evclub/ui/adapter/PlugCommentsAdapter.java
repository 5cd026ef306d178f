/*
 * Shows a list of plug comments in a RecyclerView, where a top-level comment can expand into a set
 * of "other comments" shown as extra rows and into a nested thread of reply comments. getItemCount
 * rebuilds a flattened row list from items each time it runs. It records which rows are top-level
 * and which are inserted other comments, and adds one footer row for loading more; getComment and
 * the view-type and divider methods all read that state. bindComment fills a DataHolder for a row
 * and wires listeners that open profiles, copy text, post reply events carrying the last touch
 * offset, send like or unlike requests, or delete the current user's own comments. Each change
 * then notifies the adapter, so the rows are flattened again.
 */
package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.evteto.evclub.R;
import com.evteto.evclub.api.ArticleApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Comment;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.dynamic.DynamicContentHelper;
import com.evteto.evclub.ui.dynamic.DynamicLikeListAdapter;
import com.evteto.evclub.ui.fragment.PlugCommentedFragment;
import com.evteto.evclub.ui.me.UserFragment;
import com.obvezo.Navigator;
import com.obvezo.ImageLoader;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.text.span.ClickSpan;
import com.obvezo.text.span.SpanUtils;
import com.obvezo.utils.DensityUtils;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.PostGridView;
import com.obvezo.view.recycler.divider.DividerDecoration;
import com.obvezo.view.recycler.divider.HorizontalDividerDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The divider and padding providers let item decorations ask, per flattened position, for the
 * divider drawable, a divider type and side padding.
 */
public class PlugCommentsAdapter extends BaseRecyclerAdapter<Comment, RecyclerView.ViewHolder> implements
        DividerDecoration.DividerProvider, HorizontalDividerDecoration.PaddingProvider {
    /**
     * getItemViewType returns only TYPE_ITEM or TYPE_MORE, and getDividerType reuses TYPE_NONE and
     * TYPE_ITEM as divider types.
     */
    private static final int TYPE_NONE = 0;
    private static final int TYPE_TOP = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_MORE = 3;
    private static final int TYPE_LAST = 4;
    /**
     * Side inset for dividers under other-comment rows: 8dp converted to pixels once, in the
     * constructor.
     */
    private final int dividerSize;
    /**
     * Flattened rows, cleared and refilled on every getItemCount call: each entry of items,
     * followed by its other comments when they are expanded. Adapter positions index into this
     * list, not into items.
     */
    private final List<Comment> comments;
    /**
     * Flattened indexes of top-level comments, filled in step with comments.
     */
    private final List<Integer> topLevelPositions;
    /**
     * Flattened indexes of inserted other comments. The divider methods check membership here to
     * type and inset the divider at a row.
     */
    private final List<Integer> otherCommentPositions;
    private final Drawable divider;
    /**
     * Screen Y offset recorded on the last ACTION_DOWN over a comment's text, reply button, reply
     * row or whole row. It is shared by all rows and passed along in every ReplyEvent.
     */
    private int touchOffset;


    /**
     * The three bookkeeping lists start empty and are filled by the first getItemCount call, which
     * must happen before getComment can return a comment.
     */
    public PlugCommentsAdapter(Activity context, List data, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        super(context, data, loadMoreListener);
        dividerSize = DensityUtils.dpToPx(context, 8.0F);
        comments = new ArrayList<>();
        topLevelPositions = new ArrayList<>();
        otherCommentPositions = new ArrayList<>();
        divider = context.getResources().getDrawable(R.drawable.divider);
    }

    /**
     * Fills a comment row from the flattened comment at position and attaches its listeners.
     * position must not be the footer row, where getComment gives null.
     */
    private void bindComment(final DataHolder holder, final int position) {
        final Comment comment = getComment(position);
        // created_at is in seconds. Multiplying by the long 1000L gives the milliseconds Date
        // expects without int overflow; for example, 60 becomes 60000.
        holder.mTime.setText(DistanceFormatter.format(new Date(comment.getCreated_at() * 1000L)));
        // The content is copied into a builder so DynamicContentHelper can add spans to it before
        // it is set on the view.
        final SpannableStringBuilder commentContent = new SpannableStringBuilder(comment.getContent());
        DynamicContentHelper.formatContent(mActivity, commentContent);
        holder.mContent.setText(commentContent);
        // Falls back to a fixed placeholder text when the author has no profile or the signature
        // is empty.
        if (comment.getAuthor().getProfile() != null
                && !TextUtils.isEmpty(comment.getAuthor().getProfile().getSignature())) {
            holder.mSignature.setText(comment.getAuthor().getProfile().getSignature());
        } else {
            holder.mSignature.setText("暂无签名");
        }


        // One listener, shared by avatar and name, opens the author's user page and passes the
        // author in the bundle under "user".
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击评论者跳转用户主页
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", comment.getAuthor());
                Navigator.start(mActivity, UserFragment.class, bundle);
            }
        };
        holder.mIcon.setOnClickListener(listener);
        holder.mName.setOnClickListener(listener);


        //长按复制


        holder.mContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogHelper.copyText(mActivity, comment.getContent());
                return true;

            }
        });
        // A long press on either the content or the whole row copies the comment text. Returning
        // true consumes the press, so no click follows it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogHelper.copyText(mActivity, comment.getContent());
                return true;
            }
        });
        // The same listener serves content and row clicks. It deletes the comment if the current
        // user wrote it, and otherwise asks for a reply.
        CommentClickListener commentClickListener = new CommentClickListener(comment,position);
        // The touch listeners only record touchOffset on press and return false, so the click
        // listeners still fire. rawY minus the local y is the view's top on screen; for example, a
        // raw 900 at local 40 gives 860.
        holder.mContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchOffset = (int) (event.getRawY() - event.getY());
                }
                return false;
            }
        });

        holder.mContent.setOnClickListener(commentClickListener);
        bindLikeButton(holder, position);
        bindLikes(holder, comment);
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchOffset = (int) (event.getRawY() - event.getY() + holder.mContent.getHeight() + holder.mContent.getLineHeight());
                }
                return false;
            }
        });
        holder.itemView.setOnClickListener(commentClickListener);
        holder.mReplyComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchOffset = (int) (event.getRawY() - event.getY());
                }
                return false;
            }
        });
        // The reply button posts a ReplyEvent for this comment whoever its author is, and it also
        // logs a tracking event.
        holder.mReplyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new PlugCommentedFragment.ReplyEvent(comment, position, touchOffset));
                EventTracker.track(mActivity, "replyComment");
            }
        });
        // The grid is collapsed and given a fresh picture adapter on each bind, because a recycled
        // holder may have shown another comment's pictures. Rows without pictures hide the grid.
        if (comment.getPictures() != null && comment.getPictures().size() > 0) {
            holder.mContentPicturelist.setExpand(false);
            holder.mContentPicturelist.setVisibility(View.VISIBLE);
            holder.pictureAdapter = new PictureGridAdapter(mActivity, comment.getPictures());
            holder.mContentPicturelist.setAdapter(holder.pictureAdapter);
        } else {
            holder.mContentPicturelist.setVisibility(View.GONE);
        }

        if (comment.getChilComments() != null && comment.getChilComments().size() > 0) {
            holder.rawCommentLayout.setVisibility(View.VISIBLE);
            // The line view is shown only when getNumOfAdorables is above zero, and only for
            // comments that have replies.
            if (comment.getNumOfAdorables() > 0) {

                holder.mLineView.setVisibility(View.VISIBLE);
            } else {
                holder.mLineView.setVisibility(View.GONE);
            }
            // Clearing first is required because a recycled holder still holds the reply rows of
            // its previous comment.
            holder.rawCommentLayout.removeAllViews();
            final List<Comment> rawComments = comment.getChilComments();

            int size = rawComments.size();
            // A collapsed thread shows the first three replies plus a "more" view. For example,
            // with 5 replies, 3 are shown, and tapping "more" removes that view and appends
            // replies 4 and 5.
            if (comment.isExpandComment()) {
                for (int i = 0; i < size; i++) {
                    addChildComment(holder, position, rawComments.get(i));
                }
            } else {
                if (rawComments.size() > 3) {
                    size = 3;
                }
                for (int i = 0; i < size; i++) {
                    addChildComment(holder, position, rawComments.get(i));
                }
                // 大于3条的显示更多布局

                if (rawComments.size() > 3) {
                    final View moreView = mActivity.getLayoutInflater().inflate(R.layout.item_comment_more, null);
                    holder.rawCommentLayout.addView(moreView);
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 移除更多布局
                            holder.rawCommentLayout.removeView(moreView);
                            for (int i = 3; i < rawComments.size(); i++) {
                                addChildComment(holder, position, rawComments.get(i));

                            }
                            // Storing the expanded state on the comment makes later binds show
                            // every reply. Without it, the next removeAllViews would fall back to
                            // three replies.
                            comment.setExpandComment(true);


                        }
                    });
                }
            }
        } else {
            holder.rawCommentLayout.setVisibility(View.GONE);
            holder.mLineView.setVisibility(View.GONE);

        }



        // The toggle label reflects isShowOtherComments, and the count text shows how many other
        // comments exist. A click flips the flag and calls notifyDataSetChanged, so getItemCount
        // flattens again with or without those rows.
        if (comment.getOtherComments() != null && comment.getOtherComments().size() > 0) {

            holder.mOtherCommentLayout.setVisibility(View.VISIBLE);
            holder.mNotifyShowPlugOrNot.setText(comment.isShowOtherComments() ? "隐藏其余" : "查看其余");
            holder.mCheckOtherComment.setText(comment.getOtherComments().size() + "条");
            holder.mOtherCommentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    comment.setShowOtherComments(!comment.isShowOtherComments());
                    PlugCommentsAdapter.this.notifyDataSetChanged();

                }
            });
        } else {
            holder.mOtherCommentLayout.setVisibility(View.GONE);
        }

        // Rows for other comments hide the header, signature and brand layout, and show a title
        // built from the username and the index that getItemCount assigned.
        if (comment.isOtherComment()) {
            holder.mHeaderLayout.setVisibility(View.GONE);

            holder.mSignature.setVisibility(View.GONE);
            String title = comment.getAuthor().getUsername() + "的第" + comment.getIndex() + "次点评";
            holder.mName.setTextColor(mActivity.getResources().getColor(R.color.lighter_black));
            SpannableStringBuilder numberMessage = new SpannableStringBuilder(title);
            // The span covers characters 0 up to the username's length, so a 5-character name
            // colours 0 to 5 and leaves the rest in the lighter colour.
            numberMessage.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.textColorLink))
                    , 0, comment.getAuthor().getUsername().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            holder.mName.setText(numberMessage);
            holder.mUserBrandLayout.setVisibility(View.GONE);

        } else {
            // Normal rows set colour and visibility explicitly, because a recycled holder may last
            // have shown an other comment.
            holder.mName.setTextColor(mActivity.getResources().getColor(R.color.textColorLink));
            holder.mHeaderLayout.setVisibility(View.VISIBLE);
            holder.mSignature.setVisibility(View.VISIBLE);
            DynamicContentHelper.bindUserBrands(mActivity, holder.mUserBrandLayout, comment.getAuthor());
            holder.mName.setText(comment.getAuthor().getUsername());
            // The avatar URL comes from the profile image, or from an empty string when there is
            // no profile. The placeholder avatar shows meanwhile.
            ImageLoader.getInstance().load(ImageUrls.getImageUrl(comment.getAuthor().getProfile() != null ? comment.getAuthor().getProfile().getImage() : "")).placeholder(R.drawable.ic_default_avatars).fit().centerCrop().transform(new ImageTransform(8)).into(holder.mIcon);
        }
        // Scores of -1 and 0 show a placeholder text instead of the bar. Scores above 5 are
        // divided by 20, so 80 gives 4 stars, while 1 to 5 are used as they are.
        if (comment.getScore() != -1&&comment.getScore()!=0) {
            if (comment.getScore() > 5) {
                holder.mScroeCountText.setVisibility(View.GONE);
                holder.mRatedBar.setVisibility(View.VISIBLE);
                holder.mRatedBar.setRating(comment.getScore() / 20);
            } else {
                holder.mScroeCountText.setVisibility(View.GONE);
                holder.mRatedBar.setVisibility(View.VISIBLE);
                holder.mRatedBar.setRating(comment.getScore());

            }
        } else {
            holder.mScroeCountText.setVisibility(View.VISIBLE);
            holder.mScroeCountText.setText("暂无打分");
            holder.mRatedBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the like section when the adorables list is null or empty. Otherwise it formats the
     * count from the list size.
     */
    private void bindLikes(DataHolder holder, Comment comment) {
        if (comment.getAdorables() == null || comment.getAdorables().size() == 0) {
            holder.mLikeLayout.setVisibility(View.GONE);
            return;
        }
        holder.mTxtLikeCount.setText(mActivity.getString(R.string.dynamic_like_count, comment.getAdorables().size()));
        holder.mLikeLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Inflates one reply row and appends it to rawCommentLayout. It returns false and adds nothing
     * for a null reply, and returns true otherwise.
     */
    private boolean addChildComment(DataHolder holder, final int position, final Comment childComment) {
        if (childComment == null)
            return false;

        final Comment comment = getComment(position);
        final String fromUser = childComment.getAuthor().getUsername();
        String toUser;
        // A target user is named only when the reply answers a comment whose author differs, by
        // equals, from the top-level comment's author. Otherwise the row reads as the replier's
        // name, then a colon, then the text.
        if (childComment.getRawComment() != null && !childComment.getRawComment().getAuthor().equals(comment.getAuthor())) {
            toUser = childComment.getRawComment().getAuthor().getUsername();

        } else
            toUser = "";
        final View itemView = mActivity.getLayoutInflater().inflate(R.layout.item_comment_item, null);
        TextView text = (TextView) itemView.findViewById(R.id.raw_comment_text);
        final String content = childComment.getContent();
        if (TextUtils.isEmpty(toUser)) {
            SpannableStringBuilder fromUserString = new SpannableStringBuilder(fromUser + "：");
            // Only the replier's name is clickable; it opens that user's page.
            SpanUtils.setClickSpan(fromUserString, 0, fromUser.length(), new ClickSpan() {
                @Override
                public void onClick(View widget) {
                    DynamicContentHelper.openUserPage(mActivity, childComment.getAuthor());

                }
            });
            text.setText(fromUserString);
        } else {
            SpannableStringBuilder fromUserString = new SpannableStringBuilder(fromUser + " " + mActivity.getString(R.string.plug_comment_item, toUser));
            //点击回复者的话
            SpanUtils.setClickSpan(fromUserString, 0, fromUser.length(), new ClickSpan() {
                @Override
                public void onClick(View widget) {
                    DynamicContentHelper.openUserPage(mActivity, childComment.getAuthor());

                }
            });
            //点击被回复者的话
            SpanUtils.setClickSpan(fromUserString, fromUser.length() + 4, fromUser.length() + 4 + toUser.length(), new ClickSpan() {
                @Override
                public void onClick(View widget) {
                    DynamicContentHelper.openUserPage(mActivity, childComment.getRawComment().getAuthor());

                }
            });
            text.setText(fromUserString);
        }
        // The reply text is appended after the names in a gray span with links applied.
        // LinkMovementMethod is what lets the ClickSpans and links respond to taps.
        SpannableString contentSpan = new SpannableString(content);
        SpanUtils.setTextSpan(contentSpan, 0, content.length(), 0, mActivity.getResources().getColor(R.color.darker_gray));
        SpanUtils.applyLinks(contentSpan, null);
        text.append(contentSpan);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogHelper.copyText(mActivity, content);
                return true;

            }

        });
        holder.rawCommentLayout.addView(itemView);
        text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchOffset = (int) (event.getRawY() - event.getY());
                }
                return false;
            }
        });
        // Not logged in opens the login screen. Tapping your own reply deletes it behind a loading
        // dialog; tapping anyone else's posts a ReplyEvent for that reply with this row's
        // position.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!App.getInstance().isLogin()) {
                    LoginActivity.start(mActivity);
                } else {
                    User user = App.getInstance().getCurrentUser();
                    if (user != null && childComment.getAuthor().getId().equals(user.getId())) {
                        // The view stays unclickable until the dialog is dismissed or the request
                        // fails, so a second tap cannot start another delete.
                        v.setClickable(false);
                        final LoadingDialog dialog = LoadingDialog.create(mActivity)
                                .showLoading(mActivity.getString(R.string.deleteing_message));
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                v.setClickable(true);
                            }
                        });
                        DialogHelper.deleteComment(mActivity, childComment.getId(), dialog, new ApiRequest.ResponseListener<BaseBean>() {

                            @Override
                            public void onError(VolleyError error) {
                                v.setClickable(true);
                                dialog.dismiss();
                                ToastUtils.showError(mActivity);

                            }

                            @Override
                            public void onResponse(Response<BaseBean> response) {
                                if (response.result.isSuccess()) {
                                    EventBus.getDefault().post(new PlugCommentedFragment.CommentChangedEvent());

                                    // On success, the reply is removed from the comment at the
                                    // bind-time position and only that row is rebound. An expired
                                    // result shows no message.
                                    getComment(position).getChilComments().remove(childComment);
                                    notifyItemChanged(position);
                                    dialog.showMessage(mActivity.getString(R.string.comment_delete_success));
                                } else {
                                    if (!response.result.isExpire()) {
                                        dialog.showMessage(mActivity.getString(R.string.comment_delete_fail));
                                    }
                                }

                            }
                        });
                    } else {
                        EventBus.getDefault().post(new PlugCommentedFragment.ReplyEvent(childComment, position, touchOffset));
                    }
                }

            }
        });
        return true;
    }

    /**
     * The icon shows the liked state unless getIsAdorables is 0. A click logs a tracking event,
     * requires login, and sends like or unlike with type "plug_comment". On success it updates the
     * comment for the current user and rebinds the row; on failure it shows the server's message.
     */
    private void bindLikeButton(final DataHolder holder, final int position) {
        final Comment comment = getComment(position);
        holder.mLikePlug.setCompoundDrawablesWithIntrinsicBounds(comment.getIsAdorables() == 0 ? R.drawable.ic_plug_like : R.drawable.dynamic_like_pressed, 0, 0, 0);
        holder.mLikePlug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(mActivity, "likeComment");
                if (!App.getInstance().isLogin()) {
                    LoginActivity.start(mActivity);
                } else {

                    ApiRequest request = comment.getIsAdorables() == 0 ? ArticleApi.like(comment.getId(), "plug_comment", new ApiRequest.ResponseListener<BaseBean>() {
                        @Override
                        public void onError(VolleyError error) {
                            ToastUtils.showError(mActivity);
                        }

                        @Override
                        public void onResponse(Response<BaseBean> response) {
                            if (response.result.isSuccess()) {
                                comment.like(App.getInstance().getCurrentUser());
                                notifyItemChanged(position);
                            } else {
                                ToastUtils.show(mActivity, response.result.getMessage());
                            }
                        }
                    }) : ArticleApi.unlike(comment.getId(), "plug_comment", new ApiRequest.ResponseListener<BaseBean>() {
                        @Override
                        public void onError(VolleyError error) {
                            ToastUtils.showError(mActivity);
                        }

                        @Override
                        public void onResponse(Response<BaseBean> response) {
                            if (response.result.isSuccess()) {
                                comment.unlike(App.getInstance().getCurrentUser());
                                notifyItemChanged(position);
                            } else {
                                ToastUtils.show(mActivity, response.result.getMessage());
                            }
                        }
                    });
                    // The request is only queued; the comment and icon change when the success
                    // response arrives.
                    RequestManager.getInstance().add(request);
                }
            }
        });
    }


    /**
     * Rebuilds the flattened rows from items on every call. For example, items [A, B] with A
     * expanded to others [A1, A2] give comments [A, A1, A2, B], top-level [0, 3], others [1, 2],
     * and a count of 5 with the footer at 4. An expanded comment must have a non-null
     * other-comment list.
     */
    @Override
    public int getItemCount() {


        comments.clear();
        topLevelPositions.clear();
        otherCommentPositions.clear();
        for (Comment comment : items) {
            comments.add(comment);
            topLevelPositions.add(comments.size() - 1);
            //将其余点评拆成普通的点评加进去
            if (comment.isShowOtherComments()) {

                // Indexes count down, so A1 gets 2 and A2 gets 1. Each entry is marked as an other
                // comment and linked to its parent, so deleting it can remove it from the parent's
                // list.
                int index = comment.getOtherComments().size();
                for (Comment otherComment : comment.getOtherComments()) {
                    comments.add(otherComment);
                    otherComment.setOtherComment(true);
                    otherComment.setIndex(index);
                    otherComment.setParentComment(comment);
                    otherCommentPositions.add(comments.size() - 1);
                    index--;
                }
            }

        }

        // The extra 1 is the load-more footer after the last comment.
        return comments.size() + 1;
    }

    /**
     * Every row gets the same divider drawable; getDividerType and the padding methods decide how
     * it is placed.
     */
    @Override
    public Drawable getItemDivider(int position, RecyclerView parent) {
        return divider;
    }

    /**
     * The footer is bound through bindLoadMore, and every other row as a comment.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                bindComment((DataHolder) holder, position);
                break;
            case TYPE_MORE:
                bindLoadMore(holder);
                break;
        }
    }

    /**
     * getItemCount re-flattens before returning, so the footer index always follows the current
     * rows.
     */
    @Override
    protected int getFooterPosition() {
        return getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一项为加载更多
        return position == getItemCount() - 1 ? TYPE_MORE : TYPE_ITEM;
    }

    /**
     * There is no divider at the first row, the footer, or one past the last row. Other-comment
     * rows get TYPE_ITEM and the rest get 16; with a count of 5, positions 0 and 4 give TYPE_NONE.
     */
    @Override
    public int getDividerType(int position, RecyclerView parent) {
        return position == 0 || position == getItemCount() || position == getItemCount() - 1 ? TYPE_NONE
                : (otherCommentPositions.contains(position) ? TYPE_ITEM : 16);
    }

    /**
     * View types other than TYPE_MORE and TYPE_ITEM get null, though getItemViewType produces only
     * those two.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_MORE:
                viewHolder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, parent, false), loadMoreListener);
                break;
            case TYPE_ITEM:
                viewHolder = new DataHolder(inflater.inflate(R.layout.item_plug_comment, parent, false), mActivity);
                break;
        }
        return viewHolder;
    }

    /**
     * Dividers are inset by dividerSize at both ends only for other-comment rows, which sets those
     * rows apart from their top-level comment.
     */
    @Override
    public int getDividerPaddingStart(int position, RecyclerView parent) {
        if (otherCommentPositions.contains(position)) {
            return dividerSize;
        } else {
            return 0;
        }
    }

    @Override
    public int getDividerPaddingEnd(int position, RecyclerView parent) {
        if (otherCommentPositions.contains(position)) {
            return dividerSize;
        } else {
            return 0;
        }
    }

    /**
     * Calling getItemCount here rebuilds comments before it is read. The footer position gives
     * null rather than an index past the list.
     */
    public Comment getComment(int position) {
        return position == getItemCount() - 1 ? null : comments.get(position);
    }

    /**
     * Holds one comment row's views, filled by ButterKnife.inject. pictureAdapter is replaced on
     * each bind that has pictures.
     */
    static class DataHolder extends RecyclerView.ViewHolder {

        //一级评论的UI
        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.signature)
        TextView mSignature;
        @InjectView(R.id.certified)
        ImageView mCertified;
        @InjectView(R.id.time)
        TextView mTime;
        @InjectView(R.id.content)
        TextView mContent;
        @InjectView(R.id.reply_comment)
        TextView mReplyComment;
        @InjectView(R.id.raw_comment_layout)
        LinearLayout rawCommentLayout;
        @InjectView(R.id.user_brand_layout)
        LinearLayout mUserBrandLayout;
        @InjectView(R.id.content_picture_list)
        PostGridView mContentPicturelist;
        @InjectView(R.id.like_plug)
        TextView mLikePlug;
        @InjectView(R.id.line_view)
        View mLineView;
        @InjectView(R.id.like_layout)
        LinearLayout mLikeLayout;
        @InjectView(R.id.like_count)
        TextView mTxtLikeCount;
        @InjectView(R.id.like_image_layout)
        RecyclerView mLikeImageLayout;
        @InjectView(R.id.check_other_comment)
        TextView mCheckOtherComment;
        @InjectView(R.id.other_comment_layout)
        View mOtherCommentLayout;
        @InjectView(R.id.notify_show_plug_or_not)
        TextView mNotifyShowPlugOrNot;
        @InjectView(R.id.rated_bar)
        RatingBar mRatedBar;
        @InjectView(R.id.score_count_text)
        TextView mScroeCountText;
        @InjectView(R.id.header_layout)
        View mHeaderLayout;
        @InjectView(R.id.score_layout)
        View mScoreLayout;
        PictureGridAdapter pictureAdapter;


        /**
         * inject must run before the views are touched. The link movement method makes the spans
         * in the content clickable, and the like list is laid out horizontally with its own
         * adapter.
         */
        DataHolder(View view, Activity activity) {
            super(view);
            ButterKnife.inject(this, view);
            mContent.setMovementMethod(LinkMovementMethod.getInstance());
            DynamicLikeListAdapter adapter = new DynamicLikeListAdapter(activity);
            mLikeImageLayout.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            mLikeImageLayout.setAdapter(adapter);
        }
    }

    /**
     * Lets the base class see flattened rows, including null for the footer.
     */
    @Override
    public Comment getItem(int position) {
        return getComment(position);
    }

    /**
     * Captures a comment and the row position at bind time, and acts on clicks on that comment's
     * content or row.
     */
    class CommentClickListener implements View.OnClickListener {
        private Comment comment;
        private int position;

        CommentClickListener(Comment comment, int position) {
            this.comment = comment;
            this.position = position;
        }

        @Override
        public void onClick(final View v) {
            if (!App.getInstance().isLogin()) {
                LoginActivity.start(mActivity);
            } else {
                User user = App.getInstance().getCurrentUser();
                if (user != null && comment.getAuthor().getId().equals(user.getId())) {
                    v.setClickable(false);
                    final LoadingDialog dialog = LoadingDialog.create(mActivity)
                            .showLoading(mActivity.getString(R.string.deleteing_message));
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            v.setClickable(true);
                        }
                    });
                    DialogHelper.deleteComment(mActivity, comment.getId(), dialog, new ApiRequest.ResponseListener<BaseBean>() {
                        @Override
                        public void onError(VolleyError error) {
                            v.setClickable(true);
                            dialog.dismiss();
                            ToastUtils.showError(mActivity);
                        }

                        @Override
                        public void onResponse(Response<BaseBean> response) {
                            if (response.result.isSuccess()) {
                                EventBus.getDefault().post(new PlugCommentedFragment.CommentChangedEvent());

                                // An other comment is removed from its parent's list. For a
                                // top-level comment, its first other comment takes its slot and
                                // keeps the rest: [A, B] with A's others [A1, A2] becomes [A1, B],
                                // where A1 holds [A2] and is no longer marked as an other comment.
                                if (comment.isOtherComment()) {
                                    comment.getParentComment().getOtherComments().remove(comment);
                                } else {
                                    int oldPosition = items.indexOf(comment);
                                    if (comment.getOtherComments() != null && comment.getOtherComments().size() > 0) {
                                        Comment newComment = comment.getOtherComments().get(0);
                                        comment.getOtherComments().remove(0);
                                        newComment.setOtherComments(comment.getOtherComments());
                                        newComment.setOtherComment(false);
                                        items.remove(comment);
                                        items.add(oldPosition, newComment);
                                    } else {
                                        items.remove(comment);

                                    }
                                }


                                // A full refresh is needed because flattened positions shift. An
                                // empty items list also posts EmptyListEvent.
                                PlugCommentsAdapter.this.notifyDataSetChanged();
                                if (items.size() <= 0) {
                                    EventBus.getDefault().post(new PlugCommentedFragment.EmptyListEvent());
                                }
                                dialog.showMessage(mActivity.getString(R.string.comment_delete_success));
                            } else {
                                if (!response.result.isExpire()) {
                                    dialog.showMessage(mActivity.getString(R.string.comment_delete_fail));
                                }
                            }
                            // Clicks are re-enabled after any response, whether or not the delete
                            // succeeded.
                            v.setClickable(true);
                        }
                    });
                } else {
                    // Comments by other users start a reply that carries this comment, its
                    // position and the last touch offset.
                    EventBus.getDefault().post(new PlugCommentedFragment.ReplyEvent(comment, position, touchOffset));
                }
            }
        }
    }


}
