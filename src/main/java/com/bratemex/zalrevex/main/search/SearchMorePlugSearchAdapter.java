/*
 * Renders each charging-site result as a row with title, address, straight-line distance from the
 * user, price text, pile count, free count and a favourite toggle. The row's navigation, favourite
 * and container areas are registered as child-click targets, so the hosting activity decides what
 * each tap does. Distance is recomputed on every bind from the cached lat and lng strings, not
 * from the position parsed into fields at construction.
 */
package com.bratemex.zalrevex.main.search;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.SearchPlugsBean;

import java.text.DecimalFormat;
import java.util.List;

public class SearchMorePlugSearchAdapter extends BaseQuickAdapter<SearchPlugsBean.ListBean, BaseViewHolder> {

    /**
     * df rounds to a whole number with no fraction digits, and it is the only format convert uses.
     */
    DecimalFormat df = new DecimalFormat("######0");
    DecimalFormat dfm = new DecimalFormat("######0.00");
    String distance;
    String distanceMile;
    SharedPreferences pref = AppApplication.Instance().getPreferences();
    /**
     * Parsed at construction; if either value has not been stored the position stays null, and a
     * stored value that is not a decimal number makes parseDouble throw.
     */
    Double lat = TextUtils.isEmpty(pref.getString("lat","")) ? null : Double.parseDouble(pref.getString("lat",""));
    Double lng = TextUtils.isEmpty(pref.getString("lng","")) ? null : Double.parseDouble(pref.getString("lng",""));
    LatLng latLng = lat == null || lng == null ? null : new LatLng(lat,lng);



    public SearchMorePlugSearchAdapter(@Nullable List<SearchPlugsBean.ListBean> data) {
        super(R.layout.item_charger_list_simple, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchPlugsBean.ListBean item) {

        Double lat = Double.valueOf(AppApplication.mAcache.getAsString("lat"));
        Double lng = Double.valueOf(AppApplication.mAcache.getAsString("lng"));
        float mDistance = AMapUtils.calculateLineDistance(new LatLng(lat, lng),
                new LatLng(item.getLat(), item.getLng()));
        String mColectDistance;
        // Below 1000 the whole-metre value is shown with the metre suffix; otherwise kilometres
        // are rounded to a whole number. For example, 845.6 becomes 846 metres, and 2345 becomes
        // 2.345 and then 2 kilometres.
        if(mDistance<1000){
            mColectDistance = df.format(mDistance)+"米";
        }else{
            mColectDistance = df.format(mDistance/1000)+"公里";
        }
        // The holder is kept out of the recycle pool, so free-count text set for one item is not
        // carried over to a row whose count is zero and skips that setText.
        helper.setIsRecyclable(false);
        helper.setText(R.id.company, item.getTitle())
                .setText(R.id.location_in_where, item.getAddress())
                .setText(R.id.distance,mColectDistance)
                .setText(R.id.price_text, item.getCharge_template_desc())
                .setText(R.id.tv_plug_state, item.getCharges_quantity() + "个电桩")
                .addOnClickListener(R.id.rl_navigation)
                .addOnClickListener(R.id.rl_collection)
                .addOnClickListener(R.id.ll_container);
        if (item.getChargers_free_quantity()>0) {
            helper.setText(R.id.plug_free_num,"("+ item.getChargers_free_quantity()+"个空闲)");
        }
        if (item.getFavorite_plug()) {
            helper.setImageResource(R.id.iv_collection, R.drawable.ic_header_collect_pressed).setText(R.id.tv_collection, "已收藏");
        } else {
            helper.setImageResource(R.id.iv_collection, R.drawable.ic_header_collect_normal).setText(R.id.tv_collection, "收藏");
        }
    }
}
