/*
 * Binds each favourite plug row with its title, address, price text, plug count, free count and
 * the straight-line distance from the user's cached location, and registers the three clickable
 * areas that MyCollectActivity handles in its child-click listener. Extending the draggable
 * adapter lets the activity attach swipe-to-remove to it.
 */
package com.bratemex.zalrevex.profile;

import android.support.annotation.Nullable;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.CollectionsBean;

import java.text.DecimalFormat;
import java.util.List;

public class MyCollectAdapter extends BaseItemDraggableAdapter<CollectionsBean.ListBean, BaseViewHolder> {
    public MyCollectAdapter(@Nullable List<CollectionsBean.ListBean> data) {
        super(R.layout.item_charger_list_simple, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionsBean.ListBean item) {

        // Keeps two fixed decimals, e.g. 856.4 is shown as 856.40.
        DecimalFormat df = new DecimalFormat( "######0.00");
        // The user's position is read from the cache as strings; Double.valueOf throws if either
        // string is null or not numeric.
        Double lat = Double.valueOf(AppApplication.mAcache.getAsString("lat"));
        Double lng = Double.valueOf(AppApplication.mAcache.getAsString("lng"));
        float mDistance = AMapUtils.calculateLineDistance(new LatLng(lat,lng), new LatLng(item.getLat(), item.getLng()));
        String mColectDistance;
        // Under 1000 metres the distance is shown in metres, otherwise in kilometres: 856.4 gives
        // 856.40米 and 2500 gives 2.50公里.
        if(mDistance < 1000){
            mColectDistance = df.format(mDistance) + "米";
        }else{
            mColectDistance = df.format(mDistance / 1000) + "公里";
        }
        helper.setIsRecyclable(false);
        helper.setText(R.id.company,  item.getTitle())
                .setText(R.id.location_in_where, item.getAddress())
                .setText(R.id.distance, mColectDistance)
                .setText(R.id.price_text, item.getCharge_template_desc())
                .setText(R.id.tv_plug_state, item.getCharges_quantity() + "个电桩")
                .addOnClickListener(R.id.rl_navigation)
                .addOnClickListener(R.id.rl_collection)
                .addOnClickListener(R.id.ll_container);
        // The free count is written only when it is above zero, otherwise the layout's own text
        // stays; because holders are not recycled, no count left over from another item can show.
        if(item.getChargers_free_quantity() > 0){
           helper.setText(R.id.plug_free_num, "("+item.getChargers_free_quantity()+"个空闲)");
        }

    }
}
