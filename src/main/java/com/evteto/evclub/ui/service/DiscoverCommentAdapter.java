/*
 * Shows the likes and comments under a discover post as one RecyclerView list. The rows are a
 * blank placeholder at position 0, the like/comment button bar at 1, a likes-count row at 2 only
 * when there are like users, one row per top-level comment, and a footer as the last row.
 * getItemCount and getItemViewType derive this layout from likeUsers and comments, and
 * onBindViewHolder maps positions back to comment indexes with the same offsets. Taps go to the
 * owning DiscoverCommentFragment or out on EventBus with the screen Y kept in touchY. The fragment
 * supplies data through setLikeUsers, setComments and setMoreStatus, each of which notifies the
 * list.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.bean.Comment;
import com.evteto.evclub.bean.Discover;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.dynamic.DynamicContentHelper;
import com.evteto.evclub.ui.me.UserFragment;
import com.obvezo.ImageLoader;
import com.evteto.evclub.ui.fragment.AdorablesFragment;
import com.obvezo.Navigator;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.view.ClickableUserSpan;
import com.obvezo.view.LoadingDialog;
import com.rockerhieu.emojicon.EmojiconTextView;
import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

public class DiscoverCommentAdapter extends RecyclerView.Adapter {

    /**
     * Upper bound on the brand icons bindUserBrands shows for one comment author.
     */
    public static final int MAX_CAR_BRANDS = 3;

    /**
     * View types; getItemViewType picks one per position and onCreateViewHolder inflates the
     * matching layout.
     */
    private static final int TYPE_HEADER_PLACEHOLDER = 0;
    private static final int TYPE_LIKE_HEADER = 1;
    private static final int TYPE_LIKES = 2;
    private static final int TYPE_COMMENT = 3;
    private static final int TYPE_MORE = 4;
    /**
     * Users who liked the post; a null or empty list removes the likes row and shifts every
     * comment up by one position.
     */
    private List<User> likeUsers;
    /**
     * Top-level comments in display order; each comment's replies are drawn inside its own row,
     * not as separate rows.
     */
    private List<Comment> comments;
    private Discover discover;
    private LayoutInflater inflater;
    private DiscoverCommentFragment fragment;
    private Activity activity;
    /**
     * Status handed to the footer's LoadMoreHolder on every bind; setMoreStatus changes it.
     */
    private int moreStatus;
    /**
     * Count shown in the likes row; it is set together with likeUsers but stored apart, so it need
     * not equal likeUsers.size().
     */
    private int likeCount;
    /**
     * Screen Y from the last ACTION_DOWN on any comment or reply; one field serves all rows, and
     * the click that follows the touch reads it.
     */
    private int touchY;

    /**
     * Takes the inflater from the activity once for onCreateViewHolder. Both lists stay null until
     * set, so the list starts with only the placeholder, the button bar and the footer.
     */
    public DiscoverCommentAdapter(Activity activity, DiscoverCommentFragment fragment, Discover discover) {
        this.activity = activity;
        inflater = this.activity.getLayoutInflater();
        this.fragment = fragment;
        this.discover = discover;
    }

    private boolean hasLikeUsers() {
        return likeUsers != null && likeUsers.size() != 0;
    }

    private boolean hasComments() {
        return comments != null && comments.size() != 0;
    }

    /**
     * 判断当前位置是否是顶部的赞按钮
     *
     * @param position Position
     * @return true 表示当前是顶部的赞按钮
     */
    private boolean isLikeHeader(int position) {
        // Position 1 is the button bar whether or not there are likes, because only the likes row
        // at 2 is optional.
        return position == 1;
    }

    /**
     * 判断当前位置是否是赞列表的数据
     *
     * @param position Position
     * @return true 表示当前位置是赞
     */
    private boolean isLikesPosition(int position) {
        // TYPE_LIKES doubles as the row position here: the likes row, when present, is always
        // position 2.
        return hasLikeUsers() && position == TYPE_LIKES;
    }

    /**
     * 判断当前位置是否是评论的标题
     *
     * @param position Position
     * @return true 表示当前是评论标题
     */
    private boolean isCommentTitle(int position) {
        if (!hasLikeUsers()) {
            return hasComments() && position == 2;
        } else {
            return hasComments() && position == 3;
        }
    }

    /**
     * 判断当前位置是不是评论
     *
     * @param position Position
     * @return True 表示当前位置是评论
     */
    private boolean isCommentPosition(int position) {
        boolean hasLikeUsers = hasLikeUsers();
        if (hasComments()) {
            int header = hasLikeUsers ? 2 : 1;
            // The +1 skips the placeholder at 0. With likes, header is 2 and three comments fill
            // positions 3 to 5; without likes, header is 1 and they fill positions 2 to 4.
            return position >= header + 1 && position < header + 1 + comments.size();
        }
        return false;
    }

    /**
     * 判断当前Position是否是Footer
     *
     * @param position Position
     * @return True 表示是Footer
     */
    private boolean isLastPosition(int position) {
        return position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        int headerSize = 0;
        int commentsSize = 0;
        if (likeUsers != null && likeUsers.size() != 0) {
            headerSize++;
        }
        if (comments != null && comments.size() != 0) {
            commentsSize = comments.size();
        }
        // The 2 counts the placeholder and the button bar, the 1 the footer, so an empty list
        // still has three rows; likes plus 4 comments gives 1 + 4 + 3 = 8 rows, with the footer at
        // 7.
        return headerSize + commentsSize + 2 + 1;
    }

    /**
     * 绑定用户的车型图标,
     * 如果用户的车主品牌多于3个, 显示前三个;
     * 否则显示全部.
     *
     * @param comment       评论
     * @param brandsContent 容器
     */
    public void bindUserBrands(Activity activity, LinearLayout brandsContent, Comment comment) {
        // A comment with no author hides the brand row instead of reading its brands.
        if (comment.getAuthor() == null) {
            brandsContent.setVisibility(View.GONE);
            return;
        }
        List<CarBrand> carBrands = comment.getAuthor().getSupportCarList();
        if (carBrands != null && carBrands.size() != 0) {
            brandsContent.setVisibility(View.VISIBLE);
            // Old icons are removed first because a recycled row may still hold another author's
            // brands.
            brandsContent.removeAllViews();
            List<CarBrand> carBrandList = comment.getAuthor().getSupportCarList();
            // Past the limit only a subList of the first MAX_CAR_BRANDS is shown: five brands show
            // brands 0 to 2, two brands show both.
            carBrandList = carBrandList.size() > MAX_CAR_BRANDS ? comment.getAuthor().getSupportCarList().subList(0, MAX_CAR_BRANDS) : carBrands;
            for (CarBrand carBrand : carBrandList) {
                // Each icon's layout is inflated against brandsContent for its layout params but
                // only attached by the addView below.
                LinearLayout layout = (LinearLayout) activity.getLayoutInflater()
                        .inflate(R.layout.item_dynamic_user_brand_image, brandsContent, false);
                ImageView imageView = (ImageView) layout.findViewById(R.id.item_image);
                ImageLoader.getInstance()
                        .load(ImageUrls.getImageUrl(carBrand.getIcon()))
                        .transform(new ImageTransform(8))
                        .fit()
                        .into(imageView);
                brandsContent.addView(layout);
            }
        } else {
            brandsContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows have no case here and show their inflated layout as is.
        switch (getItemViewType(position)) {
            case TYPE_LIKE_HEADER:
                ((CommentLikeHeaderHolder) holder).comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bar's comment button passes no comment to onCommentAction, unlike
                        // comment rows, which pass the tapped comment.
                        fragment.onCommentAction(null, true);
                    }
                });
                ((CommentLikeHeaderHolder) holder).like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.onLikeClick();
                    }
                });
                ((CommentLikeHeaderHolder) holder).like_img.setImageResource(discover.isLike() ? R.drawable.discover_like_pressed : R.drawable.discover_like);
                break;
            case TYPE_LIKES:
                // The likers' count; the row opens the likers list of this post.
                ((LikesHolder) holder).description.setText(String.format("%s人喜欢", likeCount));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", discover.getId());
                        Navigator.start(activity, AdorablesFragment.class, bundle);
                    }
                });
                break;

            case TYPE_COMMENT:
                // Removes the placeholder, the bar and, if present, the likes row from the
                // position: with likes, position 3 gives index 0; without likes, position 2 gives
                // index 0.
                Comment comment = comments.get((position - (hasLikeUsers() ? 1 : 0)) - 2);
                bindComment((CommentHolder) holder, comment, position);
                break;
            case TYPE_MORE:
                ((LoadMoreHolder) holder).setStatus(moreStatus);
                // An empty but non-null comments list shows the no-comments text; a null list or a
                // non-empty one shows the no-more text.
                if (comments != null && comments.size() == 0) {
                    ((LoadMoreHolder) holder).setText("暂无留言");
                } else {
                    ((LoadMoreHolder) holder).setText("没有更多了...");
                }
                break;
        }
    }

    /**
     * Binds one top-level comment row: its tap, reply, long-press and author handlers, its nested
     * replies, then its avatar, name, date, content and brand icons. position is the adapter
     * position, passed on in the events the fragment receives.
     */
    private void bindComment(final CommentHolder holder, final Comment comment, final int position) {
        holder.mCommentLayout.setOnTouchListener(new View.OnTouchListener() {//获取Y坐标
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // rawY - y is the row's top on screen; adding the content height and one line
                    // height gives a point just below the comment text. A touch at rawY 800 and y
                    // 40, with content 120 px high and 40 px lines, gives 760 + 120 + 40 = 920.
                    touchY = (int) (motionEvent.getRawY() - motionEvent.getY() + holder.mContent.getHeight() + holder.mContent.getLineHeight());
                }
                // Returning false lets the same touch go on to the click and long-click listeners,
                // which therefore run after touchY is set.
                return false;
            }
        });
        holder.mCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录Y坐标--activity添加position+touchy
                EventBus.getDefault().post(new DiscoverCommentFragment.PositionEvent(touchY,position));
                fragment.onCommentAction(comment, true);
            }
        });
        holder.mCommentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //复制文本
                DialogHelper.copyText(activity,holder.mContent.getText().toString());
                // Returning true consumes the long press, so the row's click action does not fire
                // as well.
                return true;
            }
        });
        holder.mReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录Y坐标--activity添加position+touchy
                EventBus.getDefault().post(new DiscoverCommentFragment.PositionEvent(touchY,position));
                // The reply button passes false where tapping the row or its text passes true;
                // both first post the row's position and touchY.
                fragment.onCommentAction(comment, false);
            }
        });
        holder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Avatar and name both open the author's profile, passing the author object under
                // the key user.
                bundle.putSerializable("user", comment.getAuthor());
                Navigator.start(activity, UserFragment.class, bundle);
            }
        });
        holder.mName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", comment.getAuthor());
                Navigator.start(activity, UserFragment.class, bundle);
            }
        });
        // Replies are rebuilt on every bind, so removeAllViews clears the reply views of whatever
        // comment this recycled row showed before.
        if (comment.getChilComments()!=null && comment.getChilComments().size()>0) {
            holder.rawCommentLayout.setVisibility(View.VISIBLE);
            holder.rawCommentLayout.removeAllViews();
            //循环添加子评论
            final List<Comment> childComments = comment.getChilComments();
            for(int i=0;i<childComments.size();i++){
                final Comment childComment = childComments.get(i);
                if(childComment!=null){
                    final String content= childComment.getContent();
                    final String userName= childComment.getAuthor().getUsername();
                    String replyname;
                    // The reply target is the raw comment's author when there is one and it
                    // differs from the parent's author; otherwise it is the parent's author.
                    if (childComment.getRawComment()!=null && !childComment.getRawComment().getAuthor().equals(comment.getAuthor())) {
                        replyname=childComment.getRawComment().getAuthor().getUsername();
                    }else{
                        replyname=comment.getAuthor().getUsername();
                    }
                    ClickableUserSpan userSpan = new ClickableUserSpan(activity, childComment.getAuthor());
                    SpannableStringBuilder builder;
                    // Three text forms: with no target name, user name, full-width colon and
                    // content; with a raw comment, the user name, a space, plug_comment_item
                    // filled with the target name, then the content; otherwise user name, " : "
                    // and content. The author's name is always the first clickable span.
                    if (TextUtils.isEmpty(replyname)) {
                        builder = new SpannableStringBuilder(userName + "：" + childComment.getContent());
                        builder.setSpan(userSpan, 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else if(childComment.getRawComment()!=null) {
                        ClickableUserSpan rawUserSpan = new ClickableUserSpan(activity, childComment.getRawComment().getAuthor());
                        builder = new SpannableStringBuilder(userName + " "+
                                activity.getString(R.string.plug_comment_item,replyname) + childComment.getContent());
                        builder.setSpan(userSpan, 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The target's span starts at userName.length() + 4, counting the space
                        // plus three characters that plug_comment_item places before replyname;
                        // editing that string resource shifts the span. With userName "Amy" the
                        // span runs from 7 to 7 + replyname.length().
                        builder.setSpan(rawUserSpan, userName.length()+4, userName.length()+4+ replyname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }else{
                        builder = new SpannableStringBuilder(userName + " : " + childComment.getContent());
                        builder.setSpan(userSpan, 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    View view = activity.getLayoutInflater().inflate(R.layout.item_comment_item,null);
                    final TextView replyText = (TextView) view.findViewById(R.id.raw_comment_text);
                    replyText.setText(builder);
                    // LinkMovementMethod makes the ClickableUserSpans respond to taps inside the
                    // text.
                    replyText.setMovementMethod(LinkMovementMethod.getInstance());
                    replyText.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            //点击系统复制
                            DialogHelper.copyText(activity,content);
                            return true;
                        }
                    });

                    holder.rawCommentLayout.addView(view);
                    replyText.setOnTouchListener(new View.OnTouchListener() {//获取Y坐标
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                // For a reply, touchY is just the top of the reply text on screen,
                                // without the content offset used for the parent row.
                                touchY = (int) (motionEvent.getRawY() - motionEvent.getY());
                            }
                            return false;
                        }
                    });
                    replyText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping a reply needs a login; the current user's own reply is
                            // offered for deletion, anyone else's is posted as a CommentEvent with
                            // the row position and touchY.
                            if (!App.getInstance().isLogin()) {
                                LoginActivity.start(activity);
                            }else{
                                User user= App.getInstance().getCurrentUser();
                                if (user!=null && childComment.getAuthor().getId().equals(user.getId())) {
                                    // Clicks stay off while the delete runs, so a second tap
                                    // cannot start another delete; an error or dismissing the
                                    // dialog turns them back on.
                                    view.setClickable(false);
                                    final LoadingDialog loadingDialog = LoadingDialog.create(activity)
                                            .setMessage(activity.getString(R.string.deleteing_message));
                                    loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            replyText.setClickable(true);
                                        }
                                    });
                                    DialogHelper.deleteComment(activity, childComment.getId(), loadingDialog, new ApiRequest.ResponseListener<BaseBean>() {
                                        @Override
                                        public void onError(VolleyError error) {
                                            replyText.setClickable(true);
                                            loadingDialog.dismiss();
                                            ToastUtils.showError(activity);
                                        }

                                        @Override
                                        public void onResponse(Response<BaseBean> response) {
                                            if (response.result.isSuccess()) {
                                                // 有赞列表时评论从第3项开始，否则从第2项开始
                                                int noLikesRow=hasLikeUsers()?0:1;
                                                //还需要删除所操作评论列表中数据/item刷新
                                                comment.getChilComments().remove(childComment);
                                                // After the reply is removed from its parent, the
                                                // parent's row is rebound: index plus 3 with likes,
                                                // plus 2 without, so the second comment (index 1)
                                                // with likes is row 4. A negative index means the
                                                // parent is no longer in comments, so nothing is
                                                // refreshed.
                                                int index=comments.indexOf(comment);
                                                if (index >= 0) {
                                                    notifyItemChanged(index+(3-noLikesRow));
                                                }
                                                loadingDialog.showMessage(activity.getString(R.string.comment_delete_success));
                                            } else if (!response.result.isExpire()) {
                                                loadingDialog.showMessage(activity.getString(R.string.comment_delete_fail));
                                            }
                                        }
                                    });
                                }else{//非本人评论
                                    //添加当前子评论的position + TOuchY
                                    EventBus.getDefault().post(new DiscoverCommentFragment.CommentEvent(childComment,position,touchY));
                                }
                            }
                        }
                    });
                }
            }
        }else{
            holder.rawCommentLayout.setVisibility(View.GONE);
        }

        // The avatar shows the default picture until the image loads.
        ImageLoader.getInstance()
                .load(ImageUrls.getImageUrl(comment.getAuthor().getProfile().getImage()))
                .placeholder(R.drawable.ic_default_avatars)
                .transform(new ImageTransform(8))
                .into(holder.mIcon);
        holder.mName.setText(comment.getAuthor().getUsername());
        UserApi.setCertifyIcon(comment.getAuthor(), holder.mCertified);
        // Date takes milliseconds, so the seconds from getCreated_at are multiplied by 1000; the
        // long literal keeps the product from overflowing int.
        holder.mDate.setText(DistanceFormatter.format(new Date(comment.getCreated_at() * 1000L)));
        holder.mContent.setText(comment.getContent());
        holder.mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录Y坐标--activity添加position+touchy
               EventBus.getDefault().post(new DiscoverCommentFragment.PositionEvent(touchY,position));
                fragment.onCommentAction(comment, true);
            }
        });
        // Brand icons here come from DynamicContentHelper, not from this adapter's bindUserBrands.
        DynamicContentHelper.bindUserBrands(activity, holder.mUserBrandLayout, comment.getAuthor());
        // This is the last write to mContent in this bind, after the plain setText above.
        DynamicContentHelper.setContent(activity, holder.mContent, comment.getContent());
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order, and any position that is not the placeholder, the bar, the likes
        // row or a comment falls through to the footer, so the footer needs no position test.
        return position == 0 ? TYPE_HEADER_PLACEHOLDER
                : isLikeHeader(position) ? TYPE_LIKE_HEADER
                : isLikesPosition(position) ? TYPE_LIKES
                : isCommentPosition(position) ? TYPE_COMMENT
                : TYPE_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER_PLACEHOLDER:
                // RecyclerView.ViewHolder is abstract, so the placeholder uses an empty anonymous
                // subclass.
                viewHolder = new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_outlink_header_placeholder, parent, false)) {
                };
                break;
            case TYPE_LIKE_HEADER:
                // 包含 留言 赞 按钮的头部
                viewHolder = new CommentLikeHeaderHolder(inflater.inflate(R.layout.item_discover_like_comment_header, parent, false));
                break;
            case TYPE_LIKES:
                viewHolder = new LikesHolder(inflater.inflate(R.layout.item_discover_detail_likes, parent, false));
                break;
            case TYPE_COMMENT:
                viewHolder = new CommentHolder(inflater.inflate(R.layout.item_comment, parent,
                        false));
                break;
            case TYPE_MORE:
                // The footer holder also receives the fragment.
                viewHolder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, parent, false), fragment);
                break;
        }
        return viewHolder;
    }

    public void setLikeUsers(List<User> likeUsers, int likeCount) {
        boolean lastNoUsers = this.likeUsers == null || this.likeUsers.size() == 0;
        boolean nowNoUsers = likeUsers == null || likeUsers.size() == 0;
        this.likeUsers = likeUsers;
        this.likeCount = likeCount;
        // Only the change from no like users to some is shown as one row inserted at position 2;
        // any other change redraws everything. Null then three users inserts at 2; three users
        // then none calls notifyDataSetChanged.
        if (lastNoUsers && !nowNoUsers) {
            if (!nowNoUsers) {
                notifyItemInserted(2);
            }
        } else {
            notifyDataSetChanged();
        }
    }

    public void setComments(List<Comment> comments) {
        // The list reference is stored as given, so getComments returns the same list the caller
        // passed in.
        this.comments = comments;
        notifyDataSetChanged();
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setMoreStatus(int moreStatus) {
        this.moreStatus = moreStatus;
        // The footer is always the last row, so only that row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }


    /**
     * Holder for the button bar; ButterKnife fills its fields from the row view in the
     * constructor.
     */
    static class CommentLikeHeaderHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.like_img)
        ImageView like_img;
        @InjectView(R.id.like_layout)
        View like;
        @InjectView(R.id.comment)
        View comment;

        public CommentLikeHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    static class CommentHeaderHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.title)
        TextView title;

        public CommentHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    static class LikesHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.images_layout)
        LinearLayout imagesLayout;
        @InjectView(R.id.description)
        TextView description;

        public LikesHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holder for one top-level comment; rawCommentLayout receives the reply views that bindComment
     * rebuilds on each bind.
     */
    static class CommentHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.item_comment_layout)
        LinearLayout mCommentLayout;
        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.date)
        TextView mDate;
        @InjectView(R.id.content)
        EmojiconTextView mContent;
        @InjectView(R.id.certified)
        ImageView mCertified;
        @InjectView(R.id.raw_comment_layout)
        LinearLayout rawCommentLayout;
        @InjectView(R.id.user_brand_layout)
        LinearLayout mUserBrandLayout;
        @InjectView(R.id.reply)
        TextView mReply;
        CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


}
