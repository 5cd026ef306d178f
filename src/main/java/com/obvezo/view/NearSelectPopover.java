/*
 * Implements a filter popover in which the user picks a search centre and a radius, then sends the
 * result as a SearchEvent. The centre can be the current position, a destination chosen through an
 * address search (delivered back as a PoiEvent), or one of four fixed entries in a grid. Each
 * choice writes a location type and a LatLng into the inherited `item`. Location comes first from
 * the App's cached fix when the popover is shown; the refresh control runs a one-shot AMap fix.
 * The popover registers itself on EventBus in onShow and unregisters in onDismiss.
 */
package com.obvezo.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.android.volley.Response;
import com.evteto.evclub.bean.FilterItem;
import com.evteto.evclub.ui.map.fragment.AddressSearchFragment;
import com.zalrevex.R;
import com.obvezo.Navigator;
import com.obvezo.app.App;
import com.obvezo.app.BaseListAdapter;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NearSelectPopover extends BasePopover implements View.OnClickListener, AMapLocationListener {

    /**
     * These fields are filled by NearSelectPopover$$ViewInjector through ButterKnife.inject in the
     * constructor, so they are null before that call.
     */
    @InjectView(R.id.address_list)
    PostGridView mAddressList;

    @InjectView(com.obvezo.R.id.search_button)
    TextView mSearchButton;

    @InjectView(R.id.seekBar)
    SeekBar mSeekBar;

    @InjectView(R.id.refresh_button)
    ImageView mRefreshButton;

    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @InjectView(R.id.refresh_layout)
    View mRefreshLayout;

    @InjectView(R.id.location_text)
    TextView mLocationText;

    @InjectView(com.obvezo.R.id.edit_query)
    TextView mEditQuery;

    @InjectView(R.id.location_button)
    LinearLayout mLocationButton;

    @InjectView(R.id.near_layout)
    LinearLayout mNearLayout;

    @InjectView(R.id.destination_layout)
    LinearLayout mDestinationLayout;

    @InjectView(R.id.destination_check)
    ImageView mDestinationCheck;

    @InjectView(R.id.distance_text)
    TextView mDistanceText;

    /**
     * Last POI received through onEvent. selectDestination reads its coordinates.
     */
    private PoiItem selectedPoi;

    private List<AddressItem> addresses = new ArrayList<>();

    /**
     * Non-null only while a fix is in progress. startLocation creates it and stopLocation destroys
     * it.
     */
    private AMapLocationClient locationClient;

    //距离
    private int distance = 50;

    private AddressAdapter adapter;

    /**
     * Inflates the layout, binds the views, fills the fixed address grid, wires the click and seek
     * listeners, and marks the near option as selected when `item` already has a location.
     */
    public NearSelectPopover(final Activity context, FilterItem filter, Class targetClass) {
        super(context, filter, targetClass);

        contentView = LayoutInflater.from(context).inflate(R.layout.item_near_select_popover, null);
        // Must run before any m-field is used. Every line below depends on the bound views.
        ButterKnife.inject(this, contentView);

        mAddressList.setExpand(true);

        // AddressItem takes longitude before latitude, so the first number in each entry is the
        // longitude.
        addresses.add(new AddressItem("广州", 113.271789550000000, 23.134045830000000));
        addresses.add(new AddressItem("深圳", 114.081344600000000, 22.549342620000000));
        addresses.add(new AddressItem("昆明", 102.714614870000000, 25.042681800000000));
        addresses.add(new AddressItem("海南", 110.349229000000000, 20.017378000000000));

        adapter = new AddressAdapter(activity, addresses);
        mAddressList.setAdapter(adapter);

        // All five click targets share onClick, which routes them by view id.
        mSearchButton.setOnClickListener(this);
        mLocationButton.setOnClickListener(this);
        mRefreshLayout.setOnClickListener(this);
        mNearLayout.setOnClickListener(this);
        mDestinationCheck.setOnClickListener(this);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Snaps the thumb to a fixed stop and sets distance only when the drag ends. For
            // example, a release at progress 150 falls in [140, 210), so the thumb moves to 175
            // and distance becomes 100.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (progress < 70) {
                    seekBar.setProgress(25);
                    distance = 20;
                } else if (progress >= 70 && progress < 140) {
                    seekBar.setProgress(102);
                    distance = 50;
                } else if (progress >= 140 && progress < 210) {
                    seekBar.setProgress(175);
                    distance = 100;
                } else if (progress >= 210 && progress < 280) {
                    seekBar.setProgress(250);
                    distance = 150;
                } else if (progress >= 280 && progress < 360) {
                    seekBar.setProgress(325);
                    distance = 250;
                } else if (progress >= 360 && progress < 450) {
                    seekBar.setProgress(395);
                    distance = 350;
                } else if (progress >= 450) {
                    seekBar.setProgress(500);
                    distance = 500;
                }

                // Passes the radius as a string because the format resource receives it through
                // the empty-string concatenation.
                mDistanceText.setText(activity.getString(R.string.distance_info, "" + distance));
            }
        });

        // Starts the near option highlighted whenever the filter already carries a location,
        // whatever its type.
        if (item.getLocation() != null) {
            mNearLayout.setSelected(true);
        } else {
            mNearLayout.setSelected(false);
        }
    }

    /**
     * Shows a readable address for the given fix, or falls back to reverse geocoding. It also ends
     * the refresh spinner. The branches run in order, so a fix that has an address but no province
     * skips the first two and falls through to the filter's stored location.
     */
    private void updateLocation(AMapLocation location) {
        if (location != null && !TextUtils.isEmpty(location.getAddress()) && !TextUtils.isEmpty(location.getProvince())) {
            mNearLayout.setClickable(true);
            // Drops everything up to and including the province name. For a trimmed address "PRoad
            // 1" with province "P", the label becomes "Road 1".
            if (location.getAddress().contains(location.getProvince())) {
                mLocationText.setText(location.getAddress().trim().substring(location.getAddress().trim().indexOf(location.getProvince()) + location.getProvince().length()));
            } else {
                mLocationText.setText(location.getAddress().trim());
            }
        } else if (location != null && TextUtils.isEmpty(location.getAddress())) {
            mNearLayout.setClickable(true);
            // The reply comes back later through the listener, so the label can change after the
            // spinner has already been hidden below.
            KeyboardUtils.regeocode(activity, requestTag, new LatLng(location.getLatitude(), location.getLongitude()), new Response.Listener<RegeocodeAddress>() {
                @Override
                public void onResponse(RegeocodeAddress address) {
                    if (address != null) {
                        String formatAddress = address.getFormatAddress().trim();
                        String province = address.getProvince();
                        if (formatAddress.contains(province)) {
                            mLocationText.setText(formatAddress.substring(formatAddress.indexOf(province) + province.length()));
                        } else {
                            mLocationText.setText(formatAddress);
                        }
                    }
                }
            });
        } else if (item.getLocation() != null) {
            mNearLayout.setClickable(true);
            // The fix is missing, so the label is built from the location already stored in the
            // filter, through the same province-stripping rule.
            KeyboardUtils.regeocode(activity, requestTag, item.getLocation(), new Response.Listener<RegeocodeAddress>() {
                @Override
                public void onResponse(RegeocodeAddress address) {
                    if (address != null) {
                        String formatAddress = address.getFormatAddress().trim();
                        String province = address.getProvince();
                        if (formatAddress.contains(province)) {
                            mLocationText.setText(formatAddress.substring(formatAddress.indexOf(province) + province.length()));
                        } else {
                            mLocationText.setText(formatAddress);
                        }
                    }
                }
            });
        } else {
            mLocationText.setText("无法定位当前位置");
            // Makes near unclickable because there is no position to search around.
            mNearLayout.setClickable(false);
        }
        // Runs after every branch and reverses the button-to-spinner swap made by the refresh
        // click.
        mRefreshButton.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Does nothing while a client exists. A refresh therefore calls stopLocation first to force a
     * new one-shot request.
     */
    public void startLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(activity);
            AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //开始定位
            locationClient.setLocationOption(locationClientOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void onShow(View anchor) {
        super.onShow(anchor);
        // The check stops a repeated show from registering this subscriber a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Uses the App's cached fix rather than starting a new request, so opening the popover
        // does not turn on the location client.
        updateLocation(App.getInstance().getLocation());
    }

    /**
     * Called from a grid row click. Location type 2 marks a fixed-list address; near and
     * destination lose their highlight.
     */
    public void selectAddress(AddressItem addressItem) {
        mNearLayout.setSelected(false);
        mDestinationLayout.setSelected(false);
        item.setLocationType(2);
        item.setLocationName(addressItem.name);
        item.setLocation(new LatLng(addressItem.getLatitude(), addressItem.getLongitude()));
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
        }
        // Cleared even when already null, so startLocation always sees a clean state afterwards.
        locationClient = null;
    }

    /**
     * Returns the int radius widened to double.
     */
    public double getDistance() {
        return distance;
    }

    /**
     * Falls back in three steps: the App's cached fix, then the "lat"/"lng" strings in
     * preferences, then the filter's own location. The result can be null when all three are
     * absent.
     */
    private LatLng currentLatLng() {
        if (App.getInstance().getLocation() != null) {
            return new LatLng(App.getInstance().getLocation().getLatitude(),
                    App.getInstance().getLocation().getLongitude());
        } else {
            SharedPreferences pref = App.getInstance().getPreferences();
            try {
                // If either stored value is missing or not a number, parseDouble throws, and the
                // catch below leads to the last fallback.
                Double lat = Double.parseDouble(pref.getString("lat", ""));
                Double lng = Double.parseDouble(pref.getString("lng", ""));
                return new LatLng(lat, lng);
            } catch (Exception e) {
                // 没有保存的坐标时使用筛选条件中的位置
            }
        }
        return item.getLocation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.obvezo.R.id.search_button:
                Logger.debug("search_button");
                // Fills a missing centre with the current position as type 0, so a search never
                // goes out from this path without trying a location.
                if (item.getLocation() == null) {
                    item.setLocationType(0);
                    item.setLocation(currentLatLng());
                }
                item.setDistance((double) distance);
                // The target class travels with the filter, so subscribers can tell which screen
                // the search belongs to.
                EventBus.getDefault().post(new SearchEvent(item, clazz));
                dismiss();
                break;

            case R.id.refresh_layout:
                // Shows progress until updateLocation puts the button back after the next fix
                // arrives.
                mRefreshButton.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                stopLocation();
                startLocation();
                break;

            case R.id.near_layout:
                mNearLayout.setSelected(true);
                mDestinationLayout.setSelected(false);
                // Through AddressAdapter.setSelectedPosition, this clears the grid highlight only
                // when a row is currently selected.
                adapter.setSelectedPosition(-1);

                item.setLocationType(0);
                item.setLocation(currentLatLng());
                break;

            case R.id.location_button:
                // Opens the address search screen. This popover learns of a chosen place only
                // through a PoiEvent.
                Navigator.start(activity, AddressSearchFragment.class);
                break;

            case R.id.destination_check:
                // With an empty query there is no chosen POI yet, so the user is sent to search.
                // Otherwise the last POI is applied as the destination.
                if (TextUtils.isEmpty(mEditQuery.getText().toString().trim())) {
                    Navigator.start(activity, AddressSearchFragment.class);
                } else {
                    selectDestination();
                }
                break;
        }
    }

    /**
     * Highlights the destination option, clears the grid, and stores the last POI's coordinates as
     * location type 1.
     */
    private void selectDestination() {
        mNearLayout.setSelected(false);
        mDestinationLayout.setSelected(true);
        adapter.setSelectedPosition(-1);

        item.setLocationType(1);
        item.setLocation(new LatLng(selectedPoi.getLatLonPoint().getLatitude(), selectedPoi.getLatLonPoint().getLongitude()));
    }

    /**
     * EventBus finds this handler by its onEvent name, so nothing in the code calls it directly.
     */
    @SuppressWarnings("unused")
    public void onEvent(PoiEvent event) {
        selectedPoi = event.poi;
        mEditQuery.setText(selectedPoi.getTitle());
        selectDestination();
    }

    /**
     * Stops any pending fix and leaves the bus, which pairs with the registration done in onShow.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        stopLocation();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        updateLocation(aMapLocation);
        // Stops after the first callback, so every refresh produces one fix.
        stopLocation();
    }

    /**
     * Grid adapter for the fixed addresses. It tracks one highlighted row, and -1 means none.
     */
    private class AddressAdapter extends BaseListAdapter<AddressItem> {
        private int selectedPosition = -1;

        public AddressAdapter(Activity context, List<AddressItem> data) {
            super(context, data);
        }

        /**
         * Changes the selection only while a row is already selected. When selectedPosition is -1,
         * the call leaves it at -1 and skips the redraw.
         */
        public void setSelectedPosition(int position) {
            if (selectedPosition >= 0) {
                this.selectedPosition = position;
                notifyDataSetChanged();
            }
        }

        /**
         * Reuses rows through ViewHolder tags, then sets the highlight and the name on each bind.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final AddressItem address = data.get(position);
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.item_address_search,
                        parent, false);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.name);
                holder.addressLayout = convertView.findViewById(R.id.address_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (selectedPosition >= 0 && selectedPosition == position) {
                holder.addressLayout.setSelected(true);
            } else {
                holder.addressLayout.setSelected(false);
            }
            holder.nameText.setText(address.name);

            // The listener is rebuilt on every bind, so a recycled row always captures its current
            // position and address.
            holder.addressLayout.setOnClickListener(new View.OnClickListener() {
                // Records this row as selected and redraws the grid so the other rows lose their
                // highlight, then writes the address into the filter.
                @Override
                public void onClick(View view) {
                    holder.addressLayout.setSelected(true);
                    selectedPosition = position;
                    notifyDataSetChanged();
                    selectAddress(address);
                }
            });

            return convertView;
        }

        private class ViewHolder {
            private TextView nameText;
            private View addressLayout;
        }
    }

    /**
     * Fixed grid entry, a display name plus a coordinate.
     */
    public static class AddressItem {
        public String name;
        private double latitude;
        private double longitude;

        /**
         * Parameter order is longitude then latitude, the reverse of the LatLng built in
         * selectAddress.
         */
        public AddressItem(String name, double longitude, double latitude) {
            this.name = name;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }
    }

    /**
     * Event that carries a chosen POI to this popover's onEvent handler.
     */
    public static class PoiEvent {
        public PoiItem poi;

        public PoiEvent(PoiItem poi) {
            this.poi = poi;
        }
    }

    /**
     * Event posted by the search button, carrying the updated filter and the target class.
     */
    public static class SearchEvent {
        public FilterItem filter;
        public Class targetClass;

        public SearchEvent(FilterItem filter, Class targetClass) {
            this.filter = filter;
            this.targetClass = targetClass;
        }
    }
}
