/*
 * Binds UploadItem slots into rows of item_upload_image. The title is visible only while the slot
 * has no Resource, and a filled slot loads its picture fitted and center-cropped, from the local
 * file when a path is set or else from the server filename. The delete button's click hands the
 * row position to OnRemoveListener and then redraws the list.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.obvezo.ImageLoader;
import com.obvezo.app.BaseListAdapter;
import com.obvezo.app.ImageUrls;
import com.obvezo.mediapicker.Resource;

import java.io.File;
import java.util.List;

/**
 * Photo slots of the device form: an empty slot shows its caption, a filled one its picture. In
 * MODE_REMOVABLE a filled slot has a delete button that asks the listener, then redraws.
 */
public class UploadAdapter extends BaseListAdapter<UploadItem> {
    /**
     * Any other mode value hides the delete button on every slot.
     */
    public static final int MODE_REMOVABLE = 2;

    public interface OnRemoveListener {
        void onRemove(int position);
    }

    private final int mode;
    private final OnRemoveListener removeListener;

    public UploadAdapter(Activity activity, List<UploadItem> items, int mode, OnRemoveListener removeListener) {
        super(activity, items);
        this.mode = mode;
        this.removeListener = removeListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.item_upload_image, parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView title = (TextView) view.findViewById(R.id.title);
        View delete = view.findViewById(R.id.delete);
        UploadItem item = getItem(position);
        Resource resource = item.getResource();
        title.setText(item.getTitle());
        title.setVisibility(resource == null ? View.VISIBLE : View.GONE);
        if (resource == null) {
            // Clearing the image stops a recycled row from showing the previous slot's picture.
            image.setImageDrawable(null);
        } else if (resource.getFilePath() != null) {
            ImageLoader.getInstance().load(new File(resource.getFilePath())).fit().centerCrop().into(image);
        } else {
            ImageLoader.getInstance().load(ImageUrls.getImageUrl(resource.getFilename())).fit().centerCrop().into(image);
        }
        delete.setVisibility(mode == MODE_REMOVABLE && resource != null ? View.VISIBLE : View.GONE);
        // The listener is set even while the button is hidden; position is the row index at bind
        // time.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap only redraws, leaving the items unchanged.
                if (removeListener != null) {
                    removeListener.onRemove(position);
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
