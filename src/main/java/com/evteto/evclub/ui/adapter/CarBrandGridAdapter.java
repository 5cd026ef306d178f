/*
 * Binds CarBrand objects to item_support_car grid cells, each showing the logo loaded by
 * ImageLoader and the brand name. The selection is read from and written to the CarBrand itself. A
 * tap flips the brand's selected flag, announces the new state on the default EventBus and redraws
 * the grid so the alpha follows.
 */
package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.ui.fragment.PlugShareSecondFragment;
import com.obvezo.ImageLoader;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The car brands of the share form as a grid of logos and names; unselected brands are dimmed. A
 * tap switches the brand and posts PlugShareSecondFragment.BrandSelectEvent.
 */
public class CarBrandGridAdapter extends BaseAdapter {
    private final Activity activity;
    private List<CarBrand> brands = new ArrayList<>();

    public CarBrandGridAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<CarBrand> brands) {
        // A null list becomes an empty one so getCount can always size it.
        this.brands = brands != null ? brands : new ArrayList<CarBrand>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public CarBrand getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_support_car, parent, false);
        }
        final CarBrand brand = getItem(position);
        ImageLoader.getInstance().load(ImageUrls.getImageUrl(brand.getLogo())).fit().centerCrop()
                .transform(new ImageTransform(6)).into((ImageView) convertView.findViewById(R.id.car_logo));
        ((TextView) convertView.findViewById(R.id.car_name)).setText(brand.getName());
        // The selected state and the alpha are both set on every bind, because a recycled cell
        // keeps the look of the brand it showed before.
        convertView.setSelected(brand.isSelected());
        convertView.setAlpha(brand.isSelected() ? 1f : 0.4f);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored on the shared CarBrand, so the choice survives redraws and is
                // visible to every holder of that object. The event carries the new value: true
                // after tapping an unselected brand.
                boolean selected = !brand.isSelected();
                brand.setIsSelected(selected);
                EventBus.getDefault().post(new PlugShareSecondFragment.BrandSelectEvent(brand, selected));
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
