/*
 * Feeds a RecyclerView under a discover post with a header row of like and comment actions, an
 * optional row of liking users, an optional comment title followed by one row per comment, and a
 * closing footer. Row kinds come only from position arithmetic over likeUsers and comments.
 * getItemCount, the is...Position helpers and the index math in onBindViewHolder and in the delete
 * callback must therefore stay in step. setLikeUsers, setComments and setPager replace the data
 * and tell RecyclerView what changed. Comment rows report taps to the owning
 * ActivitiesWebViewFragment, either directly or through EventBus events that carry the row
 * position and the screen Y kept in touchY, and the current user's own child replies can be
 * deleted in place.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.evteto.evclub.bean.Pager;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.dynamic.DynamicContentHelper;
import com.evteto.evclub.ui.fragment.AdorablesFragment;
import com.evteto.evclub.ui.me.UserFragment;
import com.evteto.evclub.ui.ToastUtils;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.ClickableUserSpan;
import com.rockerhieu.emojicon.EmojiconTextView;
import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts each holder to the class that
 * onCreateViewHolder built for that row type.
 */
public class DiscoverDetailAdapter extends RecyclerView.Adapter {

    /**
     * Has the same value 3 as TYPE_LIKES_SECTION. onBindViewHolder switches on this public name,
     * while getItemViewType and onCreateViewHolder use the private one, so both must keep equal
     * values.
     */
    public static final int TYPE_LIKES = 3;//喜欢的人
    private static final int TYPE_COMMENT_LIKE_HEADER = 2;//评论/赞
    private static final int TYPE_LIKES_SECTION = 3;//喜欢的人
    private static final int TYPE_COMMENT_HEADER = 4;//评论头部
    private static final int TYPE_COMMENT = 5;//评论
    private static final int TYPE_MORE = 6;
    /**
     * When true, getItemCount reports zero rows, so nothing is bound whatever data is set later.
     */
    private final boolean hideContent;
    private int moreState;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Owner of the comment and like actions; click handlers call onCommentAction and likeOrLogin
     * on it and open AdorablesFragment from it.
     */
    private ActivitiesWebViewFragment fragment;
    /**
     * The post being shown; its like flag, type and id drive the header icon, the comment title
     * and the likes-row click.
     */
    private Discover discover;

    /**
     * The inflater is taken from the activity once and reused for every row; activity and fragment
     * must be non-null because later clicks call into them.
     */
    public DiscoverDetailAdapter(Activity activity, ActivitiesWebViewFragment fragment, Discover discover, boolean hideContent) {
        this.activity = activity;
        this.inflater = this.activity.getLayoutInflater();
        this.fragment = fragment;
        this.discover = discover;
        this.hideContent = hideContent;
    }

