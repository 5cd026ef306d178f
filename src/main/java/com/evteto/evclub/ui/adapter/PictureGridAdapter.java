/*
 * Feeds a grid with square, centre-cropped thumbnails of a list of Resource pictures, and decides
 * on each tap whether to open PhotoActivity or pass the tap to a radio button. getView reuses or
 * builds a SquareLayout whose only child is the ImageView. It loads the address from url into that
 * image and sets a fresh click listener that captures the cell's position. The list is held, not
 * copied, so changes to it show at the next getView.
 */
package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.activity.PhotoActivity;
import com.obvezo.ImageLoader;
import com.obvezo.app.ImageUrls;
import com.obvezo.mediapicker.Resource;
import com.obvezo.view.SquareLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Square thumbnails of a post's or comment's pictures for a grid; a tap opens the photo viewer at
 * that picture. In an edit mode (editMode other than 1) a tap toggles the row's selection instead.
 */
public class PictureGridAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<Resource> pictures;
    /**
     * 1 means view mode, and the two-argument constructor picks it.
     */
    private final int editMode;
    /**
     * May be null, and then a tap opens the viewer even in an edit mode.
     */
    private final RadioButton radioButton;

    public PictureGridAdapter(Activity activity, List<Resource> pictures) {
        this(pictures, activity, 1, null);
    }

    public PictureGridAdapter(List<Resource> pictures, Activity activity, int editMode, RadioButton radioButton) {
        this.activity = activity;
        this.pictures = pictures;
        this.editMode = editMode;
        this.radioButton = radioButton;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public Resource getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SquareLayout cell = (SquareLayout) convertView;
        // A cell is built only when there is nothing to recycle; a recycled cell already holds its
        // ImageView at index 0.
        if (cell == null) {
            cell = new SquareLayout(activity);
            cell.setPadding(2, 2, 2, 2);
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ImageView image = (ImageView) cell.getChildAt(0);
        ImageLoader.getInstance().load(url(getItem(position))).placeholder(R.drawable.ic_default_picture)
                .fit().centerCrop().into(image);
        // The listener is replaced at each bind so that a recycled cell opens its new position,
        // not the one it was built for.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode != 1 && radioButton != null) {
                    radioButton.performClick();
                    return;
                }
                // The viewer gets the addresses of all the pictures plus the tapped index, so it
                // can page through the whole set starting at the tapped one.
                ArrayList<String> urls = new ArrayList<>();
                for (Resource picture : pictures) {
                    urls.add(url(picture));
                }
                Intent intent = new Intent(activity, PhotoActivity.class);
                intent.putStringArrayListExtra("urls", urls);
                intent.putExtra("position", position);
                activity.startActivity(intent);
            }
        });
        return cell;
    }

    /** A picture already on the server by its path, else the local file. */
    private static String url(Resource picture) {
        return picture.getFilename() != null ? ImageUrls.getImageUrl(picture.getFilename()) : "file://" + picture.getFilePath();
    }
}
