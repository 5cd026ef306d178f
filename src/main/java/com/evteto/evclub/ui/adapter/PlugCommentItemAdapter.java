/*
 * Drives a RecyclerView that shows one main comment about a plug together with its replies. There
 * is a header row for the plug and the main comment, one row per reply, and a load-more footer.
 * Positions are shifted by one, so the base adapter's list index is the position minus one and the
 * item count is the base count plus two. The host supplies the plug and main comment through
 * setPlug and setComment, and optionally setDynamicData; the header binds nothing until both plug
 * and comment are set. Row clicks either delete the user's own reply or post a ReplyEvent, and
 * follow and delete results are copied into any DynamicData.
 */
package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Comment;
import com.evteto.evclub.bean.DynamicData;
import com.evteto.evclub.bean.Group;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.Type;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.dynamic.DynamicContentHelper;
import com.evteto.evclub.ui.dynamic.DynamicLikeListAdapter;
import com.evteto.evclub.ui.map.fragment.PlugCommentItemFragment;
import com.evteto.evclub.ui.map.fragment.PlugMapFragment;
import com.evteto.evclub.ui.me.ChatFragment;
import com.evteto.evclub.ui.me.LoginFragment;
import com.evteto.evclub.ui.me.UserFragment;
import com.obvezo.Navigator;
import com.obvezo.ImageLoader;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.text.span.ClickSpan;
import com.obvezo.text.span.SpanUtils;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.PostGridView;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PlugCommentItemAdapter extends BaseRecyclerAdapter {

    //设备touch事件的offset
    private int touchOffset;

    /**
     * Context for strings, images, dialogs and navigation throughout binding.
     */
    private Activity activity;

    /**
     * Set only through setPlug. bindHeader returns early while it is null, and the score fetch
     * overwrites its score in place.
     */
    private Plug plug;

    /**
     * Receives the header author's name as the reply hint on every header bind.
     */
    private PlugCommentItemFragment fragment;

    /**
     * The main comment shown in the header, separate from the reply list held by the base adapter.
     */
    private Comment comment;

    /**
     * Optional mirror of the same thread; when it is non-null, follow changes and deleted replies
     * are copied into it.
     */
    private DynamicData dynamicData;

    /**
     * comments becomes the base list of replies only. plug and comment stay null until their
     * setters run, so the header starts out blank.
     */
    public PlugCommentItemAdapter(Activity activity, PlugCommentItemFragment fragment, List<Comment> comments, LoadMoreHolder.LoadMoreListener loadMoreListener, DynamicData dynamicData) {
        super(activity, comments, loadMoreListener);
        this.activity = activity;
        this.dynamicData = dynamicData;
        this.fragment = fragment;
    }

    @Override protected int getFooterPosition() {
        // The footer is always the last position: 3 replies give 5 items, and the footer sits at
        // 4.
        return getItemCount() - 1;
    }

    private final static int TYPE_NONE = 0;
    private final static int TYPE_HEADER = 1;
    private final static int TYPE_COMMENT = 2;
    private final static int TYPE_MORE = 3;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_COMMENT:
                holder = new DataHolder(inflater.inflate(R.layout.item_plug_article_comment, parent, false));
                break;
            case TYPE_HEADER:
                // The header gets the activity so its constructor can build the like-list adapter.
                holder = new CommentHeader(inflater.inflate(R.layout.plug_comment_header, parent, false), activity);
                break;
            case TYPE_MORE:
                // The footer shares the base adapter's loadMoreListener.
                holder = new CommentMoreHolder(inflater.inflate(R.layout.comment_listview_more, parent, false), loadMoreListener);
                break;
        }
        return holder;
    }

    /**
     * Holds every view of the header row. ButterKnife fills the annotated fields in the
     * constructor, so they are only usable after inject returns.
     */
    static class CommentHeader extends RecyclerView.ViewHolder {
        @InjectView(R.id.icon) ImageView mIcon;
        @InjectView(R.id.certified)
        ImageView mCertified;
        @InjectView(R.id.name) TextView mName;
        @InjectView(R.id.date) TextView mTime;
        @InjectView(R.id.content) EmojiconTextView mContent;
        @InjectView(R.id.rating) RatingBar mRatingBar;
        @InjectView(R.id.company) TextView mTxtCompany;
        @InjectView(R.id.type_icon) ImageView mTxtTypeIcon;
        @InjectView(R.id.type_text) TextView mTxtTypeText;
        @InjectView(R.id.price_text) TextView mTxtPriceText;
        @InjectView(R.id.toll_image) ImageView mTollImage;
        @InjectView(R.id.comment_count_text) TextView mCommentCountText;
        @InjectView(R.id.message_send) ImageView mMessageSend;
        @InjectView(R.id.user_follow_add) ImageView mUserFollowAdd;
        @InjectView(R.id.user_follow_cancel) ImageView mUserFollowCancel;
        @InjectView(R.id.action_layout) LinearLayout mActionLayout;
        @InjectView(R.id.plug_info_layout) View mPlugInfoLayout;
        @InjectView(R.id.user_brand_layout) LinearLayout mUserBrandLayout;
        @InjectView(R.id.operator_text) TextView mOperatorText;
        @InjectView(R.id.plug_status_repair_image) ImageView mPlugStatusRepairImage;
        @InjectView(R.id.signature) TextView mSignature;
        @InjectView(R.id.support_car_list) RecyclerView mSupportCarGrid;
        @InjectView(R.id.support_car_text) TextView mSupportCarText;
        @InjectView(R.id.support_car_button) LinearLayout mSupportCarButton;
        @InjectView(R.id.support_car_layout) LinearLayout mSupportCarLayout;
        @InjectView(R.id.like_layout) LinearLayout mLikeLayout;
        @InjectView(R.id.like_count) TextView mTxtLikeCount;
        @InjectView(R.id.like_image_layout) RecyclerView mLikeImageLayout;
        @InjectView(R.id.content_picture_list) PostGridView mContentPicturelist;
        @InjectView(R.id.plug_score) TextView mPlugScore;

        CommentHeader(View view, Activity activity) {
            super(view);
            ButterKnife.inject(this, view);
            // LinkMovementMethod lets clickable spans in the formatted content respond to taps.
            mContent.setMovementMethod(LinkMovementMethod.getInstance());

            // The like list is a horizontal strip whose adapter is created once per holder;
            // bindHeader never fills it.
            DynamicLikeListAdapter adapter = new DynamicLikeListAdapter(activity);
            mLikeImageLayout.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            mLikeImageLayout.setAdapter(adapter);
        }

        /**
         * Replaced by a new adapter each time bindHeader finds pictures on the comment.
         */
        PictureGridAdapter pictureAdapter;

    }

    /**
     * One reply row. Its fields are filled in the constructor, and the link movement lets the
     * author span and content spans take taps.
     */
    static class DataHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.icon) ImageView mIcon;
        @InjectView(R.id.certified)
        ImageView mCertified;
        @InjectView(R.id.name) TextView mName;
        @InjectView(R.id.time) TextView mTime;
        @InjectView(R.id.content) EmojiconTextView mContent;
        @InjectView(R.id.user_brand_layout) LinearLayout mUserBrandLayout;

        DataHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            mContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Footer row. LoadMoreHolder receives the listener, and the extra fields let onBindViewHolder
     * switch to the no-comment state.
     */
    static class CommentMoreHolder extends LoadMoreHolder {
        @InjectView(R.id.more_info) TextView mMoreInfo;
        @InjectView(R.id.more) RelativeLayout mMore;
        @InjectView(R.id.loading) LinearLayout mLoading;
        @InjectView(R.id.no_comment) LinearLayout mNoComment;
        @InjectView(R.id.root) RelativeLayout mRoot;

        CommentMoreHolder(View view, LoadMoreHolder.LoadMoreListener listener) {
            super(view, listener);
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and the last position is the footer. With 2 replies, positions
        // 1 and 2 are comments and 3 is the footer. With no replies the count is 2, so only the
        // header and footer show.
        return position == 0 ? TYPE_HEADER : position == (getItemCount() - 1) ? TYPE_MORE : TYPE_COMMENT;
    }

    @Override
    public int getItemCount() {
        // Two rows beyond the base list: the header and the footer.
        return super.getItemCount() + 2;
    }

    private void bindHeader(final CommentHeader holder) {
        // The support car list gets its layout manager before the early return, so the
        // RecyclerView has one even when the header stays blank.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mSupportCarGrid.setLayoutManager(manager);
        // Until both setPlug and setComment have run, the header keeps only its inflated defaults.
        if (plug == null || comment == null) {
            return;
        }

        // The support car block is hidden on every bind; nothing here fills it.
        holder.mSupportCarLayout.setVisibility(View.GONE);

        // A null or empty picture list hides the grid; otherwise a fresh adapter wraps the
        // comment's list.
        if (comment.getPictures() != null && comment.getPictures().size() > 0) {
            holder.mContentPicturelist.setExpand(false);
            holder.mContentPicturelist.setVisibility(View.VISIBLE);
            holder.pictureAdapter = new PictureGridAdapter(activity, comment.getPictures());
            holder.mContentPicturelist.setAdapter(holder.pictureAdapter);
        } else {
            holder.mContentPicturelist.setVisibility(View.GONE);
        }

        bindLikeCount(holder, comment);

        // A score of -1 hides the label. Scores of 20 or more are divided by 20 with integer
        // division, and smaller ones are shown as they are: 85 shows 4, 100 shows 5, 15 shows 15.
        int score = comment.getScore();
        if (score != -1) {
            holder.mPlugScore.setVisibility(View.VISIBLE);
            holder.mPlugScore.setText(activity.getString(R.string.plug_score, score >= 20 ? score / 20 : score));
        } else {
            holder.mPlugScore.setVisibility(View.GONE);
        }

        KeyboardUtils.setOperator(activity, plug, holder.mOperatorText);

        holder.mPlugInfoLayout.setVisibility(View.VISIBLE);

        // Repair takes precedence over a service code of 0, which shows the internal-use drawable;
        // any other case hides the status image.
        if (plug.isRepair()) {
            holder.mPlugStatusRepairImage.setVisibility(View.VISIBLE);
        } else if (plug.getServiceCode() == 0) {
            holder.mPlugStatusRepairImage.setVisibility(View.VISIBLE);
            holder.mPlugStatusRepairImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_plug_status_internal_use));
        } else {
            holder.mPlugStatusRepairImage.setVisibility(View.GONE);
        }

        //头像
        holder.mIcon.setVisibility(View.VISIBLE);
        // getAuthor and getProfile are dereferenced without checks, so the main comment needs an
        // author with a profile.
        ImageLoader.getInstance().load(ImageUrls.getImageUrl(comment.getAuthor().getProfile().getImage())).placeholder(R.drawable.ic_default_avatars).fit().centerCrop().transform(new ImageTransform(8)).into(holder.mIcon);

        holder.mName.setText(comment.getAuthor().getUsername());

        // TextUtils.isEmpty covers both null and empty signatures, which fall back to a fixed
        // text.
        if (!TextUtils.isEmpty(comment.getAuthor().getProfile().getSignature())) {
            holder.mSignature.setText(comment.getAuthor().getProfile().getSignature());
        } else {
            holder.mSignature.setText("暂无个人介绍");
        }

        // Tapping the avatar or the name opens the author's user page, with the User passed under
        // the key user.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                Bundle arguments = new Bundle();
                arguments.putSerializable("user", comment.getAuthor());
                Navigator.start(activity, UserFragment.class, arguments);
            }
        };
        holder.mIcon.setOnClickListener(onClickListener);
        holder.mName.setOnClickListener(onClickListener);

        // Every header bind pushes the author's name to the fragment as the reply hint.
        fragment.setReplyHint(comment.getAuthor().getUsername());

        // created_at is in seconds. Multiplying by the long 1000L gives milliseconds for Date
        // without int overflow.
        holder.mTime.setText(DistanceFormatter.format(new Date(comment.getCreated_at() * 1000L)));

        SpannableStringBuilder content = new SpannableStringBuilder(comment.getContent());
        DynamicContentHelper.formatContent(activity, content);
        holder.mContent.setText(content);

        DynamicContentHelper.bindUserBrands(activity, holder.mUserBrandLayout, comment.getAuthor());

        holder.mTxtCompany.setText(plug.getCompany());

        KeyboardUtils
                .bindPrice(activity, holder.mTollImage, holder.mTxtPriceText, plug);

        holder.mRatingBar.setNumStars(5);
        // Dividing by 20 maps the score onto the five-star bar: 80 gives 4.0 stars.
        holder.mRatingBar.setRating(plug.getScore() / 20f);
        holder.mTxtTypeText.setText(Type.getNameByType(activity, String.valueOf(plug.getPlugType())));
        holder.mTxtTypeIcon.setImageDrawable(Type.getPlugPopIcon(activity, plug));

        holder.mPlugInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Reads the plug again by id from the local database rather than using the field.
                // A missing record, or a longitude or latitude of zero, shows a not-found toast
                // instead of opening the map.
                Plug plug = DaoHelper.Instance(activity).getDaoSession().getPlugDao().getPlugById(PlugCommentItemAdapter.this.plug.getId());
                if (plug == null || plug.getLng() == 0 || plug.getLat() == 0) {
                    ToastUtils.show(activity, "未查找到该充电点");
                    return;
                }

                Bundle arguments = new Bundle();
                arguments.putSerializable("notice_plug", plug);
                Navigator.start(activity, PlugMapFragment.class, arguments);
            }
        });

        // The item count minus the header and footer is the reply count. 3 replies show the reply
        // label with (3), and none shows a no-comment text.
        holder.mCommentCountText
                .setText(getItemCount() - 2 > 0 ? activity.getResources().getString(R.string.article_replay_comments) + "（" + (getItemCount() - 2) + "）" : "暂无评论");

        // Action buttons appear only when the author is not the current user. For the user's own
        // comment the layout becomes INVISIBLE, so it keeps its space.
        if (!comment.getAuthor().equals(App.getInstance().getCurrentUser())) {
            holder.mActionLayout.setVisibility(View.VISIBLE);
            holder.mMessageSend.setVisibility(View.VISIBLE);
            holder.mMessageSend.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Messaging requires login; otherwise the login screen opens.
                    if (!App.getInstance().isLogin()) {
                        Navigator.start(activity, LoginFragment.class);
                    } else {
                        Bundle arguments = new Bundle();
                        Group group = new Group();
                        // The chat screen receives, under the key data, a group whose users are
                        // the author followed by the current user.
                        List<User> users = new ArrayList<>(1);
                        users.add(comment.getAuthor());
                        users.add(App.getInstance().getCurrentUser());
                        group.setUsers(users);

                        arguments.putSerializable("data", group);
                        Navigator.start(activity, ChatFragment.class, arguments);
                    }
                }
            });

            // isFollow 1 shows only the cancel button, and any other value shows only the add
            // button; INVISIBLE keeps both slots in the layout.
            holder.mUserFollowAdd.setVisibility(comment.getAuthor().getIsFollow() == 1 ? View.INVISIBLE : View.VISIBLE);
            holder.mUserFollowCancel.setVisibility(comment.getAuthor().getIsFollow() == 1 ? View.VISIBLE : View.INVISIBLE);
            holder.mUserFollowAdd.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (!App.getInstance().isLogin()) {
                        Navigator.start(activity, LoginFragment.class);
                    } else {
                        ApiRequest request = UserApi.follow(comment.getAuthor().getId(), new ApiRequest.ResponseListener<BaseBean>() {
                            @Override public void onError(VolleyError volleyError) {
                                ToastUtils.show(activity, R.string.follow_add_fail);
                            }

                            @Override public void onResponse(Response<BaseBean> baseBeanResponse) {
                                // On success the author's flag becomes 1 and position 0 is
                                // rebound, which swaps the buttons; the flag is also mirrored into
                                // dynamicData when present. A response that is not a success shows
                                // nothing.
                                if (baseBeanResponse.result.isSuccess()) {
                                    ToastUtils.show(activity, R.string.follow_add_success);
                                    comment.getAuthor().setIsFollow(1);
                                    notifyItemChanged(0);

                                    if (dynamicData != null)
                                        dynamicData.getAuthor().setIsFollow(1);
                                }
                            }
                        });
                        RequestManager.getInstance().add(request);
                    }
                }
            });
            holder.mUserFollowCancel.setEnabled(true);
            holder.mUserFollowCancel.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (!App.getInstance().isLogin())
                        Navigator.start(activity, LoginFragment.class);
                    else {
                        ApiRequest request = UserApi.unfollow(comment.getAuthor().getId(), new ApiRequest.ResponseListener<BaseBean>() {
                            @Override
                            public void onError(VolleyError volleyError) {
                                ToastUtils.show(activity, R.string.follow_cancel_fail);
                            }

                            @Override
                            public void onResponse(Response<BaseBean> baseBeanResponse) {
                                if (baseBeanResponse.result.isSuccess()) {
                                    ToastUtils.show(activity, R.string.follow_cancel_success);
                                    // Same as follow, but in reverse: the flag becomes 0, the
                                    // header is rebound and dynamicData is updated.
                                    comment.getAuthor().setIsFollow(0);
                                    notifyItemChanged(0);

                                    if (dynamicData != null)
                                        dynamicData.getAuthor().setIsFollow(0);
                                }
                            }
                        });
                        RequestManager.getInstance().add(request);
                    }
                }
            });
        } else {
            holder.mActionLayout.setVisibility(View.INVISIBLE);
        }

        // Every header bind fetches fresh scores for this plug. On success it writes the score
        // back into the plug field and updates the rating bar of the holder captured here. Errors
        // are ignored and leave the earlier rating.
        ApiRequest request = PlugApi.getScores(plug.getId(), new ApiRequest.ResponseListener<Plug.Score>() {
            @Override public void onError(VolleyError volleyError) {
            }

            @Override public void onResponse(Response<Plug.Score> scoreResponse) {
                if (scoreResponse.result.isSuccess()) {
                    Map<String, Integer> map = scoreResponse.result.getPlugs();
                    plug.setScore(map.get(plug.getId()));
                    holder.mRatingBar.setRating(plug.getScore() / 20f);
                }
            }
        });
        // The request is tagged with elapsedRealtime, a monotonic timestamp, before it is queued.
        request.setTag(SystemClock.elapsedRealtime());
        RequestManager.getInstance().add(request);

    }

    private void bindComment(final DataHolder holder, int position) {
        // position is the adapter position, and getComment maps it to list index position minus
        // one.
        final Comment comment = getComment(position);
        ImageLoader.getInstance().load(ImageUrls.getImageUrl(comment.getAuthor().getProfile().getImage())).placeholder(R.drawable.ic_default_avatars).fit().centerCrop().transform(new ImageTransform(8)).into(holder.mIcon);
        holder.mName.setText(comment.getAuthor().getUsername());
        holder.mTime.setText(DistanceFormatter.format(new Date(comment.getCreated_at() * 1000L)));
        Comment rawComment = comment.getRawComment();
        // A reply to another comment begins with a prefix naming that comment's author. Characters
        // 3 up to 3 plus the name length become a span that opens that user's page, so for the
        // name Ann the span covers 3 to 6; the plug_comment_item text has to place the name at
        // offset 3.
        if (rawComment != null) {
            final User author = rawComment.getAuthor();
            SpannableStringBuilder spannableText = new SpannableStringBuilder(activity.getString(R.string.plug_comment_item, author.getUsername()));
            SpanUtils.setClickSpan(spannableText, 3, author.getUsername().length() + 3, new ClickSpan() {
                @Override public void onClick(View widget) {
                    DynamicContentHelper.openUserPage(activity, author);
                }
            });

            holder.mContent.setText(spannableText);
            SpannableStringBuilder content = new SpannableStringBuilder(comment.getContent());
            DynamicContentHelper.formatContent(activity, content);
            // append keeps the clickable prefix and adds the formatted body after it.
            holder.mContent.append(content);
        } else {
            SpannableStringBuilder content = new SpannableStringBuilder(comment.getContent());
            DynamicContentHelper.formatContent(activity, content);
            holder.mContent.setText(content);
        }
        DynamicContentHelper.bindUserBrands(activity, holder.mUserBrandLayout, comment.getAuthor());

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                Bundle arguments = new Bundle();
                arguments.putSerializable("user", comment.getAuthor());
                Navigator.start(activity, UserFragment.class, arguments);
            }
        };
        holder.mIcon.setOnClickListener(onClickListener);
        holder.mName.setOnClickListener(onClickListener);
        // A long press on the text or the row copies the comment content through DialogHelper.
        CommentLongClickListener clickListener = new CommentLongClickListener(position);
        holder.mContent.setOnLongClickListener(clickListener);
        holder.itemView.setOnLongClickListener(clickListener);

        // On press, raw Y minus local Y gives the text view's top on screen, which is stored in
        // touchOffset. Returning false lets the click and long-click listeners still receive the
        // event.
        holder.mContent.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    touchOffset = (int) (event.getRawY() - event.getY());
                return false;
            }
        });

        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // For touches on the row, the offset adds the content height and one line
                    // height to the row's screen top: a top of 300, a content height of 120 and a
                    // line height of 40 give 460.
                    touchOffset = (int) (event.getRawY() - event.getY() + holder.mContent.getHeight() + holder.mContent.getLineHeight());
                }
                return false;
            }
        });

        // One listener handles taps on both the text and the row, and a click reads the
        // touchOffset stored by the press that preceded it.
        CommentClickListener listener = new CommentClickListener(position);
        holder.mContent.setOnClickListener(listener);
        holder.itemView.setOnClickListener(listener);
    }

    private void bindLikeCount(CommentHeader holder, Comment comment) {
        // Shows the count when the comment has at least one adorable; otherwise the whole like
        // block is hidden.
        if (comment.getAdorables() != null && comment.getAdorables().size() != 0) {
            holder.mTxtLikeCount.setText(activity.getString(R.string.dynamic_like_count, comment.getAdorables().size()));
            holder.mLikeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mLikeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatching on the same type function as onCreateViewHolder keeps each holder cast
        // matched to the holder that was built.
        switch (getItemViewType(position)) {
            case TYPE_COMMENT:
                bindComment((DataHolder) holder, position);
                break;
            case TYPE_HEADER:
                bindHeader((CommentHeader) holder);
                break;
            case TYPE_MORE:
                // The base footer binding runs first. With zero replies the no-comment view then
                // takes over and hides loading and more; with replies only the no-comment view is
                // hidden, and the rest stays as bindLoadMore left it.
                bindLoadMore(holder);
                int count = getItemCount() - 2;
                CommentMoreHolder moreHolder = (CommentMoreHolder) holder;
                if (count == 0) {
                    moreHolder.mNoComment.setVisibility(View.VISIBLE);
                    moreHolder.mLoading.setVisibility(View.GONE);
                    moreHolder.mMore.setVisibility(View.GONE);
                } else {
                    moreHolder.mNoComment.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the header and footer positions.
        return getComment(position);
    }

    public Comment getComment(int position) {
        // Shifts by one for the header, so adapter position 1 is list index 0.
        return (position == 0 || position == (getItemCount() - 1)) ? null : (Comment) super.getItem(position - 1);
    }

    /**
     * Captures the comment when the row is bound, so a long press acts on that comment even if the
     * list shifts later.
     */
    class CommentLongClickListener implements View.OnLongClickListener {

        private int position;

        private Comment comment;

        CommentLongClickListener(int position) {
            this.position = position;
            this.comment = getComment(position);
        }

        @Override
        public boolean onLongClick(View v) {
            DialogHelper.copyText(activity, comment.getContent());
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

    /**
     * Captures the comment and its adapter position when the row is bound; both are used when the
     * tap happens.
     */
    class CommentClickListener implements View.OnClickListener {

        private int position;

        private Comment comment;

        CommentClickListener(int position) {
            this.position = position;
            this.comment = getComment(position);
        }

        @Override
        public void onClick(final View v) {
            // A user who is not logged in is sent to the login activity.
            if (!App.getInstance().isLogin()) {
                LoginActivity.start(activity);
            } else {
                User user = App.getInstance().getCurrentUser();
                // For the user's own comment, the view is made unclickable to block repeat taps
                // during the delete. Dismissing the dialog, an error, or any response makes it
                // clickable again.
                if (user != null && comment.getAuthor().getId().equals(user.getId())) {
                    v.setClickable(false);
                    final LoadingDialog loadingDialog = LoadingDialog.create(activity).setMessage(activity.getString(R.string.deleteing_message));
                    loadingDialog
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override public void onDismiss(DialogInterface dialogInterface) {
                                    v.setClickable(true);
                                }
                            });
                    DialogHelper.deleteComment(activity, comment.getId(), loadingDialog, new ApiRequest.ResponseListener<BaseBean>() {

                        @Override
                        public void onError(VolleyError error) {
                            v.setClickable(true);
                            loadingDialog.dismiss();
                            ToastUtils.showError(activity);
                        }

                        @Override
                        public void onResponse(Response<BaseBean> baseBeanResponse) {
                            if (baseBeanResponse.result.isSuccess()) {
                                // On success the comment leaves the list, position 0 is rebound to
                                // refresh the reply count, a RefreshEvent is posted and the
                                // DynamicData copy drops it too. An expired result shows no
                                // message.
                                remove(comment);
                                notifyItemChanged(0);
                                loadingDialog.showMessage(activity.getString(R.string.comment_delete_success));
                                EventBus.getDefault().post(new PlugCommentItemFragment.RefreshEvent());
                                if (dynamicData != null) {
                                    dynamicData.getComments().remove(comment);
                                }
                            } else if (!baseBeanResponse.result.isExpire()) {
                                loadingDialog.showMessage(activity.getString(R.string.comment_delete_fail));
                            }
                            v.setClickable(true);
                        }
                    });
                } else {
                    // For anyone else's comment, the ReplyEvent carries the comment, its adapter
                    // position and the last stored touchOffset.
                    EventBus.getDefault().post(new PlugCommentItemFragment.ReplyEvent(comment, position, touchOffset));
                }
            }
        }
    }

    /**
     * Replaces the main comment and rebinds only the header.
     */
    public void setComment(Comment comment) {
        this.comment = comment;
        notifyItemChanged(0);
    }

    /**
     * Setting null clears the mirror without a rebind.
     */
    public void setDynamicData(DynamicData dynamicData) {
        this.dynamicData = dynamicData;
        if (this.dynamicData != null)
            notifyItemChanged(0);
    }

    /**
     * Sends no notification, so the new plug appears on the next header bind, such as the one
     * setComment triggers.
     */
    public void setPlug(Plug plug) {
        this.plug = plug;
    }
}
