/*
 * Lists cars below a fixed header placeholder in a RecyclerView. Position 0 is always the header
 * and every later position is a car row, so the item count, the view type and the item lookup all
 * shift by one. getCarBrand reads the underlying item at position minus one, and onBindViewHolder
 * fills only car rows, with the brand's name and logo.
 */
package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.CarBrand;
import com.obvezo.ImageLoader;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;
import com.obvezo.view.recycler.BaseRecyclerAdapter;

import java.util.List;

/**
 * 集桩适应车列表适配器
 */
public class SupportCarAdapter extends BaseRecyclerAdapter {

    public static final int ITEM_TYPE_CAR = 2;
    private static final int TYPE_HEADER = 0;


    public SupportCarAdapter(Activity activity, List data) {
        super(activity, data);
    }

    /**
     * With 3 brands the list reports 4 positions: 0 is the header and 1 to 3 are brands.
     */
    @Override
    public int getItemCount() {
        // 头部占位占一项
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM_TYPE_CAR:
                DataHolder dataHolder =  (DataHolder) holder;

                // getCarBrand maps the adapter position back to the data index, so position 1
                // shows the first brand.
                dataHolder.mCarName.setText(getCarBrand(position).getName());
                ImageLoader.getInstance().load(ImageUrls.getImageUrl(getCarBrand(position).getLogo())).fit().centerCrop().transform(new ImageTransform(6)).into(dataHolder.mCarLogo);
                dataHolder.mCarTypeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                break;


        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : ITEM_TYPE_CAR;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // getItemViewType returns only these two types, so one of the cases always replaces the
        // null start value.
        RecyclerView.ViewHolder viewHolder = null;
        switch (type) {
            case TYPE_HEADER:
                // The header row uses the FooterViewHolder type with the placeholder layout; it
                // holds no data, and onBindViewHolder leaves it alone.
                viewHolder = new FooterViewHolder(mInflater.inflate(R.layout.item_header_placeholder, viewGroup, false));
                break;
            case ITEM_TYPE_CAR:
                viewHolder = new DataHolder(mInflater.inflate(R.layout.item_support_car, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    static class DataHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.car_type_layout)
        LinearLayout mCarTypeLayout;
        @InjectView(R.id.car_logo)
        ImageView mCarLogo;
        @InjectView(R.id.car_name)
        TextView mCarName;


        public DataHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }


    public CarBrand getCarBrand(int position) {
        // Subtracts one for the header, so position 2 reads data item 1.
        return (CarBrand) super.getItem(position - 1);
    }

    @Override
    public Object getItem(int position) {
        // Routed through getCarBrand so that callers of getItem get the same header-adjusted
        // index.
        return getCarBrand(position);
    }

}
