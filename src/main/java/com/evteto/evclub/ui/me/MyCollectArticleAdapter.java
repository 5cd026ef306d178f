/*
 * Lists the user's collected posts in a RecyclerView. A post with at least one video gets a video
 * row, any other post gets an article row, and one load-more row trails the list. Each bind resets
 * its recycled holder: author, time, text, city, the selection radio button and, for videos, a
 * muted inline player kept at 1x1 until playback starts. The final shareMode and the int editMode
 * decide what taps do. In share mode a tap hands the post back to the calling activity as
 * ShareData and finishes it. When editMode is not 1, taps toggle selection and relabel the
 * fragment's cancelCollect button. In mode 1, video controls play inline or open full screen.
 * setEditMode switches the mode and rebinds every row.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import com.evteto.evclub.ui.adapter.PictureGridAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.DynamicData;
import com.evteto.evclub.bean.ShareData;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.MediaRecorder.MediaPlayerFragment;
import com.evteto.evclub.ui.MediaRecorder.TextureVideoView;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.dynamic.DynamicContentHelper;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.app.ImageUrls;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.image.ImageTransform;
import com.obvezo.mediapicker.Resource;
import com.obvezo.utils.DensityUtils;
import com.obvezo.utils.Logger;
import com.obvezo.view.RoundProgressBar;
import com.obvezo.view.recycler.BaseRecyclerAdapter.FooterViewHolder;

import java.util.Date;
import java.util.List;

/**
 * items, inflater, mActivity and loadMoreListener are not declared here; they are used from the
 * base adapter.
 */
public class MyCollectArticleAdapter extends BaseRecyclerAdapter<DynamicData, RecyclerView.ViewHolder> {

    //头部占位布局
    private static final int TYPE_HEADER = 0;
    //带进度的头部占位布局
    private static final int TYPE_PROGRESS = 1;
    //视频列表布局
    private static final int TYPE_VIDEO = 4;
    //普通文章列表布局
    private static final int TYPE_ARTICLE = 5;
    //加载更多布局
    private static final int TYPE_MORE = 6;
    private static final int TYPE_BOTTOM = 7;

    //分享模式
    private final boolean shareMode;

    //编辑模式
    private int editMode = 1;


    /**
     * Static, so the pixel value set by the latest constructor is shared by all instances. The 240
     * literal only holds until an adapter is built.
     */
    private static int maxImageWidth = 240;
    private static int maxImageHeight = 240;

    /**
     * The owning fragment; the selection listeners enable and relabel its cancelCollect button.
     */
    private MyCollectArticleFragment fragment;

    /**
     * Both image bounds are overwritten with dpToPx of 240; bindVideo passes them to
     * ChatAdapter.fitSize.
     */
    public MyCollectArticleAdapter(MyCollectArticleFragment fragment, Activity activity, List<DynamicData> list, boolean shareMode, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        super(activity, list, loadMoreListener);
        this.fragment = fragment;
        this.shareMode = shareMode;
        maxImageWidth = DensityUtils.dpToPx(activity, 240);
        maxImageHeight = DensityUtils.dpToPx(activity, 240);
    }

    /**
     * One position is added for the load-more row. For example, a base count of 3 gives 4
     * positions, and position 3 is the footer.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    /**
     * Dispatches on the same view type that onCreateViewHolder used, so each cast matches the
     * holder created for that position. Other types are not bound.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_VIDEO:
                bindVideo((VideoHolder) holder, getDynamicData(position));
                break;
            case TYPE_ARTICLE:
                bindArticle((ArticleHolder) holder, getDynamicData(position));
                break;
            case TYPE_MORE:
                bindLoadMore(holder);
                break;
        }
    }

    /**
     * The last position, which is the same slot getItemViewType maps to TYPE_MORE.
     */
    @Override
    protected int getFooterPosition() {
        return getItemCount() - 1;
    }

