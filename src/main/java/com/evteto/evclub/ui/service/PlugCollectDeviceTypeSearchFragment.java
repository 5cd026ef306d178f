/*
 * Screen for picking a charging-device model. The user types a manufacturer or model keyword, and
 * the server results are grouped by manufacturer into a pinned-header expandable list, with
 * matches highlighted in red. Before any search, a RecyclerView shows up to three recently used
 * devices read from shared preferences. Picking a device returns it to the calling activity as a
 * `device_factory` extra with `RESULT_OK` and finishes. The two add buttons open
 * `AddDeviceACFragment` for a new device; its result is forwarded the same way. `factoryGroups`,
 * `factoryChildren` and `searchResults` are shared between the fragment, the expandable adapter
 * and the search adapter, so each mutation must be followed by a notify.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.DeviceFactory;
import com.evteto.evclub.bean.StationInfo;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.PhotoActivity;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.PinnedHeaderExpandableListView;
import com.obvezo.view.recycler.RecyclerItemClickListener;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the header-update listener so the list can redraw its pinned manufacturer header as
 * groups scroll past.
 */
public class PlugCollectDeviceTypeSearchFragment extends BaseFragment implements PinnedHeaderExpandableListView.HeaderUpdateListener {
    @InjectView(R.id.addNewDevice)
    TextView addNewDevice;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerView;
    @InjectView(R.id.list)
    PinnedHeaderExpandableListView mListView;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.empty_layout)
    View mEmptyLayout;
    @InjectView(R.id.add_new_device)
    TextView mAddNewDevice;
    @InjectView(R.id.search_header)
    View mHeaderView;
    @InjectView(R.id.addDeviceLayout)
    View addDeviceLayout;
    @InjectView(R.id.nearly_layout)
    View nearlyAddView;
    /**
     * Created in `onActivityCreated`; it reads `factoryGroups` and `factoryChildren` directly
     * rather than holding its own copy.
     */
    FactoryExpandableAdapter factoryAdapter;
    /**
     * Parallel to `factoryChildren`: index i holds the synthetic header for the devices at index i
     * there, and both lists are rebuilt together in `groupByFactory`.
     */
    private ArrayList<DeviceFactory> factoryGroups = new ArrayList<DeviceFactory>();
    private ArrayList<List<DeviceFactory>> factoryChildren = new ArrayList<List<DeviceFactory>>();
    private PlugCollectDeviceTypeSearchAdapter searchAdapter;
    /**
     * The same list object is handed to `searchAdapter`, so changes here show up in the
     * RecyclerView once it is notified.
     */
    private List<DeviceFactory> searchResults = new ArrayList<>();
    /**
     * Taken from the `developCompany` argument in `onCreate`; it is sent with every search and
     * passed as `factory` to the add-device screen.
     */
    private String developCompany;
    private SharedPreferences preferences;
    /**
     * Request code for `AddDeviceACFragment`; `onActivityResult` only acts on this code.
     */
    public static final int ADD_DEVICE_REQUEST = 100;
    /**
     * Any parse failure is swallowed and yields null, so callers get either a bean or null, never
     * an exception.
     */
    private static <T> T parseJson(String json, Class<T> clazz) {
        T bean = null;
        try {
            bean = App.getInstance().getObjectMapper().readValue(json, clazz);
        } catch (Exception e) {
        }
        return bean;
    }

    /**
     * A null list adds nothing but still triggers a refresh of the search adapter when it exists.
     */
    private void appendResults(List<DeviceFactory> data) {
        if (data != null) {
            searchResults.addAll(data);
        }
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    // Groups the devices by manufacturer; each group gets a header entry holding the device count.
    private void groupByFactory(List<DeviceFactory> data, String company) {
        // A null manufacturer is a valid `HashMap` key, so such devices form their own group
        // rather than failing.
        HashMap<String, List<DeviceFactory>> groupMap = new HashMap<>();
        for (DeviceFactory device : data) {
            String factory = device.getDeviceProductor();
            List<DeviceFactory> factoryDevice = groupMap.get(factory);
            if (factoryDevice == null) {
                List<DeviceFactory> list = new ArrayList<>();
                list.add(device);
                groupMap.put(device.getDeviceProductor(), list);
            } else {
                factoryDevice.add(device);
            }
        }


        // Both parallel lists are cleared before refilling. Groups come out in `HashMap` iteration
        // order, which need not match the order of the server response.
        factoryGroups.clear();
        factoryChildren.clear();
        for (Map.Entry<String, List<DeviceFactory>> entry : groupMap.entrySet()) {
            List<DeviceFactory> factoryList = entry.getValue();
            DeviceFactory header = new DeviceFactory();
            // Example: three devices from one manufacturer give a header whose productor matches
            // them and whose total is "3". Only headers get a total here, which is what the
            // `getTotal() == null` checks in the click handlers use to tell a header from a
            // device.
            header.setDeviceProductor(factoryList.get(0).getDeviceProductor());
            header.setTotal(factoryList.size() + "");
            factoryGroups.add(header);
            factoryChildren.add(factoryList);
        }
        // Clears the recent-device list shared with the RecyclerView, so once results arrive it no
        // longer holds the saved devices.
        searchResults.clear();
    }

    @Override
    protected String getTitle() {
        return "搜索设备厂商";
    }

    /**
     * Adapts the shared group and child lists to the expandable list, colouring the first
     * occurrence of the current keyword in manufacturer names, model names and descriptions.
     */
    class FactoryExpandableAdapter extends BaseExpandableListAdapter {

        public static final int VIEW_TYPE_0 = 0;
        public static final int VIEW_TYPE_1 = 1;
        public static final int VIEW_TYPE_2 = 2;
        public static final int VIEW_TYPE_3 = 3;
        public static final int VIEW_TYPE_4 = 4;

        private Context context;
        private LayoutInflater inflater;
        private String keyword;

        public FactoryExpandableAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Used by `updateHeader` so the pinned header highlights the same keyword as the group
         * rows.
         */
        private String getKeyword() {
            return keyword;
        }

        /**
         * Must be called before rows are drawn, because the row methods call `indexOf(keyword)`.
         * `searchFactories` does this right after `groupByFactory`.
         */
        private void setKeyword(String keyword) {
            this.keyword = keyword;
            notifyDataSetChanged();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return factoryChildren.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            DeviceTypeViewHolder holder;
            // A recycled row keeps its holder in the tag, so the `findViewById` lookups happen
            // only once per inflated row.
            if (convertView == null) {
                holder = new DeviceTypeViewHolder();
                convertView = inflater.inflate(R.layout.item_device_type, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.charger_type_icon);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.typeName = (TextView) convertView.findViewById(R.id.typeName);
                holder.typeDesc = (TextView) convertView.findViewById(R.id.typeDesc);
                holder.iconLayout = convertView.findViewById(R.id.search_icon_layout);
                convertView.setTag(holder);
            } else {
                holder = (DeviceTypeViewHolder) convertView.getTag();
            }

            DeviceFactory factory = (DeviceFactory) getChild(groupPosition, childPosition);
            // With a null child the reused view is returned untouched and keeps whatever the row
            // showed before.
            if (factory == null) {
                return convertView;
            }
            // Device types 1 to 3 get a fixed title and icon. Type 4 and every other value get a
            // title but clear the icon, so a recycled row never shows the previous row's icon.
            switch (factory.getDeviceType()) {
                case 1:
                    holder.title.setText("直流充电桩");
                    holder.icon.setImageResource(R.drawable.ic_charger_dc);
                    break;
                case 2:
                    holder.title.setText("交流充电桩");
                    holder.icon.setImageResource(R.drawable.ic_charger_ac);
                    break;
                case 3:
                    holder.title.setText("工业插座");
                    holder.icon.setImageResource(R.drawable.ic_charger_industry_socket);
                    break;
                case 4:
                    holder.title.setText("便携充");
                    holder.icon.setImageDrawable(null);
                    break;
                default:
                    holder.title.setText("未知");
                    holder.icon.setImageDrawable(null);
            }


            String name = factory.getDeviceName();
            // An empty name still sets the text to "" so a recycled row does not keep its old
            // name.
            if (name == null || "".equals(name)) {
                holder.typeName.setText("");

            } else {
                ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
                // Example: name "AC7kW" with keyword "7k" gives position 2, so characters 2 to 3
                // turn red. An empty keyword matches at 0 with a zero-length span and colours
                // nothing.
                int position = name.indexOf(keyword);
                SpannableString colorSpanName = new SpannableString(name);
                // Only the first match is coloured; later occurrences of the keyword stay plain.
                if (position != -1) {
                    colorSpanName.setSpan(redSpan, position, position +
                            keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.typeName.setText(colorSpanName);
            }

            String desc = factory.getDeviceDesc();
            if (desc == null || "".equals(desc)) {
                holder.typeDesc.setText("");

            } else {
                ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
                int position = desc.indexOf(keyword);
                SpannableString colorSpanDesc = new SpannableString(desc);
                if (position != -1) {
                    colorSpanDesc.setSpan(redSpan, position, position +
                            keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.typeDesc.setText(colorSpanDesc);
            }

            // The image list is captured per bind and the click listener is replaced on every
            // call, so a recycled row opens the images of the device it now shows.
            final List<StationInfo.Image> images = factory.getImages();
            holder.iconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With images, their file names are turned into URLs and `PhotoActivity` opens
                    // at the first one; with none, only a toast is shown.
                    if (images == null || images.size() == 0) {
                        ToastUtils.show(activity, "设备图片为空");
                    } else {
                        Intent intent = new Intent(activity, PhotoActivity.class);
                        ArrayList<String> urls = new ArrayList<String>();
                        for (StationInfo.Image image : images) {
                            urls.add(ImageUrls.getImageUrl(image.getFilename()));
                        }
                        intent.putStringArrayListExtra("urls", urls);
                        intent.putExtra("position", 0);
                        activity.startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return factoryChildren.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return factoryGroups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return factoryGroups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            FactoryViewHolder holder;
            if (convertView == null) {
                holder = new FactoryViewHolder();
                convertView = inflater.inflate(R.layout.item_factory_type, null);
                holder.factoryName = (TextView) convertView.findViewById(R.id.factoryName);
                holder.resultCount = (TextView) convertView.findViewById(R.id.resultCount);
                convertView.setTag(holder);
            } else {
                holder = (FactoryViewHolder) convertView.getTag();
            }
            // Guards against a position past the current group list, leaving the row as it was.
            if (groupPosition < factoryGroups.size()) {
                String factoryName = "厂商:" + ((DeviceFactory) getGroup(groupPosition)).getDeviceProductor();
                // The plain prefix branch runs only when the productor is an empty string. A null
                // productor concatenates to the prefix followed by "null" and goes through the
                // highlight branch.
                if (!"厂商:".equals(factoryName)) {
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
                    int position = factoryName.indexOf(keyword);
                    SpannableString colorSpanName = new SpannableString(factoryName);
                    if (position != -1) {
                        colorSpanName.setSpan(redSpan, position, position +
                                keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.factoryName.setText(colorSpanName);
                } else {
                    holder.factoryName.setText("厂商:");
                }
                // Shows the count stored as a string in the header by `groupByFactory`, followed
                // by a fixed suffix.
                holder.resultCount.setText(((DeviceFactory) getGroup(groupPosition)).getTotal() + "个搜索结果");
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Returning true lets taps reach the child-click listener that returns the chosen device.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    @Override
    public void updateHeader(View headerView, int groupPosition) {
        if (factoryGroups.size() > 0 && factoryAdapter.getGroup(groupPosition) != null) {
            DeviceFactory factory = (DeviceFactory) factoryAdapter.getGroup(groupPosition);
            TextView factoryNameText = (TextView) headerView.findViewById(R.id.factoryName);
            TextView resultCountText = (TextView) headerView.findViewById(R.id.resultCount);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
            String factoryName = "厂商:" + factory.getDeviceProductor();
            if (!"厂商:".equals(factoryName)) {
                int position = factoryName.indexOf(factoryAdapter.getKeyword());
                SpannableString colorSpanName = new SpannableString(factoryName);
                if (position != -1) {
                    colorSpanName.setSpan(redSpan, position, position +
                            factoryAdapter.getKeyword().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                factoryNameText.setText(colorSpanName);
            } else {
                factoryNameText.setText("厂商:");
            }
            resultCountText.setText(factory.getTotal() + "个搜索结果");
        }
    }

    static class DeviceTypeViewHolder {
        TextView title;
        TextView typeName;
        ImageView icon;
        View iconLayout;
        TextView typeDesc;
    }

    static class FactoryViewHolder {
        TextView factoryName;
        TextView resultCount;
    }


    /**
     * Inflates the same layout as the group rows, so `updateHeader` can find `factoryName` and
     * `resultCount` in it.
     */
    @Override
    public View createHeaderView() {
        View headerView = activity.getLayoutInflater().inflate(R.layout.item_factory_type, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setTitle("选择设备型号",null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        // Hides the soft keyboard on any touch of the list. Returning false lets the list still
        // scroll and handle clicks.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                KeyboardUtils.hideKeyboard(activity, view);
                return false;
            }
        });


        factoryAdapter = new FactoryExpandableAdapter(activity);
        mListView.setAdapter(factoryAdapter);
        // Expands whatever groups exist when the adapter is attached; `searchFactories` expands
        // again after each successful search.
        int groupCount = mListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            mListView.expandGroup(i);
        }
        mListView.setOnHeaderUpdateListener(this);
        // Consuming every group click keeps groups permanently expanded, so tapping a header never
        // collapses it.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {


            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Only a real device, meaning one with no total, is returned to the caller; the
                // click is then left unconsumed.
                DeviceFactory device = factoryChildren.get(groupPosition).get(childPosition);
                if (device != null && device.getTotal() == null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("device_factory", device);
                    intent.putExtras(bundle);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
                return false;
            }
        });
        // The grouped list stays hidden until a search returns data, so the recent-device list is
        // what the user sees first.
        mListView.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The load-more callback always reports false and the state is set once to `STATE_MORE`;
        // the adapter also gets `factoryGroups` alongside the recent devices.
        searchAdapter = new PlugCollectDeviceTypeSearchAdapter(activity, this, searchResults, new LoadMoreHolder.LoadMoreListener() {
            @Override
            public boolean loadMore() {
                return false;
            }
        },factoryGroups);
        if (searchAdapter != null) {
            searchAdapter.setLoadState(LoadMoreHolder.STATE_MORE);
        }
        recyclerView.setAdapter(searchAdapter);
        // Same selection rule as the child click: an item with a total is ignored, anything else
        // is returned and the activity finishes.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DeviceFactory device = searchAdapter.getFactory(position);
                if (device != null && device.getTotal() == null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("device_factory", device);
                    intent.putExtras(bundle);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        }));
        final EditText queryEdit = (EditText) mHeaderView.findViewById(R.id.edit_query);
        queryEdit.setHint("输入厂商名称或设备型号进行搜索");
        bindClearButton(queryEdit, mHeaderView.findViewById(R.id.delete));
        TextView search = (TextView) mHeaderView.findViewById(R.id.search);
        search.setVisibility(View.VISIBLE);
        // Hides the recent-device list and searches with the typed text, which may be empty,
        // scoped to the company from the arguments.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.setVisibility(View.GONE);
                String keyword = queryEdit.getText().toString();
                searchFactories(keyword, developCompany);
            }
        });
        // Pull-to-refresh only stops the spinner at once; no reload happens.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPull(float fraction) {

            }
        });
        // Both add buttons launch the add-device screen with the same arguments and request code,
        // so either path ends in `onActivityResult`.
        mAddNewDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("factory", developCompany);
                Navigator.startForResult(PlugCollectDeviceTypeSearchFragment.this, AddDeviceACFragment.class, bundle, ADD_DEVICE_REQUEST);
            }
        });
        addNewDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("factory", developCompany);
                Navigator.startForResult(PlugCollectDeviceTypeSearchFragment.this, AddDeviceACFragment.class, bundle, ADD_DEVICE_REQUEST);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ADD_DEVICE_REQUEST:
                    DeviceFactory device = (DeviceFactory) data.getExtras().getSerializable("device_factory");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("device_factory", device);
                    intent.putExtras(bundle);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = activity.getSharedPreferences("device", Context.MODE_PRIVATE);
        String first = preferences.getString("first_device", "");
        String second = preferences.getString("second_device", "");
        String three = preferences.getString("three_device", "");
        if (!TextUtils.isEmpty(first)) {
            searchResults.add(parseJson(first, DeviceFactory.class));
        }
        if (!TextUtils.isEmpty(second)) {
            searchResults.add(parseJson(second, DeviceFactory.class));
        }
        if (!TextUtils.isEmpty(three)) {
            searchResults.add(parseJson(three, DeviceFactory.class));
        }
        developCompany = getArguments().getString("developCompany");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.search_factory_refresh_list, null);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * Shows a loading dialog and queues a search of type `companyAndModel`. The response either
     * fills the grouped list, shows the empty layout, or shows the server message.
     */
    public void searchFactories(final String query, final String developCompany) {
        final LoadingDialog loadingDialog = LoadingDialog.create(activity).setMessage(R.string.loading_wait);
        loadingDialog.show();
        ApiRequest<DeviceFactory.DeviceFactoryList> request = PlugApi.searchDeviceFactories("companyAndModel", query, developCompany, new ApiRequest.ResponseListener<DeviceFactory.DeviceFactoryList>() {

            @Override
            public void onError(VolleyError error) {
                ToastUtils.showError(activity);
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Response<DeviceFactory.DeviceFactoryList> response) {
                // On success the nearby-add hint is hidden for good and the dialog is dismissed in
                // both the empty and the non-empty case.
                if (response.result.isSuccess()) {
                    nearlyAddView.setVisibility(View.GONE);
                    loadingDialog.dismiss();
                    // A null or empty data list hides the list container and shows the empty
                    // layout instead.
                    if (response.result.getData() == null || response.result.getData().size() == 0) {
                        mRefreshLayout.setVisibility(View.GONE);
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        addDeviceLayout.setVisibility(View.VISIBLE);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        mEmptyLayout.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        // Grouping has to run before `setKeyword`, because that call's notify is
                        // what draws the new groups with the new keyword.
                        groupByFactory(response.result.getData(), developCompany);
                        if (factoryAdapter != null) {
                            factoryAdapter.setKeyword(query);
                            factoryAdapter.notifyDataSetChanged();
                            // Every new group is expanded, because the list starts with groups
                            // collapsed and group clicks are consumed.
                            int groupCount = factoryGroups.size();
                            for (int i = 0; i < groupCount; i++) {
                                mListView.expandGroup(i);
                            }
                        }
                    }
                } else {
                    // When the result is marked as expired, nothing here changes; otherwise the
                    // server message is shown in the dialog and the empty layout replaces the
                    // list.
                    if (!response.result.isExpire()) {
                        loadingDialog.showMessage(response.result.getMessage());
                        mEmptyLayout.setVisibility(View.VISIBLE);
                        mRefreshLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The request carries the fragment's `requestTag` before it is queued on the shared
        // `RequestManager`.
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }
}
