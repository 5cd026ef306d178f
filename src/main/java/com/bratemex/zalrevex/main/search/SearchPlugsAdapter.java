/*
 * Renders search-result sites with their title, address and distance from the user's stored
 * position, and makes the whole row a child-click target. The origin comes from the lat and lng
 * preference strings, and when either is empty the distance text is left blank.
 */
package com.bratemex.zalrevex.main.search;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.SearchPlugsBean;

import java.text.DecimalFormat;
import java.util.List;

public class SearchPlugsAdapter extends BaseQuickAdapter<SearchPlugsBean.ListBean, BaseViewHolder> {
    DecimalFormat df = new DecimalFormat("######0");
    DecimalFormat dfm = new DecimalFormat("######0.00");
    String distance;
    String distanceKm;
    SharedPreferences pref = AppApplication.Instance().getPreferences();
    /**
     * Read once at construction; without a saved lat and lng no distance is shown, and the origin
     * does not follow later updates.
     */
    Double lat = parseCoord(pref.getString("lat",""));
    Double lng = parseCoord(pref.getString("lng",""));
    LatLng latLng = (lat != null && lng != null) ? new LatLng(lat,lng) : null;

    private static Double parseCoord(String value) {
        return TextUtils.isEmpty(value) ? null : Double.valueOf(value);
    }

    public SearchPlugsAdapter(@LayoutRes int layoutResId, @Nullable List<SearchPlugsBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchPlugsBean.ListBean item) {
        // Both strings come from the same line distance: distance is in whole metres and
        // distanceKm is in kilometres to two decimals.
        distance = latLng == null ? "" : df.format(AMapUtils.calculateLineDistance(latLng,new LatLng(item.getLat(),item.getLng())));
        distanceKm = latLng == null ? "" : dfm.format(AMapUtils.calculateLineDistance(new LatLng(lat,lng),new LatLng(item.getLat(),item.getLng()))/1000);
        helper.setText(R.id.company,item.getTitle());
        helper.setText(R.id.address,item.getAddress());
        if(latLng == null){
            helper.setText(R.id.distance,"");
        }else if(distance.length()<4){
            helper.setText(R.id.distance,distance+"米");
        }else{
            helper.setText(R.id.distance,distanceKm+"公里");
        }
        // Taps on search_item reach the adapter's child-click listener set by the host.
        helper.addOnClickListener(R.id.search_item);
    }
}
