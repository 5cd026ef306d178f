package com.bratemex.zalrevex.main.search;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 搜索列表适配器
 */
public class SearchAnimAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    DecimalFormat df = new DecimalFormat("######0");
    DecimalFormat dfm = new DecimalFormat("######0.00");
    String distance, distanceMile;
    SharedPreferences pref = AppApplication.Instance().getPreferences();
    /**
     * The position is read from shared preferences once, when the adapter is constructed.
     * If either value has not been stored the position stays null; parseDouble throws
     * when a stored value is not a decimal number.
     */
    Double lat = TextUtils.isEmpty(pref.getString("lat", "")) ? null : Double.parseDouble(pref.getString("lat", ""));
    Double lng = TextUtils.isEmpty(pref.getString("lng", "")) ? null : Double.parseDouble(pref.getString("lng", ""));
    LatLng latLng = lat == null || lng == null ? null : new LatLng(lat, lng);

    public SearchAnimAdapter(@Nullable List<PoiItem> data) {
        super(R.layout.item_location_new, data);
    }

    /**
     * Shows the POI title and snippet. Only the address view reports clicks.
     */
    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.address, item.getSnippet())
                .addOnClickListener(R.id.address);
    }
}
