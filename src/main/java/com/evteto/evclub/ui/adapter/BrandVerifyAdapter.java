/*
 * Shows a list of brands in a RecyclerView with one placeholder row on top. Adapter positions are
 * offset by one: position 0 is the header, and every later position maps to data index position
 * minus one through getBrandVerify. Each brand row shows the brand name, a logo loaded from its
 * icon, and a tag list built from the brand's cars.
 */
package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.BrandVerifys;
import com.obvezo.ImageLoader;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;
import com.obvezo.view.recycler.BaseRecyclerAdapter;
import com.obvezo.view.autotags.Tag;
import com.obvezo.view.autotags.TagListView;

import java.util.ArrayList;
import java.util.List;

public class BrandVerifyAdapter extends BaseRecyclerAdapter {
    public static final int VIEW_TYPE_CAR = 2;
    private int tagTextColor;

    public BrandVerifyAdapter(Activity activity, List mDatas) {
        super(activity, mDatas);
        tagTextColor = Color.parseColor("#666666");
    }

    @Override
    public int getItemCount() {
        // 头部需要额外加一
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_CAR:
                // getBrandVerify shifts the position by one, so adapter position 1 reads the first
                // brand.
                final BrandVerifys brandVerify = getBrandVerify(position);
                final DataHolder viewHolder = (DataHolder) holder;
                viewHolder.mCarName.setText(getBrandVerify(position).getName());
                // The icon value goes through ImageUrls.getImageUrl to form the address that
                // ImageLoader loads into the logo view.
                ImageLoader.getInstance().load(ImageUrls.getImageUrl(getBrandVerify(position).getIcon())).fit().centerCrop().transform(new ImageTransform(6)).into(viewHolder.mCarLogo);

                viewHolder.mCarTypeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                // One tag is made per car, from its model id and model name, and each tag is
                // marked checked. getCars must not return null; an empty list passes no tags.
                List<BrandVerifys.Car> cars = brandVerify.getCars();
                List<Tag> list = new ArrayList<>();
                for(BrandVerifys.Car car : cars){
                    Tag tag = new Tag();
                    tag.setId(car.getModelId());
                    tag.setTitle(car.getModel());
                    tag.setChecked(true);
                    list.add(tag);
                }
                viewHolder.tagListView.setTagViewTextColor(tagTextColor);
                viewHolder.tagListView.setTags(list);
                break;
        }
    }

    private static final int VIEW_TYPE_HEADER = 0;

    /**
     * Only two types exist. For example, with three brands getItemCount returns 4: position 0 is
     * the header, and positions 1 to 3 are brand rows showing brands 0 to 2.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_CAR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                // The header reuses FooterViewHolder around the header placeholder layout.
                // onBindViewHolder has no case for this type, so the header is never bound.
                holder = new FooterViewHolder(mInflater.inflate(R.layout.item_header_placeholder, parent, false));
                break;
            case VIEW_TYPE_CAR:
                holder = new DataHolder(mInflater.inflate(R.layout.item_brand_verify, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Converts an adapter position to a data index by subtracting one, because position 0 is the
     * header and has no brand.
     */
    public BrandVerifys getBrandVerify(int position) {
        return (BrandVerifys) super.getItem(position - 1);
    }

    /**
     * Routes getItem through the same offset, so callers pass adapter positions rather than list
     * indexes.
     */
    @Override
    public Object getItem(int i) {
        return getBrandVerify(i);
    }

    /**
     * ButterKnife.inject fills the four annotated fields through the matching ViewInjector, so
     * each id must exist in item_brand_verify.
     */
    static class DataHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.car_type_layout)
        LinearLayout mCarTypeLayout;
        @InjectView(R.id.car_logo)
        ImageView mCarLogo;
        @InjectView(R.id.car_name)
        TextView mCarName;
        @InjectView(R.id.tagListView)
        TagListView tagListView;

        public DataHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
