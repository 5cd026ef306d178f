/*
 * Shows car brand logos in a RecyclerView list. Each row is inflated from the chosen layout into a
 * DataHolder, whose constructor binds its image view. onBindViewHolder then loads the brand's logo
 * URL into that view, fitted, center-cropped and transformed with ImageTransform(6).
 */
package com.evteto.evclub.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.CarBrand;
import com.obvezo.ImageLoader;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;

import java.util.List;

/**
 * 桩适应车适配器.
 */
public class PlugSupportCarAdapter extends BaseRecyclerAdapter<CarBrand, RecyclerView.ViewHolder> {

    /**
     * Layout inflated for every row; the three-argument constructor passes item_plug_support_car.
     */
    private int layoutRes;

    public PlugSupportCarAdapter(Activity activity, List<CarBrand> data, LoadMoreHolder.LoadMoreListener loadMoreListener) {
        this(activity, data, loadMoreListener, R.layout.item_plug_support_car);
    }

    public PlugSupportCarAdapter(Activity activity, List<CarBrand> data, LoadMoreHolder.LoadMoreListener loadMoreListener, int layoutRes) {
        super(activity, data, loadMoreListener);
        this.layoutRes = layoutRes;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarBrand carBrand = getItem(position);
        // A null brand skips the load entirely, so a recycled image view keeps whatever it showed
        // before.
        if (carBrand != null) {
            ImageLoader.getInstance().load(ImageUrls.getImageUrl(carBrand.getLogo())).fit().centerCrop().transform(new ImageTransform(6)).into(((DataHolder) holder).mImage);
        }
    }

    @Override
    protected int getFooterPosition() {
        // The footer takes the last slot; with 5 items it sits at position 4.
        return getItemCount() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every view type gets a DataHolder, which is why onBindViewHolder can cast any holder to
        // DataHolder.
        return new DataHolder(inflater.inflate(layoutRes, viewGroup, false));
    }


    static class DataHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.image)
        ImageView mImage;

        DataHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

}
