/*
 * Binds nearby charging points to a simple list row showing title, address, charger count, price,
 * distance and favorite state. Clicks on navigation, favorite and the row container are reported
 * as child clicks for the hosting screen to handle.
 */
package com.bratemex.zalrevex.main.search;

import android.support.annotation.Nullable;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.NearPlugsBean;

import java.text.DecimalFormat;
import java.util.List;

public class OnClickListAdapter extends BaseQuickAdapter<NearPlugsBean.ListBean, BaseViewHolder> {
    public OnClickListAdapter(@Nullable List<NearPlugsBean.ListBean> data) {
        super(R.layout.item_charger_list_simple, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearPlugsBean.ListBean item) {
        DecimalFormat df = new DecimalFormat("######0.00");
        // The user's position is read from the cached "lat" and "lng" strings every time a row is
        // bound.
        Double lat = Double.valueOf(AppApplication.mAcache.getAsString("lat"));
        Double lng = Double.valueOf(AppApplication.mAcache.getAsString("lng"));
        float mDistance = AMapUtils.calculateLineDistance(new LatLng(lat, lng), new LatLng(item.getLat(), item.getLng()));
        String mColectDistance;
        // Distances under 1000 m are shown in metres, larger ones in kilometres, both with two
        // decimals. For example, 2500 gives "2.50公里".
        if (mDistance < 1000) {
            mColectDistance = df.format(mDistance) + "米";
        } else {
            mColectDistance = df.format(mDistance / 1000) + "公里";
        }
        // This holder is not put back into the recycler's pool, so a row's views are not reused
        // for another item.
        helper.setIsRecyclable(false);
        helper.setText(R.id.company, item.getTitle())
                .setText(R.id.location_in_where, item.getAddress())
                .setText(R.id.tv_plug_state, item.getCharges_quantity() + "个电桩")
                .setText(R.id.price_text, item.getCharge_template_desc())
                .setText(R.id.distance, mColectDistance)
                .addOnClickListener(R.id.rl_navigation)
                .addOnClickListener(R.id.rl_collection)
                .addOnClickListener(R.id.ll_container);
        // A favorited point shows the pressed icon with "已收藏", and any other point shows the
        // normal icon with "收藏".
        if (item.getFavorite_plug()) {
            helper.setImageResource(R.id.iv_collection, R.drawable.ic_header_collect_pressed)
                    .setText(R.id.tv_collection, "已收藏");
        } else {
            helper.setImageResource(R.id.iv_collection, R.drawable.ic_header_collect_normal)
                    .setText(R.id.tv_collection, "收藏");
        }
        // The free-charger text is written only when the count is positive; otherwise the view
        // keeps the text it has in the layout.
        if (item.getChargers_free_quantity() > 0) {
            helper.setText(R.id.plug_free_num, "(" + item.getChargers_free_quantity() + "个空闲)");
        }
    }
}
