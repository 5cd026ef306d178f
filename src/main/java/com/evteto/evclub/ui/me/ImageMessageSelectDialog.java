/*
 * Shows a full-screen dialog anchored at the bottom, with a horizontal strip of the device's JPEG
 * and PNG images; the user can tick up to nine, and the ticked list goes to a SendListener.
 * loadImages must run first: it builds the adapter, queries MediaStore off the main thread and
 * shows the dialog once the query returns. The teke_picture and album buttons open
 * MediaSelectFragment for a result on the given ChatFragment. restoreSelection and
 * setSingleSelection take such a result Intent and put the returned images into the strip as
 * ticked. selectedResources is shared by the strip's checkboxes, the button text and the send
 * action.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.obvezo.Navigator;
import com.obvezo.ImageLoader;
import com.obvezo.app.AccountPrefs;
import com.obvezo.mediapicker.MediaSelectFragment;
import com.obvezo.mediapicker.Resource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageMessageSelectDialog {
    @InjectView(R.id.image_list)
    RecyclerView mImageList;
    @InjectView(R.id.teke_picture)
    TextView mTekePicture;
    @InjectView(R.id.select_from_album)
    TextView mSelectFromAlbum;
    @InjectView(R.id.send_layout)
    LinearLayoutCompat mSendLayout;
    @InjectView(R.id.cancel_select_image)
    TextView mCancelSelectImage;
    @InjectView(R.id.cancel_layout)
    LinearLayoutCompat mCancelLayout;
    @InjectView(R.id.operator_layout)
    LinearLayout mOperatorLayout;

    private Activity activity;
    private final ChatFragment fragment;
    private final SendListener listener;
    private ImageGridAdapter adapter;
    /**
     * Images currently ticked, in tick order. This same list instance is passed to
     * SendListener.onSend, and it is cleared by cancel, by a new load and by both restore methods.
     */
    private final ArrayList<Resource> selectedResources = new ArrayList<>();
    /**
     * Kept so that a second loadImages call can cancel a query that is still running.
     */
    AsyncTask<Void, Integer, List<Resource>> loadTask = null;
    private Dialog dialog;

    public static interface SendListener {
        void onSend(ArrayList<Resource> resources);
    }

    /**
     * The dialog is built here but not shown; loadImages shows it when its query completes.
     */
    public static ImageMessageSelectDialog create(Activity activity, ChatFragment fragment, SendListener listener) {
        return new ImageMessageSelectDialog(activity, fragment, R.layout.dialog_image_select, listener);
    }

    private ImageMessageSelectDialog(Activity activity, ChatFragment fragment, int layoutId, SendListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
        // The content goes in a MATCH_PARENT FrameLayout and the window is also set to fill the
        // screen, so the inflated root covers the whole window and its click listener catches taps
        // outside the controls.
        FrameLayout parent = new FrameLayout(this.activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        parent.addView(this.createContentView(layoutId), params);
        dialog = new Dialog(activity, R.style.NothingThemeAreaSelect);
        dialog.setContentView(parent);
        dialog.setCanceledOnTouchOutside(true);
        Window window = this.dialog.getWindow();
        // Clearing these two flags lets the dialog window take focus and interact with the input
        // method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.Animations_Dialog_Share);
    }

    private View createContentView(int layoutId) {
        View root = activity.getLayoutInflater().inflate(layoutId, null);
        ButterKnife.inject(this, root);
        // A tap on the root outside any child that handles clicks closes the dialog and clears the
        // dialog-showing flag in AccountPrefs.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AccountPrefs.getInstance().setDialogShowing(false);
            }
        });
        return root;
    }

    /**
     * Needs the adapter created by loadImages. The resource is marked and added both to the
     * selection and to the strip's own list, so a picked image appears ticked; then the whole
     * strip and the button text are refreshed.
     */
    private void addSelected(Resource resource) {
        resource.setIsSelected(true);
        selectedResources.add(resource);
        adapter.getResources().add(resource);
        adapter.notifyDataSetChanged();
        updateSendButton();
    }

    @OnClick({R.id.teke_picture, R.id.select_from_album, R.id.cancel_select_image})
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            // With one or more images ticked this button sends them and closes the dialog; with
            // none it opens MediaSelectFragment for a single image under request code 1.
            case R.id.teke_picture:
                if (selectedResources.size() > 0){
                    listener.onSend(selectedResources);
                    dialog.dismiss();
                }else{
                    bundle = new Bundle();
                    bundle.putInt("select_count_mode", 3);
                    bundle.putBoolean("show_camera", false);
                    bundle.putInt("max_select_count", 1);
                    Navigator.startForResult(fragment, MediaSelectFragment.class, bundle, 1);
                }
                break;
            // The album picker allows up to 9 images, the same cap that the strip's checkboxes
            // apply, and uses request code 4.
            case R.id.select_from_album:
                bundle = new Bundle();
                bundle.putInt("select_count_mode", 1);
                bundle.putBoolean("show_camera", false);
                bundle.putInt("max_select_count", 9);
                Navigator.startForResult(fragment, MediaSelectFragment.class, bundle, 4);
                break;
            case R.id.cancel_select_image:
                // Cancel empties the selection and closes; the button text is not refreshed here,
                // and the next loadImages resets it in onPreExecute.
                selectedResources.clear();
                dialog.dismiss();
                break;

        }
    }

    /**
     * 加载相册里的图片
     */
    public void loadImages() {
        adapter = new ImageGridAdapter(activity, new ArrayList<Resource>());
        mImageList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mImageList.setAdapter(adapter);
        // A query still running is cancelled with interruption; its onCancelled closes the
        // progress dialog that query captured, not the new one.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        final Dialog progressDialog = DialogHelper.showLoading(activity, "正在加载...");
        loadTask = new AsyncTask<Void, Integer, List<Resource>>() {

            @Override
            protected List<Resource> doInBackground(Void... params) {
                return queryImages(params);
            }

            protected List<Resource> queryImages(Void... params) {
                List<Resource> result = new ArrayList<>();
                Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Matches rows whose MIME type is image/jpeg or image/png, newest modification
                // first.
                String selections = MediaStore.Images.ImageColumns.MIME_TYPE + "=?"
                        + " or " + MediaStore.Images.ImageColumns.MIME_TYPE + "=?";
                String order = MediaStore.Images.Media.DATE_MODIFIED + " desc ";
                String picPath = "";
                Cursor cursor = activity.getContentResolver().query(imageUri, null, selections, new String[]{"image/jpeg", "image/png"}, order);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // The DATA column is the file path; it fills both filename and path
                        // because the strip loads each thumbnail from that File.
                        picPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        Resource resource = new Resource();
                        resource.setFilename(picPath);
                        resource.setFilePath(picPath);
                        result.add(resource);
                    }
                    cursor.close();
                }
                // no gallery to ask: an empty strip, the picker buttons still work
                return result;
            }

            // Runs on the main thread from onPostExecute. It closes the loading dialog, replaces
            // the strip's list only when images were found, and shows the selection dialog either
            // way. After setResources, adapter.getResources() is the query's list, so addSelected
            // appends to it.
            protected void showResult(List<Resource> resources) {
                super.onPostExecute(resources);
                progressDialog.dismiss();
                if (resources.size() > 0) {
                    adapter.setResources(resources);
                }
                dialog.show();
            }

            @Override
            protected void onPostExecute(List<Resource> resources) {
                showResult(resources);
            }

            // A cancelled load closes only its progress dialog; the selection dialog is not shown.
            @Override
            protected void onCancelled() {
                super.onCancelled();
                progressDialog.dismiss();
            }

            // Runs on the main thread before the query starts, dropping any earlier selection and
            // returning the button to its 拍照 state.
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                selectedResources.clear();
                updateSendButton();
            }
        };
        loadTask.execute();
    }

    /**
     * Expects the Intent extras to hold a serializable ArrayList of Resource under select_result.
     * The strip and selection are cleared first and each returned image is added as ticked, so
     * after picking 3 in the album the strip holds exactly those 3 and the button reads 发送(3张).
     */
    public void restoreSelection(Intent data) {
        selectedResources.clear();
        adapter.getResources().clear();
        final ArrayList<Resource> resources = (ArrayList<Resource>) data.getExtras().getSerializable("select_result");
        if (resources != null && resources.size() > 0) {
            for (int i = 0; i < resources.size(); i++) {
                addSelected(resources.get(i));
            }
        }
    }

    /**
     * Example: with 3 ticked the button reads 发送(3张) in main_color_normal; with none it reads 拍照
     * in #333333. This matches onClick, which sends whenever the list is non-empty.
     */
    void updateSendButton() {
        if (selectedResources != null && selectedResources.size() > 0) {
            mTekePicture.setText("发送(" + selectedResources.size() + "张)");
            mTekePicture.setTextColor(activity.getResources().getColor(R.color.main_color_normal));
        } else {
            mTekePicture.setText("拍照");
            mTekePicture.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Only the first returned image is used. Unlike restoreSelection, the current strip and
     * selection are kept when the result is missing or empty.
     */
    public void setSingleSelection(Intent data) {
        final ArrayList<Resource> resources = (ArrayList<Resource>) data.getExtras().getSerializable("select_result");
        if (resources != null && resources.size() > 0) {
            Resource resource = resources.get(0);
            selectedResources.clear();
            adapter.getResources().clear();
            addSelected(resource);
        }
    }

    /**
     * Adapter for the horizontal strip. Ticking a row's checkbox edits the dialog's
     * selectedResources directly and updates the button.
     */
    class ImageGridAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;
        private List<Resource> resources;

        public ImageGridAdapter(Context context, List<Resource> resources) {
            inflater = LayoutInflater.from(context);
            this.resources = resources;
        }

        @Override
        public int getItemCount() {
            return resources.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createImageViewHolder(parent, viewType);
        }

        public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
            View convertView = inflater.inflate(R.layout.me_image_gallery_item, parent, false);
            ImageViewHolder holder = new ImageViewHolder(convertView);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            bindImageViewHolder((ImageViewHolder) holder, position);
        }

        public void bindImageViewHolder(final ImageViewHolder holder, final int position) {
            // The listener is detached before setChecked, so restoring a recycled row's tick state
            // doesn't run the selection logic and add or remove the image again.
            holder.checkBox.setOnCheckedChangeListener(null);
            ImageLoader.getInstance().load(new File(resources.get(position).getFilePath())).fit().centerCrop().into(holder.image);
            holder.checkBox.setChecked(resources.get(position).isSelected());
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Resource resource = resources.get(position);
                    resource.setIsSelected(isChecked);
                    if (isChecked) {
                        // Example: with 9 already ticked, ticking a tenth shows a toast and
                        // unticks it. That setChecked(false) fires this same listener with
                        // isChecked false; its remove finds nothing, and the count stays at 9.
                        if (selectedResources.size() >= 9) {
                            ToastUtils.show(activity, "一次最多只能发送9张照片");
                            buttonView.setChecked(false);
                            resource.setIsSelected(false);
                            return;
                        }
                        selectedResources.add(resource);
                    } else {
                        selectedResources.remove(resource);
                    }
                    updateSendButton();
                }
            });

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the thumbnail toggles the checkbox through performClick, so it
                    // passes through the same limit check.
                    holder.checkBox.performClick();
                }
            });


        }

        /**
         * Replaces the list reference rather than copying it, then redraws every row.
         */
        public void setResources(List<Resource> resources) {
            this.resources = resources;
            notifyDataSetChanged();
        }

        public List<Resource> getResources() {
            return resources;
        }

        class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            CheckBox checkBox;

            public ImageViewHolder(View itemView) {
                super(itemView);
            }
        }

    }

}
