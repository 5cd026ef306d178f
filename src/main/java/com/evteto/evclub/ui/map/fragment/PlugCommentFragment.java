/*
 * A form for reviewing a plug point. It has an overall star score, price, environment and service
 * sub-ratings, a text box with a character countdown and a grid of up to nine picked images, and
 * it posts the result through PlugApi.postComment. onCreate reads pid from the arguments,
 * onCreateView inflates and binds the views, and onViewCreated sets up the grid adapter and the
 * rating listeners. Picked images arrive in onActivityResult and are appended to selectedImages,
 * which is also handed to the adapter. A successful post broadcasts CommentPostedEvent, sets
 * RESULT_OK and finishes the activity.
 */
package com.evteto.evclub.ui.map.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.Comment;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.ImageLoader;
import com.obvezo.RequestManager;
import com.obvezo.app.BaseListAdapter;
import com.obvezo.api.ApiRequest;
import com.obvezo.image.ImageTransform;
import com.obvezo.mediapicker.Resource;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.view.SquareLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlugCommentFragment extends BaseFragment {

    /**
     * Argument key read in onCreate. pid stays null when there are no arguments, and becomes the
     * empty string when the arguments lack this key.
     */
    public static final String ARG_PID = "pid";

    String pid = null;

    /**
     * Images picked so far. The nine-image limit comes only from the counts computed as 9 minus
     * this list's size.
     */
    private ArrayList<Resource> selectedImages = new ArrayList<>();
    /**
     * Key under which the current selection is handed to choosePictures.
     */
    public static final String ARG_POST_PICTURES = "post_pictures";

    //Add Comment Fragment
    @InjectView(R.id.score_rating) RatingBar mScoreRating;
    @InjectView(R.id.score_layout) LinearLayout mScoreLayout;
    @InjectView(R.id.content) EditText mContent;
    @InjectView(R.id.chat_count) TextView mChatCount;
    @InjectView(R.id.image_count) TextView mImageCount;
    @InjectView(R.id.submit) TextView mSubmit;
    @InjectView(R.id.listview) GridView listview;
    @InjectView(R.id.score_text) TextView mScoreText;
    @InjectView(R.id.price_rating) RatingBar mPriceRating;
    @InjectView(R.id.price_text) TextView mPriceText;
    @InjectView(R.id.environment_rating) RatingBar mEnvironmentRating;
    @InjectView(R.id.environment_text) TextView mEnvironmentText;
    @InjectView(R.id.service_rating) RatingBar mServiceRating;
    @InjectView(R.id.service_text) TextView mServiceText;
    /**
     * Revealed, together with mTriangle, when the overall score changes.
     */
    @InjectView(R.id.other_rating) View mOtherRating;
    @InjectView(R.id.triangle) View mTriangle;

    PlugCommentAdapter adapter = null;

    /**
     * Maps a star count of 1 to 5 to its label. Any other value, such as 0 from a cleared bar,
     * yields the empty string. Callers truncate the float rating first, so 3.5 stars shows the
     * label for 3.
     */
    private String ratingLabel(int rating) {
        String text = "";
        switch (rating) {
            case 1:
                text = "差";
                break;
            case 2:
                text = "一般";
                break;
            case 3:
                text = "好";
                break;
            case 4:
                text = "很好";
                break;
            case 5:
                text = "非常好";
                break;
        }
        return text;
    }

    // Builds a single picture cell (or the "add" cell); not attached to any parent here
    private void buildImageItem(final Resource resource, boolean isAddButton) {
        // When resource is null and this is not the add cell, nothing is built.
        if (resource != null || isAddButton) {
            SquareLayout layout = (SquareLayout) activity.getLayoutInflater()
                    .inflate(R.layout.plug_comment_choose_image, null, false);
            ImageView icon = (ImageView) layout.findViewById(R.id.icon);
            ImageView deleteButton = (ImageView) layout.findViewById(R.id.delete);
            if (isAddButton) {
                deleteButton.setVisibility(View.INVISIBLE);
                // The add cell's icon depends on whether any images are already selected.
                if (selectedImages != null && selectedImages.size() > 0) {
                    icon.setBackgroundResource(R.drawable.ic_plug_comment_image_add);
                } else {
                    icon.setBackgroundResource(R.drawable.ic_plug_comment_image);
                }
                icon.setImageDrawable(null);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ARG_POST_PICTURES, selectedImages);
                        // The picker is allowed only the remaining slots; for example, 3 selected
                        // leaves 6.
                        choosePictures(bundle, 9 - selectedImages.size());
                    }
                });
            } else {
                ImageLoader.getInstance().load(new File(resource.getFilePath())).placeholder(R.drawable.ic_default_picture)
                        .fit().centerCrop().into(icon);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the image from selectedImages and refreshes the remaining-count
                        // label.
                        selectedImages.remove(resource);
                        updateImageCount();
                    }
                });
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.height = 250;
            layoutParams.width = 250;
        }
    }

    @Override
    protected String getTitle() {
        return "充电点评论";
    }

    /**
     * Shows how many more images may be added; for example, 4 selected shows 5. It must be called
     * after every change to selectedImages, because nothing else keeps the label in sync.
     */
    public void updateImageCount() {
        mImageCount.setText("还剩"+(9 - selectedImages.size())+"张");
    }

    @Override
    public boolean onBackPressed() {
        DialogHelper.showConfirm(activity, "是否退出编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Added here because the views were already bound in onCreateView.
        mContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows 300 minus the current text length; for example, 120 characters
                // shows 180.
                int length = mContent.getText().toString().length();
                mChatCount.setText(300 - length + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results for REQUEST_PICTURES are handled. Other non-OK results go to
        // super, and an OK result with any other request code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICTURES://图片
                    if (data != null) {
                        // The picker's "select_result" extra is appended to the existing
                        // selection. The adapter is then refreshed so the grid and the
                        // remaining-count label match the new size.
                        ArrayList selected = (ArrayList) data.getExtras().getSerializable("select_result");
                        selectedImages.addAll(selected);
                        adapter.notifyDataSetChanged();
                        updateImageCount();
                    }
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                EventTracker.track(activity, "submit");
                submitComment();
                break;

        }
    }

    private void submitComment() {
        // Content is trimmed, so leading and trailing spaces don't count toward the ten-character
        // minimum.
        String content = mContent.getText().toString().trim();
        float score = mScoreRating.getRating();
        // A score below 0.1 means no star was given. When both checks fail, one combined message
        // is shown instead of two.
        if(score < 0.1 && content.length() < 10){
            ToastUtils.show(activity,"请给充电点打分，且评论不少于10字");
        }else if(score < 0.1){
            ToastUtils.show(activity,"请给充电点打分");
        }else if(content.length() < 10){
            ToastUtils.show(activity,"评论不少于10个字");
        }else{
            // The loading dialog is dismissed in both the error and the response callbacks.
            final Dialog dialog = DialogHelper.showLoading(activity);
            // The overall score is truncated and scaled to a 0 to 100 string; for example, 4 stars
            // sends "80" and 3.5 stars sends "60". The sub-ratings are truncated to whole stars.
            ApiRequest req = PlugApi.postComment(pid, content, "" + ((int) score) * 20, selectedImages,
                    (int) mPriceRating.getRating(), (int) mEnvironmentRating.getRating(),
                    (int) mServiceRating.getRating(),
                    new ApiRequest.ResponseListener<Comment.ResponseComment>() {
                @Override
                public void onError(VolleyError error) {
                    dialog.dismiss();
                    ToastUtils.showError(activity);
                }

                @Override
                public void onResponse(Response<Comment.ResponseComment> response) {
                    dialog.dismiss();
                    // On an expired result no message is shown here; any other failure shows the
                    // server's message.
                    if (response.result.isSuccess()) {
                        ToastUtils.show(activity, "点评成功");
                        // Subscribers on the default EventBus learn that a comment was posted
                        // before the activity closes.
                        EventBus.getDefault().post(new CommentPostedEvent());
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else if (!response.result.isExpire()) {
                        ToastUtils.show(activity, response.result.getMessage());
                    }
                }
            });

            // Tagging with requestTag lets this request be found together with the fragment's
            // other requests, for example to cancel them.
            req.setTag(requestTag);
            RequestManager.getInstance().add(req);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Bundle bundle = getArguments();
        if (bundle != null) {
            pid = bundle.getString(ARG_PID, "");
        }
        activity.setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set and the views are bound before super.onCreateView runs.
        rootView = inflater.inflate(R.layout.plug_comment_fragment, container, false);
        // The fields must be bound here because onActivityCreated and onViewCreated use them right
        // away.
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After reset, the bound fields are null, so any callback that runs later and touches them
        // would fail.
        ButterKnife.reset(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeader.setTitle("写点评", null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // The adapter is created on each view creation. The initial updateImageCount shows 9
        // because the selection starts empty.
        adapter = new PlugCommentAdapter(activity, selectedImages, this);
        listview.setAdapter(adapter);
        updateImageCount();

        // Changing the overall score shows it as a whole number, reveals the extra ratings and the
        // triangle, and hides the keyboard.
        mScoreRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                mScoreText.setText(((int) rating) + "分");
                mOtherRating.setVisibility(View.VISIBLE);
                mTriangle.setVisibility(View.VISIBLE);
                KeyboardUtils.hideKeyboard(activity, mContent);
            }
        });

        mPriceRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                mPriceText.setText(ratingLabel((int) rating));
                KeyboardUtils.hideKeyboard(activity, mContent);
            }
        });

        mEnvironmentRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                mEnvironmentText.setText(ratingLabel((int) rating));
                KeyboardUtils.hideKeyboard(activity, mContent);
            }
        });

        mServiceRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                mServiceText.setText(ratingLabel((int) rating));
                KeyboardUtils.hideKeyboard(activity, mContent);
            }
        });

        // Returning true on ACTION_DOWN hides the keyboard and claims the gesture for this
        // listener. Other actions return false.
        mScoreLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                int action = event.getAction();
                switch (action){
                    case MotionEvent.ACTION_DOWN:
                        KeyboardUtils.hideKeyboard(activity, mContent);
                        handled = true;
                        break;
                    default:
                        break;
                }
                return handled;
            }
        });

    }

    /**
     * Grid adapter over the selected images, with a trailing add cell while fewer than nine are
     * selected.
     */
    static class PlugCommentAdapter extends BaseListAdapter<Resource> {

        private final PlugCommentFragment fragment;

        public PlugCommentAdapter(Activity activity, List<Resource> data, PlugCommentFragment fragment) {
            super(activity, data);
            this.fragment = fragment;
        }

        public Resource getResourceAt(int position) {
            // Returns null only when position equals getCount(); other positions go to the base
            // adapter's getItem.
            return position == getCount() ? null : super.getItem(position);
        }

        @Override
        public int getCount() {
            // Adds one slot for the add cell unless exactly nine images are selected; for example,
            // 0 gives 1, 4 gives 5 and 9 gives 9.
            return super.getCount() != 9 ? super.getCount() + 1 : 9;
        }

        @Override
        public Resource getItem(int i) {
            return getResourceAt(i);
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // A new cell is inflated on every call and the passed-in view is not reused, so the
            // listener and visibility resets below always start from a fresh layout.
            View itemLayout = activity.getLayoutInflater().inflate(R.layout.plug_comment_choose_image, viewGroup, false);

            ViewHolder holderView = new ViewHolder();
            holderView.icon = (ImageView) itemLayout.findViewById(R.id.icon);
            holderView.deleteButton = (ImageView) itemLayout.findViewById(R.id.delete);

            holderView.deleteButton.setVisibility(View.VISIBLE);
            holderView.deleteButton.setOnClickListener(null);
            holderView.icon.setOnClickListener(null);

            // Four cases follow: an empty list shows a single picker cell; a full list of nine
            // shows only images; the position just past the images is the add cell; any other
            // position is an image.
            if (data.size() == 0) {
                holderView.deleteButton.setVisibility(View.GONE);
                holderView.icon.setImageResource(R.drawable.ic_plug_comment_image);
                holderView.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ARG_POST_PICTURES, (ArrayList) data);
                        // With an empty list, the picker may return up to nine images.
                        fragment.choosePictures(bundle, 9 - data.size());
                    }
                });
            } else if(data.size() == 9){
                ImageLoader.getInstance().load(new File(data.get(position).getFilePath())).transform(new ImageTransform(8))
                        .fit().centerCrop().placeholder(R.drawable.ic_default_picture1).into(holderView.icon);

                holderView.deleteButton.setOnClickListener(new View.OnClickListener() {//删除图标
                    @Override
                    public void onClick(View v) {
                        // The position was captured when the cell was bound. After removing the
                        // image, the grid, the count and the label are all refreshed.
                        Resource resource = getResourceAt(position);
                        data.remove(resource);
                        notifyDataSetChanged();
                        fragment.updateImageCount();
                    }
                });
            } else if(position == data.size()){
                holderView.deleteButton.setVisibility(View.GONE);
                holderView.icon.setImageResource(R.drawable.ic_plug_comment_image_add);

                holderView.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ARG_POST_PICTURES, (ArrayList) data);
                        fragment.choosePictures(bundle, 9 - data.size());
                    }
                });
            } else{
                ImageLoader.getInstance().load(new File(data.get(position).getFilePath())).transform(new ImageTransform(8))
                        .fit().centerCrop().placeholder(R.drawable.ic_default_picture1).into(holderView.icon);

                holderView.deleteButton.setOnClickListener(new View.OnClickListener() {//删除图标
                    @Override
                    public void onClick(View v) {
                        Resource resource = getResourceAt(position);
                        data.remove(resource);
                        notifyDataSetChanged();
                        fragment.updateImageCount();
                    }
                });
            }

            return itemLayout;
        }

        /**
         * Holds the cell's icon and delete views during a single getView call; it is not attached
         * to the view.
         */
        private class ViewHolder {
            private ImageView icon;
            private ImageView deleteButton;
        }

    }

    /**
     * Marker event posted to the default EventBus after a successful submit. It carries no data,
     * so subscribers learn only that a comment was posted.
     */
    public static class CommentPostedEvent {

    }

}
