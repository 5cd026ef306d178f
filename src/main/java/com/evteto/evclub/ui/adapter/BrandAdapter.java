/*
 * Feeds a list widget with one cell per BrandVerifys entry: each cell is an inflated
 * item_plug_detail_support_car layout whose image view gets the entry's icon through the shared
 * ImageLoader. Cells are recycled through convertView, so each bind only sets the image.
 */
package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.BrandVerifys;
import com.obvezo.ImageLoader;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;

import java.util.List;

/** The icons of the car brands verified at a plug, drawn like the plug page's brand row. */
public class BrandAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<BrandVerifys> brands;

    public BrandAdapter(Activity activity, List<BrandVerifys> brands) {
        this.activity = activity;
        this.brands = brands;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the widget never asks getView or getItem for a
        // position.
        return brands == null ? 0 : brands.size();
    }

    @Override
    public BrandVerifys getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is inflated against the parent without attaching it, so its layout params
            // apply and the widget adds the view itself.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_plug_detail_support_car, parent, false);
        }
        ImageView logo = (ImageView) convertView.findViewById(R.id.image);
        // ImageUrls turns the icon field into a full URL. The image is then scaled to the view's
        // size and centred inside it without cropping, and the transform is applied last.
        ImageLoader.getInstance().load(ImageUrls.getImageUrl(getItem(position).getIcon())).fit().centerInside()
                .transform(new ImageTransform(6)).into(logo);
        return convertView;
    }
}