    /**
     * The footer check must come first, because the last position is the extra slot from
     * getItemCount and is not looked up as data. A post with a non-null, non-empty video list
     * becomes a video row even if it also has pictures, and bindVideo shows no pictures.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return TYPE_MORE;
        } else {
            DynamicData data = getDynamicData(position);
            if (data.getVideos() != null && data.getVideos().size() > 0) {
                return TYPE_VIDEO;
            } else {
                return TYPE_ARTICLE;
            }
        }
    }

    /**
     * Rows are inflated with attachToRoot false, so the RecyclerView attaches them itself. The
     * header and progress types wrap their placeholder layouts in FooterViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_header_placeholder, parent, false));
                break;
            case TYPE_PROGRESS:
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_header_progress_placeholder, parent, false));
                break;
            case TYPE_VIDEO:
                holder = new VideoHolder(inflater.inflate(R.layout.item_my_collect_video, parent, false));
                break;
            case TYPE_ARTICLE:
                holder = new ArticleHolder(inflater.inflate(R.layout.item_my_collect, parent, false));
                break;
            case TYPE_MORE:
                // The load-more row gets loadMoreListener from the base adapter.
                holder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, parent, false), loadMoreListener);
                break;
        }
        return holder;
    }

    /**
     * Reached only for TYPE_VIDEO positions, so getVideos() is non-empty and only its first entry
     * is used. Every visible state is set again because the holder may carry the player, listeners
     * and margins of another post.
     */
    private void bindVideo(final VideoHolder holder, final DynamicData dynamicData) {
        User user = dynamicData.getAuthor();
        // Avatar, name, signature and certify icon are only written when the post has an author.
        if (user != null) {
            //头像
            ImageLoader.getInstance().load(ImageUrls.getImageUrl(user.getImage())).transform(new ImageTransform(8)).placeholder(R.drawable.ic_default_avatars).fit().centerCrop().into(holder.userIcon);
            //用户名
            holder.userName.setText(user.getUsername());

            // TextUtils.isEmpty treats a null signature and an empty one alike; both show the
            // placeholder text.
            if (TextUtils.isEmpty(user.getProfile().getSignature())) {
                holder.mDescription.setText("暂无个人介绍");
            } else {
                holder.mDescription.setText(user.getProfile().getSignature());
            }

            UserApi.showCertifyIcon(user, holder.mUserCertifyIcon, mActivity);
        }
        //发布时间
        holder.time.setText(DistanceFormatter.format(new Date(dynamicData.getCreated_at() * 1000L)));
        //文章标题
        DynamicContentHelper.setContent(mActivity, holder.mPostContent, dynamicData.getContent());

        // Both branches set margins because a recycled holder may have been bound in the other
        // mode. Outside mode 1 the radio button shows and the right margin becomes -150 px; mode 1
        // sets it back to 0.
        if (editMode == 1) {
            holder.radioButton.setVisibility(View.GONE);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            holder.itemView.setLayoutParams(params);
        } else {
            holder.radioButton.setVisibility(View.VISIBLE);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(0, 0, -150, 0);
            holder.itemView.setLayoutParams(params);
        }

        // A null city, or one that is blank after trim, hides the address; a city of only spaces
        // counts as blank.
        if (dynamicData.getCityName() == null || dynamicData.getCityName().trim().equals("")) {
            holder.address.setVisibility(View.GONE);
        } else {
            holder.address.setText(dynamicData.getCityName());
            holder.address.setVisibility(View.VISIBLE);
        }

        // The checked state lives on the DynamicData, not on the view, so a recycled radio button
        // is restored from the data here.
        holder.radioButton.setChecked(dynamicData.isChecked());
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips this post's flag, then recounts checked posts across all items on every
                // tap. With two checked, the button is enabled and reads 删除2个选中收藏. At zero it is
                // disabled and shows the plain label.
                dynamicData.setIsChecked(!dynamicData.isChecked());
                holder.radioButton.setChecked(dynamicData.isChecked());
                int count = 0;
                for (DynamicData data : items) {
                    if (data.isChecked())
                        count++;
                }
                if (count > 0) {
                    fragment.cancelCollect.setEnabled(true);
                    fragment.cancelCollect.setText("删除" + count + "个选中收藏");
                } else {
                    fragment.cancelCollect.setEnabled(false);
                    fragment.cancelCollect.setText("删除选中收藏");
                }
            }
        });


        //重置视频播放器状态
        holder.mImage.setVisibility(View.VISIBLE);
        holder.mVideoPlay.setVisibility(View.VISIBLE);
        holder.mVideoError.setVisibility(View.GONE);
        holder.mVideoLoding.setVisibility(View.GONE);
        holder.mVideoView.setVisibility(View.VISIBLE);
        // While idle, the video view is shrunk to 1x1 instead of hidden. The listeners below
        // capture this same LayoutParams object and resize it in place; only onStart gives it real
        // size.
        final android.view.ViewGroup.LayoutParams layoutParams = holder.mVideoView.getLayoutParams();
        layoutParams.width = 1;
        layoutParams.height = 1;
        holder.mVideoView.setLayoutParams(layoutParams);

        // Clears any playback left from this holder's previous post before the new URL is set.
        holder.mVideoView.reset();
        holder.mVideoView.setUrl(null);

        //视频缩略图
        final android.view.ViewGroup.LayoutParams imageLayoutParams = holder.mImage.getLayoutParams();
        // Safe to index 0 because getItemViewType only yields TYPE_VIDEO for a non-empty video
        // list.
        final DynamicData.Video video = dynamicData.getVideos().get(0);
        if (video != null) {
            // fitSize is given twice the thumbnail's width and height, plus the pixel bounds, and
            // sizes mImage. onStart later copies mImage's layout width and height to the video
            // view.
            ChatAdapter.fitSize(video.getThumb().getWidth() * 2, video.getThumb().getHeight() * 2, maxImageWidth, maxImageHeight, holder.mImage);
            ImageLoader.getInstance().load(ImageUrls.getImageUrl(video.getThumb().getFilename())).fit().centerInside().transform(new ImageTransform(6)).into(holder.mImage);
        }

        //设置播放链接
        holder.mVideoView.setUrl(video.getFilename());

        //清除声音
        holder.mVideoView.setVolume(0, 0);
        //添加播放监听器
        holder.mVideoView.setListener(new TextureVideoView.PlaybackListener() {
            // Returns to the idle look: thumbnail and play button shown, error and progress
            // hidden, video view back to 1x1.
            @Override
            public void onCompletion() {
                holder.mImage.setVisibility(View.VISIBLE);
                holder.mVideoPlay.setVisibility(View.VISIBLE);
                holder.mVideoError.setVisibility(View.GONE);
                holder.mVideoLoding.setVisibility(View.GONE);
                layoutParams.width = 1;
                layoutParams.height = 1;
                holder.mVideoView.setLayoutParams(layoutParams);
            }

            // The reported progress goes straight to the round progress bar that onPreparing makes
            // visible.
            @Override
            public void onProgress(int progress) {
                holder.mVideoLoding.setProgress(progress);
                Logger.debug("进度-------", progress);
            }

            // Like idle, except the play button is replaced by the error icon. In mode 1 that icon
            // is wired to play, so it acts as a retry.
            @Override
            public void onFailed() {
                holder.mImage.setVisibility(View.VISIBLE);
                holder.mVideoPlay.setVisibility(View.GONE);
                holder.mVideoError.setVisibility(View.VISIBLE);
                holder.mVideoLoding.setVisibility(View.GONE);
                layoutParams.width = 1;
                layoutParams.height = 1;
                holder.mVideoView.setLayoutParams(layoutParams);
            }

            // The only state with real size: the video view takes the thumbnail's width and height
            // and the thumbnail is hidden, so the video appears in its place.
            @Override
            public void onStart() {
                holder.mImage.setVisibility(View.GONE);
                holder.mVideoPlay.setVisibility(View.GONE);
                holder.mVideoError.setVisibility(View.GONE);
                holder.mVideoLoding.setVisibility(View.GONE);
                layoutParams.height = imageLayoutParams.height;
                layoutParams.width = imageLayoutParams.width;
                holder.mVideoView.setLayoutParams(layoutParams);
            }

            // Reuses onCompletion so that a detached player leaves the row idle.
            @Override
            public void onDetach() {
                onCompletion();
            }

            // Shows the progress ring over the thumbnail while the view stays 1x1 until onStart.
            @Override
            public void onPreparing() {
                holder.mImage.setVisibility(View.VISIBLE);
                holder.mVideoPlay.setVisibility(View.GONE);
                holder.mVideoError.setVisibility(View.GONE);
                holder.mVideoLoding.setVisibility(View.VISIBLE);
                layoutParams.width = 1;
                layoutParams.height = 1;
                holder.mVideoView.setLayoutParams(layoutParams);
            }
        });

        // Share mode takes priority over editMode. A tap builds ShareData with type 4, addon type
        // "3", the thumbnail filename as URL and the author's name when known. It returns that
        // under the key "data" with RESULT_OK and finishes the activity.
        if (shareMode) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareData shareData = new ShareData();
                    shareData.setId(dynamicData.getId());
                    shareData.setContent(dynamicData.getContent());
                    if (video != null) {
                        shareData.setUrl(video.getThumb().getFilename());
                    }
                    if (dynamicData.getAuthor() != null) {
                        shareData.setUserName(dynamicData.getAuthor().getUsername());
                    }
                    shareData.setAddonType("3");
                    shareData.setType(4);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", shareData);
                    intent.putExtras(bundle);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            };
            holder.mPostContentLayout.setOnClickListener(onClickListener);
            holder.mPostContent.setOnClickListener(onClickListener);
            holder.mPostContentLayout.setOnClickListener(onClickListener);
            holder.mPostContent.setOnClickListener(onClickListener);
        } else if (editMode == 1) {
            // In mode 1, both the play button and the error icon start inline playback. Content
            // taps are cleared so that forwarding left over from edit mode does not survive
            // recycling.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mVideoView.play();
                }
            };
            holder.mVideoPlay.setOnClickListener(onClickListener);
            holder.mVideoError.setOnClickListener(onClickListener);
            holder.mPostContentLayout.setOnClickListener(null);
            holder.mPostContent.setOnClickListener(null);
            // Tapping the video opens MediaPlayerFragment with the video filename. It then resets
            // the inline player and restores the idle look, so the row shows its thumbnail again.
            holder.mVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString(MediaPlayerFragment.KEY_DATA, video.getFilename());
                    Navigator.start(mActivity, MediaPlayerFragment.class, bundle);
                    holder.mVideoView.reset();
                    holder.mImage.setVisibility(View.VISIBLE);
                    holder.mVideoPlay.setVisibility(View.VISIBLE);
                    holder.mVideoError.setVisibility(View.GONE);
                    holder.mVideoLoding.setVisibility(View.GONE);
                    layoutParams.width = 1;
                    layoutParams.height = 1;
                    holder.mVideoView.setLayoutParams(layoutParams);
                }
            });
        } else {
            // In edit mode every tap area forwards to radioButton.performClick, which runs the
            // toggle listener set above.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.radioButton.performClick();
                }
            };
            holder.mVideoPlay.setOnClickListener(onClickListener);
            holder.mVideoError.setOnClickListener(onClickListener);
            holder.mVideoView.setOnClickListener(onClickListener);
            holder.mPostContentLayout.setOnClickListener(onClickListener);
            holder.mPostContent.setOnClickListener(onClickListener);
        }
    }


    //图文收藏，显示标题、图片和用户信息
    private void bindArticle(final ArticleHolder holder, final DynamicData dynamicData) {

        // Author, edit-mode margins, city and selection handling work as in bindVideo. What
        // differs is the picture grid and the click handling.
        User user = dynamicData.getAuthor();
        if (user != null) {
            //头像
            ImageLoader.getInstance().load(ImageUrls.getImageUrl(user.getImage())).transform(new ImageTransform(8)).placeholder(R.drawable.ic_default_avatars).fit().centerCrop().into(holder.userIcon);
            //用户名
            holder.userName.setText(user.getUsername());
            //用户信息

            if (TextUtils.isEmpty(user.getProfile().getSignature())) {
                holder.mDescription.setText("暂无个人介绍");
            } else {
                holder.mDescription.setText(user.getProfile().getSignature());
            }

            UserApi.showCertifyIcon(user, holder.mUserCertifyIcon, mActivity);

        }

        if (editMode == 1) {
            holder.radioButton.setVisibility(View.GONE);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            holder.itemView.setLayoutParams(params);
        } else {
            holder.radioButton.setVisibility(View.VISIBLE);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(0, 0, -150, 0);
            holder.itemView.setLayoutParams(params);
        }

        if (dynamicData.getCityName() == null || dynamicData.getCityName().trim().equals("")) {
            holder.address.setVisibility(View.GONE);
        } else {
            holder.address.setText(dynamicData.getCityName());
            holder.address.setVisibility(View.VISIBLE);
        }

        // As in bindVideo, the selection comes from the data flag, and each toggle recounts all
        // items to relabel cancelCollect.
        holder.radioButton.setChecked(dynamicData.isChecked());
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicData.setIsChecked(!dynamicData.isChecked());
                holder.radioButton.setChecked(dynamicData.isChecked());
                int count = 0;
                for (DynamicData data : items) {
                    if (data.isChecked())
                        count++;
                }
                if (count > 0) {
                    fragment.cancelCollect.setEnabled(true);
                    fragment.cancelCollect.setText("删除" + count + "个选中收藏");
                } else {
                    fragment.cancelCollect.setEnabled(false);
                    fragment.cancelCollect.setText("删除选中收藏");
                }
            }
        });

        //发布时间
        holder.time.setText(DistanceFormatter.format(new Date(dynamicData.getCreated_at() * 1000L)));
        //文章标题
        DynamicContentHelper.setContent(mActivity, holder.mPostContent, dynamicData.getContent());

        //图片展示区
        final List<Resource> pictures = dynamicData.getPictures();
        //使用GridView
        if (pictures != null && pictures.size() > 0) {
            // Params are copied from the grid's current ones, and only the margins change: the top
            // margin is normal_space and the right margin depends on the picture count. One
            // picture gives 1 column, 2 or 4 give 2 (so 4 forms a 2x2 block), and 3 or 5 and more
            // give 3. For example, 7 pictures fill rows of 3, 3 and 1.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(holder.mPostGridView.getLayoutParams());
            //图片为单张
            if (pictures.size() == 1) {
                holder.mPostGridView.setNumColumns(1);
                params.setMargins(0, mActivity.getResources().getDimensionPixelOffset(R.dimen.normal_space), mActivity.getResources().getDimensionPixelOffset(R.dimen.article_pic_dp_one), 0);
            } else if (pictures.size() == 2 || pictures.size() == 4) {
                holder.mPostGridView.setNumColumns(2);
                params.setMargins(0, mActivity.getResources().getDimensionPixelOffset(R.dimen.normal_space), mActivity.getResources().getDimensionPixelOffset(R.dimen.article_pic_dp_two), 0);
            } else if (pictures.size() == 3 || pictures.size() >= 5) {
                holder.mPostGridView.setNumColumns(3);
                params.setMargins(0, mActivity.getResources().getDimensionPixelOffset(R.dimen.normal_space), mActivity.getResources().getDimensionPixelOffset(R.dimen.xlarge_space), 0);
            }
            holder.mPostGridView.setLayoutParams(params);
            //重置图片展示
            holder.mPostPictureCount.setVisibility(View.GONE);
            // The count badge is hidden and the image area shown on every bind, since a recycled
            // row may have been left without pictures.
            holder.mPostImageArea.setVisibility(View.VISIBLE);
            // A new PictureGridAdapter is built on each bind with the current editMode and this
            // row's radio button.
            holder.mPostGridView.setAdapter(new PictureGridAdapter(pictures, mActivity, editMode, holder.radioButton));
        } else {
            // A null or empty picture list hides the whole image area.
            holder.mPostImageArea.setVisibility(View.GONE);
        }

        //以下为简单更改点击事件
        //分享模式
        if (shareMode) {
            // Addon type is "2", with the first picture's filename as URL, when pictures exist.
            // Otherwise it is "1" with no URL. Type 4 is the same as for videos, and the result is
            // returned as in bindVideo.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareData shareData = new ShareData();
                    shareData.setId(dynamicData.getId());
                    shareData.setContent(dynamicData.getContent());
                    shareData.setType(4);
                    if (pictures != null && pictures.size() > 0) {
                        shareData.setAddonType("2");
                        shareData.setUrl(pictures.get(0).getFilename());
                    } else {
                        shareData.setAddonType("1");
                    }
                    if (dynamicData.getAuthor() != null) {
                        shareData.setUserName(dynamicData.getAuthor().getUsername());
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", shareData);
                    intent.putExtras(bundle);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                }
            };

            holder.mPostContentLayout.setOnClickListener(onClickListener);
            holder.mPostContent.setOnClickListener(onClickListener);
            holder.mPostContentLayout.setOnClickListener(onClickListener);
            holder.mPostContent.setOnClickListener(onClickListener);
        } else if (editMode != 1) {
            // In edit mode, taps on the content forward to the radio button, so tapping the text
            // toggles selection too.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.radioButton.performClick();
                }
            };

            holder.mPostContentLayout.setOnClickListener(onClickListener);
            holder.mPostContent.setOnClickListener(onClickListener);
        } else {
            // In mode 1, content listeners are removed so that edit-mode forwarding does not
            // linger on a recycled holder.
            holder.mPostContentLayout.setOnClickListener(null);
            holder.mPostContent.setOnClickListener(null);
        }

    }

    /**
     * ButterKnife.inject in the constructor fills the fields, which are package-private so the
     * injector in this package can assign them.
     */
    static class ArticleHolder extends RecyclerView.ViewHolder {
        /**
         * 根布局
         */
        @InjectView(R.id.root)
        LinearLayout root;

        /**
         * 头像
         */
        @InjectView(R.id.user_icon)
        ImageView userIcon;
        /**
         * 用户名
         */
        @InjectView(R.id.user_name)
        TextView userName;
        /**
         * 时间
         */
        @InjectView(R.id.time)
        TextView time;

        /**
         * 文本区
         */
        @InjectView(R.id.post_content_layout)
        View mPostContentLayout;
        /**
         * 文本标题
         */
        @InjectView(R.id.post_content)
        TextView mPostContent;

        /**
         * 图片区域
         */
        @InjectView(R.id.post_image_area)
        View mPostImageArea;
        /**
         * 图片多布局GridView
         */
        @InjectView(R.id.post_gridview)
        GridView mPostGridView;
        /**
         * 图片过多时显示总数的小红点
         */
        @InjectView(R.id.post_picture_count)
        TextView mPostPictureCount;

        /**
         * 用户所在地区
         */
        @InjectView(R.id.address)
        TextView address;

        /**
         * Container handed to UserApi.showCertifyIcon together with the author.
         */
        @InjectView(R.id.user_certify_icon)
        LinearLayout mUserCertifyIcon;

        /**
         * Shows the author's signature, or 暂无个人介绍 when it is empty.
         */
        @InjectView(R.id.description)
        TextView mDescription;

        /**
         * Selection control: hidden in mode 1, and its checked state mirrors
         * DynamicData.isChecked.
         */
        @InjectView(R.id.radioButton)
        RadioButton radioButton;

        /**
         * All annotated views are resolved here, so binding can use them straight away.
         */
        public ArticleHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Views for a video row: the thumbnail, play and error icons and the progress ring, layered
     * with the inline TextureVideoView.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.root)
        LinearLayout root;

        /**
         * 头像
         */
        @InjectView(R.id.user_icon)
        ImageView userIcon;
        /**
         * 用户名
         */
        @InjectView(R.id.user_name)
        TextView userName;
        /**
         * 时间
         */
        @InjectView(R.id.time)
        TextView time;

        /**
         * 用户所在地区
         */
        @InjectView(R.id.address)
        TextView address;

        /**
         * 文字标题
         */
        @InjectView(R.id.post_content_layout)
        View mPostContentLayout;
        /**
         * 文本标题
         */
        @InjectView(R.id.post_content)
        TextView mPostContent;

        /**
         * 视频区域
         */
        @InjectView(R.id.post_image_area)
        View mPostImageArea;

        /**
         * 图片
         */
        @InjectView(R.id.image)
        ImageView mImage;

        /**
         * 视频加载出现问题
         */
        @InjectView(R.id.video_loding_error)
        ImageView mVideoError;

        /**
         * 播放按钮
         */
        @InjectView(R.id.video_play)
        ImageView mVideoPlay;

        /**
         * 视频加载进度条
         */
        @InjectView(R.id.video_loading)
        RoundProgressBar mVideoLoding;

        /**
         * 视频View
         */
        @InjectView(R.id.video_view)
        TextureVideoView mVideoView;

        /**
         * Selection control, handled the same way as in ArticleHolder.
         */
        @InjectView(R.id.radioButton)
        RadioButton radioButton;
        @InjectView(R.id.user_certify_icon)
        LinearLayout mUserCertifyIcon;
        @InjectView(R.id.description)
        TextView mDescription;

        /**
         * Resolves every annotated view before any bindVideo call.
         */
        public VideoHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * 更改编辑模式
     */
    public void setEditMode(int editMode) {
        // Returning to mode 1 clears every item's checked flag so no selection carries over; other
        // values keep their selections. notifyDataSetChanged rebinds all rows so radio visibility,
        // margins and taps follow the new mode.
        this.editMode = editMode;
        if (editMode == 1) {
            for (DynamicData data : items) {
                data.setIsChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Routes base-class lookups through getDynamicData.
     */
    @Override
    public DynamicData getItem(int position) {
        return getDynamicData(position);
    }

    /**
     * Casts the base item to DynamicData. It is only called for data positions, never the footer
     * slot.
     */
    public DynamicData getDynamicData(int position) {
        return (DynamicData) super.getItem(position);
    }
}