    /**
     * Header row at position 0 with the like icon, the like button area and the comment button.
     */
    static class CommentLikeHeaderHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.like_img)
        ImageView like_img;
        @InjectView(R.id.like_layout)
        View like_layout;
        @InjectView(R.id.comment)
        View comment;

        public CommentLikeHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Row showing up to five liker avatars plus a like count text.
     */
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

    static class CommentHeaderHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.title)
        TextView title;

        public CommentHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * One top-level comment: avatar, name, date, text, certification badge, brand icons, reply
     * button, and a container that bindComment fills with its child replies.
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

        CommentHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);

        }
    }

    /**
     * Footer row after all others; setMoreInfo hides its loading view on every bind.
     */
    static class MoreHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.root)
        RelativeLayout mRoot;
        @InjectView(R.id.more)
        RelativeLayout mMoreView;
        @InjectView(R.id.more_info)
        TextView mMoreInfo;
        @InjectView(R.id.loading)
        LinearLayout mLoadingView;

        MoreHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        /**
         * Replaces the footer text and hides the loading indicator, so a bound footer never shows
         * the spinner.
         */
        public void setMoreInfo(String info) {
            mMoreInfo.setText(info);
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * A null list and an empty list count the same: either one removes the likes row from the
     * layout.
     */
    private boolean hasLikeUsers(){
        return likeUsers != null && likeUsers.size() != 0;
    }

    /**
     * As with hasLikeUsers, an empty list removes both the comment title row and all comment rows.
     */
    private boolean hasComments(){
        return comments != null && comments.size() != 0;
    }

    /**
     * The header row sits at position 0 whenever any content is shown.
     */
    private boolean isLikeHeaderPosition(int position) {
        return position == 0;
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }
    /**
     * The likes row exists only when there are like users, and then it is always at position 1.
     */
    private boolean isLikesPosition(int position){
        return hasLikeUsers() && position == 1;
    }

    /**
     * The comment title follows the header, or the likes row when present: it is at position 1
     * without likes, at 2 with them, and absent when there are no comments.
     */
    private boolean isCommentHeaderPosition(int position){
        if (!hasLikeUsers()) {
            if (!hasComments()) {
                return false;
            } else if (position == 1) {
                return true;
            } else {
                return false;
            }
        } else{
            if (hasComments() && position == 2) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Comment rows span from 2 + hasLike up to 1 + hasLike + comments.size() inclusive. Example
     * with likes and 3 comments: positions 3, 4 and 5 are comments, 2 is the title and 6 is the
     * footer.
     */
    private boolean isCommentPosition(int position) {
        boolean hasLike = hasLikeUsers();
        if (!hasComments()) {
            return false;
        } else if (position < 1 + ((hasLike) ? 1 : 0) + 1 || position >= 2 + ((hasLike) ? 1 : 0) + comments.size()) {
            return false;
        } else {
            return true;
        }
    }

    private boolean isLastPosition(int position) {
        return position == getItemCount() - 1;
    }

    /**
     * Counts the header, the optional likes row, the optional title plus comments, and the footer.
     * Example: likes present and 3 comments give 1 + 1 + 4 + 1 = 7; no likes and no comments give
     * 2, the header and the footer.
     */
    @Override
    public int getItemCount() {
        if (hideContent) {
            return 0;
        }
        return 1 + ((likeUsers != null && likeUsers.size() != 0) ? 1 : 0) + (comments != null && comments.size() != 0 ? comments.size() + 1 : 0) + 1;
    }

    /**
     * Supplies the total shown in the comment title; while it is null the title shows 0.
     */
    private Pager pager;
    private List<User> likeUsers;
    /**
     * Total like count shown in the likes row text, kept apart from likeUsers, which may hold
     * fewer users.
     */
    private int likeCount;
    /**
     * Holds the caller's list itself. getComments hands back this same reference, and a successful
     * child delete edits its entries in place.
     */
    private List<Comment> comments;

    /**
     * Screen Y from the most recent ACTION_DOWN on any comment or child reply. It is shared by all
     * rows and read by the click listener that fires after that touch.
     */
    private int touchY;
    /**
     * Shows up to three car brand icons of the comment's author in layout, and hides the layout
     * when there is no author or the brand list is null or empty. Old icons are removed first
     * because layout may belong to a recycled row.
     */
    public void bindUserBrands(Activity activity, LinearLayout layout, Comment comment) {
        if (comment.getAuthor() == null) {
            layout.setVisibility(View.GONE);

        } else {
            List<CarBrand> carBrands = comment.getAuthor().getSupportCarList();
            if(carBrands!=null&&carBrands.size()!=0){
                layout.setVisibility(View.VISIBLE);
                layout.removeAllViews();

                // subList(0, 3) keeps the first three brands, so an author with five brands shows
                // three icons.
                if (comment.getAuthor().getSupportCarList().size() > 3) {
                    carBrands = comment.getAuthor().getSupportCarList().subList(0, 3);
                }
                for (CarBrand brand : carBrands) {
                    LinearLayout brandView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_dynamic_user_brand_image, layout, false);
                    ImageView iconView = (ImageView) brandView.findViewById(R.id.item_image);
                    ImageLoader.getInstance().load(ImageUrls.getImageUrl(brand.getIcon()))
                            .fit().centerCrop()
                            .transform(new ImageTransform(8))
                            .into(iconView);
                    layout.addView(brandView);


                }
            }else{
                layout.setVisibility(View.GONE);


            }

        }
    }

    /**
     * Wires every listener of a comment row and fills its views. position is the adapter position
     * and is passed on in events so the fragment can locate the row.
     */
    private void bindComment(final CommentHolder holder, final Comment comment, final int position) {

        holder.mCommentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if(motionEvent.getAction()== MotionEvent.ACTION_DOWN){
                    touchY = (int) (motionEvent.getRawY() - motionEvent.getY() +holder.mContent.getHeight() + holder.mContent.getLineHeight());
                }
                return false;
            }
        });
        // Tapping the comment body posts the row position and touchY, then asks the fragment to
        // act on this comment with true; the reply button below does the same with false.
        holder.mCommentLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EventBus.getDefault().post(new ActivitiesWebViewFragment.PositionEvent(touchY, position));
                fragment.onCommentAction(comment, true);
            }
        });
        holder.mReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ActivitiesWebViewFragment.PositionEvent(touchY, position));
                fragment.onCommentAction(comment, false);
            }
        });
        // Long press copies the displayed comment text through DialogHelper and returns true to
        // consume the event, so no click follows.
        holder.mCommentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                DialogHelper.copyText(activity, holder.mContent.getText().toString());
                return true;
            }
        });
        // Avatar and name both open UserFragment with the author passed under the key user.
        holder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", comment.getAuthor());
                Navigator.start(activity, UserFragment.class, bundle);
            }
        });
        holder.mName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", comment.getAuthor());
                Navigator.start(activity, UserFragment.class, bundle);
            }
        });


        // Child replies are rebuilt from scratch on every bind, and clearing first keeps views
        // from a recycled row from piling up. Null entries in the list are skipped.
        if (comment.getChilComments() != null && comment.getChilComments().size() > 0) {
            holder.rawCommentLayout.setVisibility(View.VISIBLE);
            holder.rawCommentLayout.removeAllViews();
            final List<Comment> rawComments = comment.getChilComments();
            for (int i = 0; i < rawComments.size(); i++) {
                final Comment replyComment = rawComments.get(i);
                if (replyComment != null) {
                    TextView rawCommentText;

                    String userName = replyComment.getAuthor().getUsername();
                    String replyName;
                    // The reply target is the author of the comment being answered when that
                    // author differs from this row's author; otherwise it is this row's author.
                    if (replyComment.getRawComment() != null && !replyComment.getRawComment().getAuthor().equals(comment.getAuthor())) {
                        replyName = replyComment.getRawComment().getAuthor().getUsername();
                    } else {
                        replyName = comment.getAuthor().getUsername();
                    }
                    final String content = replyComment.getContent();
                    ClickableUserSpan userSpan = new ClickableUserSpan(activity, replyComment.getAuthor());

                    SpannableStringBuilder stringBuilder;
                    // There are three text shapes. With no target name, the name and content are
                    // joined by a full-width colon. A reply to the row's own author, or one
                    // without a raw comment, gives name : content. Otherwise the plug_comment_item
                    // text holding replyName sits between name and content.
                    if (TextUtils.isEmpty(replyName)) {
                        stringBuilder = new SpannableStringBuilder(userName + "：" + content);
                        stringBuilder.setSpan(userSpan, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        if (replyComment.getRawComment() != null) {
                            ClickableUserSpan replySpan = new ClickableUserSpan(activity, replyComment.getRawComment().getAuthor());
                            if (replyComment.getAuthor().equals(comment.getAuthor())) {
                                stringBuilder = new SpannableStringBuilder(userName + " : " + content);
                            } else {
                                stringBuilder = new SpannableStringBuilder(userName + " " + activity.getString(R.string.plug_comment_item, replyName) + content);
                                // The target span starts four characters after userName, relying
                                // on the formatted plug_comment_item text placing replyName there.
                                // Example: userName Ann and replyName Bo put the span on
                                // characters 7 to 9.
                                stringBuilder.setSpan(replySpan, userName.length() + 4, userName.length() + 4 + replyName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                            stringBuilder.setSpan(userSpan, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            stringBuilder = new SpannableStringBuilder(userName + " : " + content);
                            stringBuilder.setSpan(userSpan, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    final View rawCommentLayout = activity.getLayoutInflater().inflate(R.layout.item_comment_item, null);
                    rawCommentText = (TextView) rawCommentLayout.findViewById(R.id.raw_comment_text);
                    rawCommentText.setText(stringBuilder);
                    // LinkMovementMethod makes the ClickableUserSpan names respond to taps.
                    rawCommentText.setMovementMethod(LinkMovementMethod.getInstance());
                    rawCommentText.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            DialogHelper.copyText(activity, content);
                            return true;
                        }
                    });
                    holder.rawCommentLayout.addView(rawCommentLayout);
                    // Records only the text view's top on screen, without the extra height that
                    // the parent comment adds.
                    rawCommentText.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent motionEvent) {
                            if(motionEvent.getAction()== MotionEvent.ACTION_DOWN){
                                touchY = (int) (motionEvent.getRawY() - motionEvent.getY());
                            }
                            return false;
                        }
                    });
                    // Tapping a reply sends a logged-out user to login. For the current user's own
                    // reply it starts a delete; for anyone else's it posts CommentSelectEvent with
                    // the reply, the row position and touchY.
                    rawCommentText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            if (!App.getInstance().isLogin()) {
                                LoginActivity.start(activity);
                            } else {
                                User me = App.getInstance().getCurrentUser();
                                if (me != null && replyComment.getAuthor().getId().equals(me.getId())) {
                                    // The view stays unclickable while the delete runs, so
                                    // repeated taps cannot send a second request; dismissing the
                                    // dialog or an error makes it clickable again.
                                    v.setClickable(false);
                                    final LoadingDialog dialog = LoadingDialog.create(activity).setMessage(activity.getString(R.string.deleteing_message));
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            v.setClickable(true);
                                        }
                                    });

                                    DialogHelper.deleteComment(activity, replyComment.getId(), dialog, new ApiRequest.ResponseListener<BaseBean>() {
                                        @Override
                                        public void onError(VolleyError error) {
                                            v.setClickable(true);
                                            dialog.dismiss();
                                            ToastUtils.showError(activity);
                                        }

                                        @Override
                                        public void onResponse(Response<BaseBean> response) {
                                            // On success the reply is removed from its parent's
                                            // child list and the row is rebound. When the result
                                            // is neither a success nor expired, a failure message
                                            // is shown instead.
                                            if (response.result.isSuccess()) {
                                                // Offset from adapter position to comments index: 3
                                                // (header, likes row, comment header), or 2 when
                                                // there is no likes row.
                                                // Example: position 5 with offset 3 is comments
                                                // index 2.
                                                int noLikesRow = 0;
                                                if (!hasLikeUsers()) {
                                                    noLikesRow = 1;
                                                }
                                                comments.get(position - (3 - noLikesRow)).getChilComments().remove(replyComment);
                                                notifyItemChanged(position);
                                                dialog.showMessage(activity.getString(R.string.comment_delete_success));
                                            } else if (!response.result.isExpire()) {
                                                dialog.showMessage(activity.getString(R.string.comment_delete_fail));
                                            }
                                        }
                                    });
                                } else {
                                    EventBus.getDefault().post(new ActivitiesWebViewFragment.CommentSelectEvent(replyComment, position, touchY));
                                }
                            }
                        }
                    });
                }
            }
        } else {
            holder.rawCommentLayout.setVisibility(View.GONE);
        }

        // The placeholder shows until the author's avatar loads; the author and its profile must
        // be non-null here.
        ImageLoader.getInstance().load(ImageUrls.getImageUrl(comment.getAuthor().getProfile().getImage()))
                .placeholder(R.drawable.ic_default_avatars)
                .fit().centerCrop()
                .transform(new ImageTransform(8))
                .into(holder.mIcon);
        holder.mName.setText(comment.getAuthor().getUsername());
        UserApi.setCertifyIcon(comment.getAuthor(), holder.mCertified);//获取用户认证信息
        // created_at is in seconds; multiplying by 1000L converts it to milliseconds in long
        // arithmetic, so 1500000000 seconds becomes 1500000000000 without int overflow.
        holder.mDate.setText(DistanceFormatter.format(new Date(comment.getCreated_at() * 1000L)));
        holder.mContent.setText(comment.getContent());
        holder.mContent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EventBus.getDefault().post(new ActivitiesWebViewFragment.PositionEvent(touchY, position));
                fragment.onCommentAction(comment, true);
            }
        });
        DynamicContentHelper.bindUserBrands(activity, holder.mUserBrandLayout, comment.getAuthor());
        // setContent runs after the plain setText on the same view, so whatever it applies is what
        // remains shown.
        DynamicContentHelper.setContent(activity, holder.mContent, comment.getContent());
    }

    /**
     * Binds a row by the type that getItemViewType gives for position, casting holder1 to the
     * holder built for that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {

        switch (getItemViewType(position)) {
            case TYPE_COMMENT_LIKE_HEADER: {
                final CommentLikeHeaderHolder holder = (CommentLikeHeaderHolder)holder1;
                holder.comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.onCommentAction(null, true);
                    }
                });

                holder.like_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.likeOrLogin();
                    }
                });
                // The icon reflects discover.isLike() at bind time, while the comment and like
                // buttons hand their taps to the fragment.
                holder.like_img.setImageResource(discover.isLike() ? R.drawable.discover_like_pressed : R.drawable.discover_like);
            }
                break;

            // Matches rows typed TYPE_LIKES_SECTION, since both constants are 3.
            case TYPE_LIKES: {
                LikesHolder holder = (LikesHolder) holder1;

                holder.description.setText(String.format("%s人喜欢", likeCount));
                // At most five avatars are shown: with eight like users count becomes 5, and with
                // two it stays 2. likeUsers is non-null here because this row exists only when
                // hasLikeUsers is true.
                int maxUsers = 1 + 4;
                int count = maxUsers;
                if (likeUsers.size() < count) {
                    count = likeUsers.size();
                }
                // Clearing first keeps a recycled row from showing old avatars.
                holder.imagesLayout.removeAllViews();
                for (int i = 0; i < count; i++) {
                    final User user = likeUsers.get(i);
                    View iconLayout = inflater.inflate(R.layout.icon_layout, holder.imagesLayout, false);

                    final ImageView icon = (ImageView) iconLayout.findViewById(R.id.icon);
                    ImageView certifiedImage = (ImageView) iconLayout.findViewById(R.id.user_certify_icon);
                    // The badge starts invisible before UserApi.setCertifyIcon is handed the view.
                    certifiedImage.setVisibility(View.INVISIBLE);
                    ImageLoader.getInstance().load(ImageUrls.getImageUrl(user.getProfile().getImage()))
                            .placeholder(R.drawable.ic_default_avatars)
                            .transform(new ImageTransform(8))
                            .fit().centerCrop()
                            .into(icon);
                    UserApi.setCertifyIcon(user, certifiedImage);//头像认证
                    iconLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("user", user);
                            Navigator.start(activity, UserFragment.class, bundle);
                        }
                    });
                    holder.imagesLayout.addView(iconLayout);
                }
                // Tapping anywhere in the likes row opens AdorablesFragment with type "special" and the post's id.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("type", "special");
                        bundle.putString("id", discover.getId());
                        Navigator.start(fragment, AdorablesFragment.class, bundle);

                    }
                });
            }
                break;
            case TYPE_COMMENT_HEADER: {
                CommentHeaderHolder holder = (CommentHeaderHolder)holder1;
                // Posts of type 2 use one title format and every other type uses the other; the
                // count is pager's total, or 0 before setPager is called.
                if ( discover.getType() == 2) {
                    holder.title.setText(String.format("评论(%s)", pager != null ? pager.getTotal() : 0));

                } else {
                    holder.title.setText(String.format("活动讨论(%s)", pager != null ? pager.getTotal() : 0));
                }
                holder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.onCommentAction(null, true);
                    }
                });
            }

                break;
            case TYPE_COMMENT: {
                CommentHolder holder = (CommentHolder)holder1;
                int start = 0;
                if (hasLikeUsers()) {
                    start = 1;
                }
                // Subtracts the likes row, the header and the title. With likes, position 5 maps
                // to comments index 2; without likes, position 4 maps to index 2.
                bindComment(holder, comments.get((position - start) - 1 - 1), position);
            }
                break;
            case TYPE_MORE: {
                MoreHolder holder = (MoreHolder)holder1;
                // A non-null empty list shows the first footer text; a null list, or one holding
                // comments, shows the second.
                if(comments!=null&&comments.size()==0){
                    holder.setMoreInfo("暂无留言");
                }else{
                    holder.setMoreInfo("没有更多了...");
                }
            }
        }
    }

    /**
     * Triggers a full refresh so the comment title picks up the new total.
     */
    public void setPager(Pager pager) {
        this.pager = pager;
        notifyDataSetChanged();
    }

    /**
     * A change in size moves the title, the comment rows and the footer, so the whole list is
     * refreshed.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * Only the change from no likers to some likers is sent as a single insertion at position 1,
     * where the likes row appears. Every other change, including removing all likers, refreshes
     * everything. Example: null followed by three users gives notifyItemInserted(1).
     */
    public void setLikeUsers(List<User> likeUsers, int likeCount) {
        boolean isEmpty = true;
        if (this.likeUsers != null && this.likeUsers.size() != 0) {
            isEmpty = false;
        }
        boolean newIsEmpty = true;
        if (likeUsers != null && likeUsers.size() != 0) {
            newIsEmpty = false;
        }
        this.likeUsers = likeUsers;
        this.likeCount = likeCount;
        if (isEmpty && !newIsEmpty) {
            if (!newIsEmpty) {
                notifyItemInserted(1);
            }
        } else {
            notifyDataSetChanged();
        }
    }


    /**
     * Checks run from the header down. Position 1 is the likes row only when likers exist and the
     * title only when they don't, and any position no check matches is the footer. Example without
     * likes and with 2 comments: 0 header, 1 title, 2 and 3 comments, 4 footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (isLikeHeaderPosition(position)) {
            return TYPE_COMMENT_LIKE_HEADER;
        }
        if (isCommentHeaderPosition(position)) {
            return TYPE_COMMENT_HEADER;
        }
        if (isLikesPosition(position)) {
            return TYPE_LIKES_SECTION;
        }
        if (isCommentPosition(position)) {
            return TYPE_COMMENT;
        }
        return TYPE_MORE;
    }

    /**
     * Each type that getItemViewType can return has a case here; the final null is reached only
     * for other values.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (type) {
            case TYPE_COMMENT_LIKE_HEADER: {
                return new CommentLikeHeaderHolder(inflater.inflate(R.layout.item_discover_like_comment_header, parent, false));
            }
            case TYPE_LIKES_SECTION: {
                return new LikesHolder(inflater.inflate(R.layout.item_discover_detail_likes, parent, false));
            }
            case TYPE_COMMENT_HEADER: {
                return new CommentHeaderHolder(inflater.inflate(R.layout.item_discover_detail_comment_header, parent, false));
            }
            case TYPE_COMMENT: {
                return new CommentHolder(inflater.inflate(R.layout.item_comment, parent, false));
            }
            case TYPE_MORE: {
                return new MoreHolder(inflater.inflate(R.layout.listview_more, parent, false));
            }
        }
        return null;
    }

    /**
     * Returns the list passed to setComments, not a copy.
     */
    public List<Comment> getComments() {
        return comments;
    }

    /**
     * Stores the value and rebinds only the footer, which is the last row.
     */
    public void setMoreState(int moreState) {
        this.moreState = moreState;
        notifyItemChanged(getItemCount() - 1);
    }
}
