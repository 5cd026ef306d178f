/*
 * Presents a conversation as a RecyclerView list with a placeholder row at each end and one row
 * per Chat between them. getItemViewType picks a layout from the message's kind and whether its
 * author is the current user, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder routes each row to a bind method for that kind. Every bind method starts with
 * bindBase, which draws the sender, date, progress and send-error parts. Positions are shifted by
 * one through getChat, so a list index is the adapter position minus one.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.Chat;
import com.evteto.evclub.bean.Comment;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.MediaRecorder.MediaPlayerFragment;
import com.evteto.evclub.ui.MediaRecorder.TextureVideoView;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.PhotoActivity;
import com.evteto.evclub.ui.fragment.WebViewFragment;
import com.evteto.evclub.ui.map.fragment.PlugCommentItemFragment;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.api.ApiRequest;
import com.obvezo.transform.ImageMaskTransform;
import com.obvezo.image.ImageTransform;
import com.obvezo.utils.DensityUtils;
import com.obvezo.utils.Logger;
import com.obvezo.view.ArticleClickListener;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.RoundProgressBar;
import com.obvezo.view.recycler.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseRecyclerAdapter {

    /**
     * View-type ids returned by getItemViewType; header and footer are placeholders, and each
     * message kind has a Me and an Other id so onCreateViewHolder can inflate a sender-specific
     * layout.
     */
    private static final int typeHeader = 0;
    private static final int typeTextOther = 1;
    private static final int typeTextMe = 2;
    private static final int typeFooter = 3;
    private static final int typeImageOther = 4;
    private static final int typeImageMe = 5;
    private static final int typeVideoMe = 6;
    private static final int typeVideoOther = 7;
    private static final int typeFeedBackOther = 8;
    private static final int typeFeedBackMe = 9;
    private static final int typePlugCommentMe = 10;
    private static final int typePlugCommentOther = 11;
    private static final int typeTopicMe = 12;
    private static final int typeTopicOther = 13;
    private static final int typeArticleMe = 14;
    private static final int typeArticleOther = 15;
    /**
     * Shared by all instances; they start as raw numbers and are replaced by pixel values for 180
     * dp and 240 dp when an adapter is constructed. fitSize receives them as its bounds.
     */
    private static int imageMaxWidth = 240;
    private static int imageMaxHeight = 240;
    private static int videoMaxWidth = 240;
    private static int videoMaxHeight = 240;

    /**
     * Holds the views every row shares. Its own constructor does not inject; each subclass
     * constructor calls ButterKnife.inject, whose injector binds these fields first and then the
     * subclass's.
     */
    static class ChatBaseHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.root)
        View mRoot;
        @InjectView(R.id.date)
        TextView mDate;
        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.user_certify_icon)
        ImageView mUserCertifyIcon;
        @InjectView(R.id.error_image)
        View mErrorImage;

        /**
         * Shown while the message is being sent and hidden otherwise; see bindBase.
         */
        @InjectView(R.id.progressBar)
        View progress;

        public ChatBaseHolder(View itemView) {
            super(itemView);
        }
    }

    static class TextHolder extends ChatBaseHolder {

        @InjectView(R.id.content)
        TextView mContent;

        public TextHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Used for image rows (chat type 1); the mask and percentage text sit over the image while an
     * upload is in progress.
     */
    static class ImageHolder extends ChatBaseHolder {

        @InjectView(R.id.image)
        ImageView mImage;
        @InjectView(R.id.image_mask)
        ImageView mImageMask;
        @InjectView(R.id.progress_text)
        TextView mProgressText;

        public ImageHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Used for video rows (chat type 2); the thumbnail stands in for the inline video view, which
     * is shrunk to one pixel whenever playback is not running.
     */
    static class VideoHolder extends ChatBaseHolder {

        @InjectView(R.id.image)
        ImageView mImage;
        @InjectView(R.id.video_play)
        ImageView mVideoPlay;
        @InjectView(R.id.video_loding_error)
        ImageView mVideoError;
        @InjectView(R.id.video_loading)
        RoundProgressBar mVideoLoding;
        @InjectView(R.id.video_view)
        TextureVideoView mVideoView;
        @InjectView(R.id.image_mask)
        ImageView mImageMask;
        @InjectView(R.id.progress_text)
        TextView mProgressText;

        public VideoHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Used for feedback rows (chat type 3).
     */
    static class FeedBackHolder extends ChatBaseHolder {

        @InjectView(R.id.content)
        TextView mContent;
        @InjectView(R.id.description)
        TextView mDescription;

        public FeedBackHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Used for topic rows (chat types 5 and 6).
     */
    static class TopicHolder extends ChatBaseHolder {

        @InjectView(R.id.title)
        TextView mTitle;
        @InjectView(R.id.topic_icon)
        ImageView mTopicIcon;
        @InjectView(R.id.content)
        TextView mContent;

        public TopicHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Used for plug comment rows (chat type 7); the picture layout is hidden when the comment has
     * no pictures.
     */
    static class PlugCommentHolder extends ChatBaseHolder {

        @InjectView(R.id.plug_icon_layout)
        View mPlugIconLayout;
        @InjectView(R.id.plug_icon)
        ImageView mPlugIcon;
        @InjectView(R.id.plug_icon_count)
        TextView mPlugIconCount;
        @InjectView(R.id.company)
        TextView mCompany;
        @InjectView(R.id.address)
        TextView mAddress;
        @InjectView(R.id.rating)
        RatingBar mRatingbar;
        @InjectView(R.id.comment)
        TextView mComment;

        public PlugCommentHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Used for article rows (chat type 4); the text icon, article image and video cover are
     * switched on and off by the media type string.
     */
    static class ArticleHolder extends ChatBaseHolder {

        @InjectView(R.id.content)
        TextView mContent;
        @InjectView(R.id.text_image)
        ImageView mTextImage;
        @InjectView(R.id.article_image)
        ImageView mArticleImage;
        @InjectView(R.id.video_cover_image)
        ImageView mVideoCoverImage;
        @InjectView(R.id.article_icon_count)
        TextView mArticleImageCount;

        public ArticleHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Tag set on every network request this adapter issues, supplied by whoever creates the
     * adapter.
     */
    final Long requestTag;

    /**
     * Converts the size bounds to pixels for this screen's density; because the fields are static,
     * the values from the most recently created adapter apply to every instance.
     */
    public ChatAdapter(Activity activity, long requestTag, List<Chat> items) {
        super(activity, items);
        imageMaxWidth = DensityUtils.dpToPx(activity, 180);
        imageMaxHeight = DensityUtils.dpToPx(activity, 180);
        videoMaxWidth = DensityUtils.dpToPx(activity, 240);
        videoMaxHeight = DensityUtils.dpToPx(activity, 240);
        this.requestTag = requestTag;
    }

    /**
     * Shows the message text and copies it on long press; returning true consumes the long press.
     */
    private void bindText(final TextHolder holder, final Chat chat, int position) {
        bindBase(holder, chat, position);
        holder.mContent.setText(chat.getContent());
        holder.mContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogHelper.copyText(activity, holder.mContent.getText().toString());
                return true;
            }
        });
    }

    /**
     * Sizes the image view before loading, so the row has its final size while the picture
     * arrives, then shows an upload mask while sending.
     */
    private void bindImage(final ImageHolder holder, final Chat chat, int position) {
        bindBase(holder, chat, position);
        // A zero width means the real size is unknown. The view is sized from a 240 by 180 guess,
        // the picture is loaded without fit, and onSuccess writes the drawable's intrinsic size
        // into the Chat so later binds take the else branch.
        if (chat.getMedia().getWidth() == 0) {
            chat.getMedia().setWidth(240);
            chat.getMedia().setHeight(180);
            fitSize(chat.getMedia().getWidth(), chat.getMedia().getHeight(), imageMaxWidth, imageMaxHeight, holder.mImage);
            // In this branch the failure drawable is the placeholder, unlike the else branch.
            ImageLoader.getInstance().load(ImageUrls.getImageUrl(chat.getMedia().getFilename())).transform(new ImageTransform(6)).placeholder(R.drawable.me_message_failure).into(holder.mImage, new com.squareup.picasso.Callback.EmptyCallback() {
                @Override
                public void onSuccess() {
                    Drawable drawable = holder.mImage.getDrawable();
                    if (drawable != null) {
                        // Example: on a screen where 180 dp is 540 px, a 600 by 300 picture is
                        // refitted to 540 by 270. Recording the size on the Chat means a rebind,
                        // including one after recycling, sizes the view without waiting for the
                        // load.
                        chat.getMedia().setWidth(drawable.getIntrinsicWidth());
                        chat.getMedia().setHeight(drawable.getIntrinsicHeight());
                        fitSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), imageMaxWidth, imageMaxHeight, holder.mImage);
                    }
                }
            });
        } else {
            fitSize(chat.getMedia().getWidth(), chat.getMedia().getHeight(), imageMaxWidth, imageMaxHeight, holder.mImage);
            // With the size known, fit() and centerCrop() crop the picture to the view fitted
            // above.
            ImageLoader.getInstance().load(ImageUrls.getImageUrl(chat.getMedia().getFilename())).fit().centerCrop().transform(new ImageTransform(6)).placeholder(R.drawable.ic_article_image).into(holder.mImage);
        }
        // While uploading, a masked copy of the same file is drawn over the image with the
        // progress percentage, so 42 shows as 42%. This load uses the filename directly rather
        // than through ImageUrls, and the ?p= suffix with the local id makes its URL differ from
        // the one loaded into the image view.
        if (chat.isSending()) {
            fitSize(chat.getMedia().getWidth(), chat.getMedia().getHeight(), imageMaxWidth, imageMaxHeight, holder.mImageMask);
            ImageLoader.getInstance().load(chat.getMedia().getFilename() + "?p=" + chat.getLocalId()).fit().centerCrop().transform(new ImageMaskTransform(6)).placeholder(R.drawable.ic_article_image).into(holder.mImageMask);
            holder.mImageMask.setVisibility(View.VISIBLE);
            holder.mProgressText.setVisibility(View.VISIBLE);
            holder.mProgressText.setText(chat.getProgress() + "%");
        } else {
            holder.mImageMask.setVisibility(View.GONE);
            holder.mProgressText.setVisibility(View.GONE);
        }

        // Clicks open the gallery at this picture.
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPhoto(chat.getMedia().getFilename());
            }
        });
    }

    /**
     * Builds the gallery from every image message (type 1) in list order and starts PhotoActivity
     * at the clicked file's index. Does nothing when the filename is null, the list is null or
     * empty, or the list holds no image messages.
     */
    private void openPhoto(String filename) {
        if (filename == null || items == null || items.size() == 0) {
            return;
        }
        ArrayList<String> list = new ArrayList<String>();
        for (Object obj : items) {
            Chat chat = (Chat) obj;
            if (chat.getType() == 1) {
                list.add(chat.getMedia().getFilename());
            }
        }
        if (list.size() == 0) {
            return;
        }
        int position = list.indexOf(filename);
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putStringArrayListExtra("urls", list);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    /**
     * Shows a thumbnail with a play button and keeps a muted inline player that grows to the
     * thumbnail's size only while playing. The play button is hidden while the message is still
     * sending.
     */
    private void bindVideo(final VideoHolder holder, final Chat chat, int position) {
        bindBase(holder, chat, position);
        if (chat.isSending()) {
            holder.mVideoPlay.setVisibility(View.GONE);
        } else {
            holder.mVideoPlay.setVisibility(View.VISIBLE);
        }
        final Chat.Thumb thumb = chat.getMedia().getThumb();
        if (thumb != null) {
            // Thumbnail dimensions are doubled before fitting within the video bounds, so a 160 by
            // 90 thumbnail is fitted as 320 by 180 and kept at that size if 240 dp is wider than
            // 320 px.
            fitSize(thumb.getWidth() * 2, thumb.getHeight() * 2, videoMaxWidth, videoMaxHeight, holder.mImage);
            ImageLoader.getInstance().load(chat.getMedia().getThumb().getFilename()).fit().centerInside().transform(new ImageTransform(6)).into(holder.mImage);
            if (chat.isSending()) {
                fitSize(thumb.getWidth() * 2, thumb.getHeight() * 2, videoMaxWidth, videoMaxHeight, holder.mImageMask);
                ImageLoader.getInstance().load(chat.getMedia().getThumb().getFilename() + "?p=" + chat.getLocalId()).fit().centerCrop().transform(new ImageMaskTransform(6)).placeholder(R.drawable.ic_article_image).into(holder.mImageMask);
                holder.mImageMask.setVisibility(View.VISIBLE);
                holder.mProgressText.setVisibility(View.VISIBLE);
                holder.mProgressText.setText(chat.getProgress() + "%");
            } else {
                holder.mImageMask.setVisibility(View.GONE);
                holder.mProgressText.setVisibility(View.GONE);
            }
        } else {
            // Without a thumbnail the recycled image is cleared so a previous row's picture does
            // not show.
            holder.mImage.setImageDrawable(null);
            holder.mImageMask.setVisibility(View.GONE);
            holder.mProgressText.setVisibility(View.GONE);
        }

        // Every bind puts the row back in its idle look: thumbnail visible, error and loading
        // hidden.
        holder.mImage.setVisibility(View.VISIBLE);
        holder.mVideoError.setVisibility(View.GONE);
        holder.mVideoLoding.setVisibility(View.GONE);
        holder.mVideoView.setVisibility(View.VISIBLE);

        final ViewGroup.LayoutParams videoLayoutParams = holder.mVideoView.getLayoutParams();
        // A 1 by 1 size keeps the video view attached and visible but practically unseen until
        // playback starts.
        videoLayoutParams.width = 1;
        videoLayoutParams.height = 1;
        holder.mVideoView.setLayoutParams(videoLayoutParams);

        // The holder may be recycled from another video, so the player is reset and its URL
        // cleared before the new one is set, and autoplay is off so nothing starts on bind.
        holder.mVideoView.reset();
        holder.mVideoView.setUrl(null);
        holder.mVideoView.setIsAutoPlay(false);

        // Read after fitSize, so onStart can give the video view the thumbnail's fitted size.
        final ViewGroup.LayoutParams imageLayoutParams = holder.mImage.getLayoutParams();

        holder.mVideoView.setUrl(chat.getMedia().getFilename());
        holder.mVideoView.setVolume(0, 0);
        // Each callback sets the overlays for one playback state; only onStart enlarges the video
        // view, and every other state shrinks it back to 1 by 1.
        holder.mVideoView.setListener(new TextureVideoView.PlaybackListener() {
            @Override
            public void onStart() {
                // Playback hides all overlays and lets the video take the thumbnail's place.
                holder.mImage.setVisibility(View.GONE);
                holder.mVideoPlay.setVisibility(View.GONE);
                holder.mVideoError.setVisibility(View.GONE);
                holder.mVideoLoding.setVisibility(View.GONE);
                videoLayoutParams.height = imageLayoutParams.height;
                videoLayoutParams.width = imageLayoutParams.width;
                holder.mVideoView.setLayoutParams(videoLayoutParams);
            }

            @Override
            public void onCompletion() {
                // Finishing returns the row to its idle look with the play button shown; onDetach
                // below does the same.
                holder.mImage.setVisibility(View.VISIBLE);
                holder.mVideoPlay.setVisibility(View.VISIBLE);
                holder.mVideoError.setVisibility(View.GONE);
                holder.mVideoLoding.setVisibility(View.GONE);

                videoLayoutParams.width = 1;
                videoLayoutParams.height = 1;
                holder.mVideoView.setLayoutParams(videoLayoutParams);
            }

            @Override
            public void onDetach() {
                holder.mImage.setVisibility(View.VISIBLE);
                holder.mVideoPlay.setVisibility(View.VISIBLE);
                holder.mVideoError.setVisibility(View.GONE);
                holder.mVideoLoding.setVisibility(View.GONE);

                videoLayoutParams.width = 1;
                videoLayoutParams.height = 1;
                holder.mVideoView.setLayoutParams(videoLayoutParams);
            }

            @Override
            public void onFailed() {
                // Failure shows the error icon instead of the play button; both icons share one
                // click handler, so tapping the error icon tries again.
                holder.mImage.setVisibility(View.VISIBLE);
                holder.mVideoPlay.setVisibility(View.GONE);
                holder.mVideoError.setVisibility(View.VISIBLE);
                holder.mVideoLoding.setVisibility(View.GONE);

                videoLayoutParams.width = 1;
                videoLayoutParams.height = 1;
                holder.mVideoView.setLayoutParams(videoLayoutParams);
            }

            @Override
            public void onPreparing() {
                // While preparing, the thumbnail stays and the loading ring shows, updated by
                // onProgress.
                holder.mImage.setVisibility(View.VISIBLE);
                holder.mVideoPlay.setVisibility(View.GONE);
                holder.mVideoError.setVisibility(View.GONE);
                holder.mVideoLoding.setVisibility(View.VISIBLE);

                videoLayoutParams.width = 1;
                videoLayoutParams.height = 1;
                holder.mVideoView.setLayoutParams(videoLayoutParams);
            }

            @Override
            public void onProgress(int progress) {
                holder.mVideoLoding.setProgress(progress);
                Logger.debug("进度-------", progress);
            }

        });

        // Playback starts only when the message is not sending; a message that failed to send is
        // played as a local path.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!chat.isSending()) {
                    holder.mVideoView.setIsLocalPath(chat.isSendError());
                    holder.mVideoView.play();
                }
            }
        };

        holder.mVideoPlay.setOnClickListener(onClickListener);
        holder.mVideoError.setOnClickListener(onClickListener);

        // Tapping the inline video opens MediaPlayerFragment with the same filename and returns
        // the inline row to its idle state.
        holder.mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(MediaPlayerFragment.KEY_DATA, chat.getMedia().getFilename());
                Navigator.start(activity, MediaPlayerFragment.class, bundle);
                holder.mVideoView.reset();
                holder.mImage.setVisibility(View.VISIBLE);
                holder.mVideoPlay.setVisibility(View.VISIBLE);
                holder.mVideoError.setVisibility(View.GONE);
                holder.mVideoLoding.setVisibility(View.GONE);
                videoLayoutParams.width = 1;
                videoLayoutParams.height = 1;
                holder.mVideoView.setLayoutParams(videoLayoutParams);
            }
        });
    }

    /**
     * Shows the company and address carried in the message, then replaces them with the locally
     * stored plug of the same id when one exists. Tapping the row goes through PlugDetailListener
     * with that id and the adapter's request tag.
     */
    private void bindFeedBack(FeedBackHolder holder, final Chat chat, int position) {
        bindBase(holder, chat, position);
        final Chat.Media media = chat.getMedia();
        holder.mContent.setText(media.getCompany());
        holder.mDescription.setText(media.getAddress());

        Plug plug = DaoHelper.Instance(activity).getDaoSession().getPlugDao().getPlugById(media.getId());
        if (plug != null) {
            holder.mContent.setText(plug.getCompany());
            holder.mDescription.setText(plug.getAddress());
        }
        holder.mRoot.setOnClickListener(new PlugDetailListener(activity, media.getId(), requestTag));
    }

    /**
     * Type 6 topics open their URL in WebViewFragment, adding the subject as title only if it is
     * non-empty and turning the menu off; any other topic uses ArticleClickListener with the media
     * id. The chosen listener is set on the title, summary, icon and whole row.
     */
    private void bindTopic(TopicHolder holder, Chat chat, int position) {
        bindBase(holder, chat, position);
        final Chat.Media media = chat.getMedia();
        holder.mTitle.setText(media.getSubject());
        holder.mContent.setText(media.getSummary());
        ImageLoader.getInstance().load(ImageUrls.getImageUrl(media.getIcon())).fit().centerCrop().transform(new ImageTransform(6)).placeholder(R.drawable.ic_article_image).into(holder.mTopicIcon);

        View.OnClickListener onClickListener = new com.obvezo.view.ArticleClickListener(media.getId(), 0, activity);
        if (chat.getType() == 6) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", media.getUrl());
                    if (!TextUtils.isEmpty(media.getSubject())) {
                        bundle.putString("title", media.getSubject());
                    }
                    bundle.putBoolean("menu", false);
                    Navigator.start(activity, WebViewFragment.class, bundle);
                }
            };
        }
        holder.mTitle.setOnClickListener(onClickListener);
        holder.mContent.setOnClickListener(onClickListener);
        holder.mTopicIcon.setOnClickListener(onClickListener);
        holder.itemView.setOnClickListener(onClickListener);
    }

    /**
     * Shows the article text and a preview chosen by the media type string; text, image, video
     * cover and row all open the article through one listener.
     */
    private void bindArticle(final ArticleHolder holder, Chat chat, int position) {
        bindBase(holder, chat, position);
        final Chat.Media media = chat.getMedia();
        holder.mContent.setText(media.getText());

        ArticleClickListener articleClickListener = new ArticleClickListener(media.getId(), 0, activity);
        holder.mContent.setOnClickListener(articleClickListener);
        holder.mArticleImage.setOnClickListener(articleClickListener);
        holder.mVideoCoverImage.setOnClickListener(articleClickListener);
        holder.mRoot.setOnClickListener(articleClickListener);

        // Types "0" and "1" show only the text icon; "2" shows the article image with its picture
        // count; "3" shows the article image together with the video cover image.
        switch (media.getType()) {
            case "0":
            case "1":
                holder.mArticleImageCount.setVisibility(View.GONE);
                holder.mTextImage.setVisibility(View.VISIBLE);
                holder.mArticleImage.setVisibility(View.GONE);
                holder.mVideoCoverImage.setVisibility(View.GONE);
                break;
            case "2":
                holder.mArticleImageCount.setVisibility(View.VISIBLE);
                holder.mTextImage.setVisibility(View.GONE);
                holder.mArticleImage.setVisibility(View.VISIBLE);
                holder.mVideoCoverImage.setVisibility(View.GONE);
                holder.mArticleImageCount.setText(media.getPicCount() + "张");
                ImageLoader.getInstance().load(ImageUrls.getImageUrl(media.getUrl())).fit().transform(new ImageTransform(6)).placeholder(R.drawable.ic_article_image).into(holder.mArticleImage);
                break;
            case "3":
                holder.mArticleImageCount.setVisibility(View.GONE);
                holder.mTextImage.setVisibility(View.GONE);
                holder.mArticleImage.setVisibility(View.VISIBLE);
                holder.mVideoCoverImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().load(ImageUrls.getImageUrl(media.getUrl())).fit().transform(new ImageTransform(6)).placeholder(R.drawable.ic_article_video).into(holder.mArticleImage);
                break;
        }

        // Long press copies whatever the content view shows, including the name prefix added
        // below.
        holder.mContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogHelper.copyText(activity, holder.mContent.getText().toString());
                return true;
            }
        });

        // When a username is present the text is replaced by name, colon and article text, with
        // the name and colon coloured. For username abc the span runs from index 0 up to but not
        // including 4, covering "abc:".
        if (!TextUtils.isEmpty(media.getUsername())) {
            String rawText = media.getUsername() + ":";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(rawText + media.getText());
            spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF576B95), 0, media.getUsername().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mContent.setText(spannableStringBuilder);
        }
    }

    // One extra item each for the header and footer placeholders
    @Override
    public int getItemCount() {
        return super.getItemCount() + 2;
    }

    /**
     * Routes each row to the bind method for its view type; header and footer types match no case
     * and get no binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case typeTextOther:
            case typeTextMe:
                bindText((TextHolder) holder, getChat(position), position);
                break;
            case typeImageOther:
            case typeImageMe:
                bindImage((ImageHolder) holder, getChat(position), position);
                break;
            case typeVideoMe:
            case typeVideoOther:
                bindVideo((VideoHolder) holder, getChat(position), position);
                break;
            case typeFeedBackOther:
            case typeFeedBackMe:
                bindFeedBack((FeedBackHolder) holder, getChat(position), position);
                break;
            case typePlugCommentOther:
            case typePlugCommentMe:
                bindPlugComment((PlugCommentHolder) holder, getChat(position), position);
                break;
            case typeTopicMe:
            case typeTopicOther:
                bindTopic((TopicHolder) holder, getChat(position), position);
                break;
            case typeArticleOther:
            case typeArticleMe:
                bindArticle((ArticleHolder) holder, getChat(position), position);
                break;
        }
    }

    /**
     * Shows the commented plug's company, city and comment with a star rating, and a picture
     * preview only when the comment has pictures.
     */
    private void bindPlugComment(PlugCommentHolder holder, final Chat chat, int position) {
        bindBase(holder, chat, position);
        final Chat.Media media = chat.getMedia();
        holder.mCompany.setText(media.getCompany());
        holder.mAddress.setText(media.getCity());
        holder.mComment.setText(media.getContent());
        // The score is divided by 20, so a score of 80 gives a rating of 4.0.
        holder.mRatingbar.setRating(media.getScore() / 20f);

        // The count text is set even when the layout holding it is hidden below.
        holder.mPlugIconCount.setText(media.getPicCount() + "张");
        if (media.getPicCount() > 0) {
            holder.mPlugIconLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(ImageUrls.getImageUrl(media.getPicture().getFilename())).fit().centerCrop().transform(new ImageTransform(6)).placeholder(R.drawable.ic_default_avatars).into(holder.mPlugIcon);
        } else {
            holder.mPlugIconLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(media.getUsername())) {
            String rawText = media.getUsername() + ":";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(rawText + media.getContent());
            spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF576B95), 0, media.getUsername().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mComment.setText(spannableStringBuilder);
        }

        // A click loads the plug and, only after that succeeds, loads the comment by the media id
        // with 1 and 1 as the other arguments, then opens PlugCommentItemFragment with both. The
        // loading dialog is dismissed on every outcome.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LoadingDialog dialog = DialogHelper.showLoading(activity);
                ApiRequest request = PlugApi.getPlug(chat.getMedia().getPlugId(), new ApiRequest.ResponseListener<Plug.One>() {

                    // Holds the plug from the first response so the nested listener can put it in
                    // the bundle.
                    Plug plug = null;

                    @Override
                    public void onError(VolleyError error) {
                        dialog.dismiss();
                        ToastUtils.show(activity, R.string.network_error_tips_plug_load_error);
                    }

                    @Override
                    public void onResponse(Response<Plug.One> resp) {
                        // Only a successful first result starts the second request; otherwise the
                        // dialog closes and the server's message is shown.
                        if (resp.result.isSuccess()) {
                            plug = resp.result.getPlug();
                            ApiRequest request = PlugApi.getChildComments(chat.getMedia().getId(), 1, 1, new ApiRequest.ResponseListener<Comment.CommentList>() {

                                @Override
                                public void onError(VolleyError error) {
                                    dialog.dismiss();
                                    ToastUtils.show(activity, R.string.network_error_tips_plug_load_error);
                                }

                                @Override
                                public void onResponse(Response<Comment.CommentList> response) {
                                    dialog.dismiss();
                                    if (response.result.isSuccess()) {
                                        Comment comment = response.result.getComment();

                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("comment", comment);
                                        bundle.putSerializable("plug", plug);
                                        Navigator.start(activity, PlugCommentItemFragment.class, bundle);
                                    } else {
                                        ToastUtils.show(activity, response.result.getMessage());
                                    }
                                }
                            });
                            // Tagged with requestTag, the same as the outer request.
                            request.setTag(requestTag);
                            RequestManager.getInstance().add(request);
                        } else {
                            dialog.dismiss();
                            ToastUtils.show(activity, resp.result.getMessage());
                        }
                    }
                });
                // Tags the outer request before adding it to the shared RequestManager queue.
                request.setTag(requestTag);
                RequestManager.getInstance().add(request);
            }
        });
    }

    /**
     * Draws the parts every row shares: send-error marker and resend dialog, sending indicator,
     * avatar with certification badge, and a date shown only at gaps between messages.
     */
    private void bindBase(final ChatBaseHolder holder, final Chat chat, int position) {
        // A failed message shows a tappable error icon offering resend, cancel or delete;
        // otherwise the icon is INVISIBLE, so it keeps its space in the layout.
        if (chat.isSendError()) {
            holder.mErrorImage.setVisibility(View.VISIBLE);
            holder.mErrorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resending flips the Chat from failed to sending, redraws the list and posts
                    // a ChatEvent with the chat and its type on the default EventBus; deleting
                    // removes the chat from items and redraws.
                    final ReSendMessageDialog dialog = ReSendMessageDialog.create(activity, new ReSendMessageDialog.Callback() {
                        @Override
                        public void onSend() {
                            chat.setSendError(false);
                            chat.setSending(true);
                            notifyDataSetChanged();
                            de.greenrobot.event.EventBus.getDefault().post(new ChatFragment.ChatEvent(chat, chat.getType()));
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDelete() {
                            items.remove(chat);
                            notifyDataSetChanged();
                        }
                    });
                    // The keyboard is hidden first and the dialog is shown 300 ms later through a
                    // new Handler.
                    KeyboardUtils.hideKeyboard(activity, holder.mDate);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.show();
                        }
                    }, 300);
                }
            });
        } else {
            holder.mErrorImage.setVisibility(View.INVISIBLE);
        }

        // The progress indicator follows the sending flag and keeps its space when hidden.
        if (chat.isSending()) {
            holder.progress.setVisibility(View.VISIBLE);
        } else {
            holder.progress.setVisibility(View.INVISIBLE);
        }

        // Loads the author's avatar, sets the certification badge, and opens the author's user
        // page on avatar click.
        ImageLoader.getInstance().load(ImageUrls.getImageUrl(chat.getAuthor().getProfile().getImage())).fit().transform(new ImageTransform(6)).placeholder(R.drawable.ic_default_avatars).into(holder.mIcon);
        UserApi.setCertifyIcon(chat.getAuthor(), holder.mUserCertifyIcon);
        holder.mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserFragment.start(activity, chat.getAuthor());
            }
        });

        // The date is shown only when this message is more than 60 after the previous one in
        // getTime units: previous at 1000 and this at 1050 hides it, at 1061 it shows. getChat
        // returns null for position 0, so the first message always shows its date; times are
        // multiplied by 1000 before formatting.
        final Chat preChat = getChat(position - 1);
        if (preChat != null && (chat.getTime() - preChat.getTime()) <= (60)) {
            holder.mDate.setVisibility(View.GONE);
        } else {
            holder.mDate.setVisibility(View.VISIBLE);
            holder.mDate.setText(DistanceFormatter.formatTime(chat.getTime() * 1000));
        }
    }

    /**
     * Inflates a layout per view type, with separate Me and Other layouts; header and footer both
     * use FooterViewHolder with their own placeholder layouts. A type outside these cases returns
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case typeHeader:
                viewHolder = new BaseRecyclerAdapter.FooterViewHolder(mInflater.inflate(R.layout.item_header_placeholder, parent, false));
                break;
            case typeFooter:
                viewHolder = new BaseRecyclerAdapter.FooterViewHolder(mInflater.inflate(R.layout.item_footer_placeholder, parent, false));
                break;
            case typeTextMe:
                viewHolder = new TextHolder(mInflater.inflate(R.layout.item_chat_text_me, parent, false));
                break;
            case typeTextOther:
                viewHolder = new TextHolder(mInflater.inflate(R.layout.item_chat_text_other, parent, false));
                break;
            case typeImageMe:
                viewHolder = new ImageHolder(mInflater.inflate(R.layout.item_chat_image_me, parent, false));
                break;
            case typeImageOther:
                viewHolder = new ImageHolder(mInflater.inflate(R.layout.item_chat_image_other, parent, false));
                break;
            case typeVideoMe:
                viewHolder = new VideoHolder(mInflater.inflate(R.layout.item_chat_video_me, parent, false));
                break;
            case typeVideoOther:
                viewHolder = new VideoHolder(mInflater.inflate(R.layout.item_chat_video_other, parent, false));
                break;
            case typeFeedBackOther:
                viewHolder = new FeedBackHolder(mInflater.inflate(R.layout.item_chat_feed_back_other, parent, false));
                break;
            case typeFeedBackMe:
                viewHolder = new FeedBackHolder(mInflater.inflate(R.layout.item_chat_feed_back_me, parent, false));
                break;
            case typePlugCommentMe:
                viewHolder = new PlugCommentHolder(mInflater.inflate(R.layout.item_chat_plug_comment_me, parent, false));
                break;
            case typePlugCommentOther:
                viewHolder = new PlugCommentHolder(mInflater.inflate(R.layout.item_chat_plug_comment_other, parent, false));
                break;
            case typeTopicMe:
                viewHolder = new TopicHolder(mInflater.inflate(R.layout.item_chat_topic_me, parent, false));
                break;
            case typeTopicOther:
                viewHolder = new TopicHolder(mInflater.inflate(R.layout.item_chat_topic_other, parent, false));
                break;
            case typeArticleMe:
                viewHolder = new ArticleHolder(mInflater.inflate(R.layout.item_chat_article_me, parent, false));
                break;
            case typeArticleOther:
                viewHolder = new ArticleHolder(mInflater.inflate(R.layout.item_chat_article_other, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Position 0 is the header and the last position is the footer; with no chats the count is 2,
     * so they sit at positions 0 and 1. Other rows use the Me set when the author equals the
     * current user and the Other set otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0) {
            type = typeHeader;
        } else if (position == (getItemCount() - 1)) {
            type = typeFooter;
        } else if (getChat(position).getAuthor().equals(App.getInstance().getCurrentUser())) {
            // Preset so a chat type outside 0 to 7 still gets the text layout. Types map as 0
            // text, 1 image, 2 video, 3 feedback, 4 article, 5 and 6 topic, 7 plug comment.
            type = typeTextMe;
            switch (getChat(position).getType()) {
                case 0:
                    type = typeTextMe;
                    break;
                case 1:
                    type = typeImageMe;
                    break;
                case 2:
                    type = typeVideoMe;
                    break;
                case 3:
                    type = typeFeedBackMe;
                    break;
                case 7:
                    type = typePlugCommentMe;
                    break;
                case 5:
                case 6:
                    type = typeTopicMe;
                    break;
                case 4:
                    type = typeArticleMe;
                    break;
            }
        } else {
            // Same mapping and text fallback as the Me branch, with the Other ids.
            type = typeTextOther;
            switch (getChat(position).getType()) {
                case 0:
                    type = typeTextOther;
                    break;
                case 1:
                    type = typeImageOther;
                    break;
                case 2:
                    type = typeVideoOther;
                    break;
                case 3:
                    type = typeFeedBackOther;
                    break;
                case 7:
                    type = typePlugCommentOther;
                    break;
                case 5:
                case 6:
                    type = typeTopicOther;
                    break;
                case 4:
                    type = typeArticleOther;
                    break;
            }
        }
        return type;
    }

    /**
     * Converts an adapter position to a list index by subtracting one, and returns null for the
     * header, the footer and negative positions. With three chats, positions 1 to 3 map to indices
     * 0 to 2 and position 4 is the footer.
     */
    public Chat getChat(int position) {
        if (position <= 0 || position == (getItemCount() - 1)) {
            return null;
        }
        return (Chat) super.getItem(position - 1);
    }

    /**
     * Returns the Chat through getChat so callers of getItem get the same shifted indexing.
     */
    @Override
    public Object getItem(int position) {
        return getChat(position);
    }

    // Sizes the view to the given size; a size beyond the bounds is scaled down to fit, keeping w:h
    public static void fitSize(int w, int h, int maxWidth, int maxHeight, View view) {
        int width;
        int height;
        // Within bounds, a zero dimension is replaced by its bound, so 0 by 0 becomes maxWidth by
        // maxHeight.
        if (w <= maxWidth && h <= maxHeight) {
            width = w == 0 ? maxWidth : w;
            height = h == 0 ? maxHeight : h;
        } else {
            // Otherwise the side that overflows more against the bounds' shape is pinned to its
            // bound and the other is truncated from the ratio: 480 by 240 in 240 by 240 bounds
            // gives 240 by 120, and 240 by 480 gives 120 by 240.
            double ratio = (double) w / h;
            double maxRatio = (double) maxWidth / maxHeight;
            if (ratio > maxRatio) {
                width = maxWidth;
                height = (int) (width / ratio);
            } else {
                height = maxHeight;
                width = (int) (height * ratio);
            }
        }
        // Changes the view's existing layout params in place and sets them again so the new size
        // is applied.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

}
