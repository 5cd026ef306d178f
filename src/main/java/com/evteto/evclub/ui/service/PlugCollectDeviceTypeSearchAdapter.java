/*
 * Drives a RecyclerView of device search results, where each row is either a manufacturer header
 * or a device entry, followed by three fixed rows: add-device, load-more and footer. The base
 * adapter holds the results list. getItemCount adds three to its size, and getItemViewType maps
 * the last three positions to the fixed rows. Other rows become headers when their item is in
 * tagFactories. onCreateViewHolder inflates a layout for each view type and onBindViewHolder fills
 * it, with getFactory returning null for the fixed rows.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.DeviceFactory;
import com.evteto.evclub.bean.StationInfo;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.PhotoActivity;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.obvezo.Navigator;
import com.obvezo.app.ImageUrls;
import com.obvezo.view.recycler.BaseRecyclerAdapter.FooterViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PlugCollectDeviceTypeSearchAdapter extends BaseRecyclerAdapter {

    /**
     * Public copies of the private VIEW_TYPE values below, carrying the same numbers.
     */
    public static final int TYPE_DATA = 0;// 设备数据
    public static final int TYPE_ADD_DEVICE = 1;// 添加新设备
    public static final int TYPE_LOAD_MORE = 2;// 加载更多
    public static final int TYPE_FOOTER = 3;// footer
    public static final int TYPE_TAG = 4;// 标题

    private static final int VIEW_TYPE_DATA = 0;
    private static final int VIEW_TYPE_ADD_DEVICE = 1;
    private static final int VIEW_TYPE_LOAD_MORE = 2;
    private static final int VIEW_TYPE_FOOTER = 3;
    private static final int VIEW_TYPE_TAG = 4;

    private String searchKeyword;
    private PlugCollectDeviceTypeSearchFragment fragment;

    /**
     * Items in this list render as manufacturer headers; List.contains tests membership, so
     * DeviceFactory's equals decides which rows are headers.
     */
    private List<DeviceFactory> tagFactories;

    /**
     * facatories goes to the base adapter as the row data; tagFactories must be non-null, because
     * getItemViewType calls contains on it for every position before the fixed rows.
     */
    public PlugCollectDeviceTypeSearchAdapter(Activity activity, PlugCollectDeviceTypeSearchFragment fragment,
                                              List<DeviceFactory> facatories, LoadMoreHolder.LoadMoreListener listener,
                                              List<DeviceFactory> tagFactories) {
        super(activity, facatories, listener);
        this.fragment = fragment;
        this.tagFactories = tagFactories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case VIEW_TYPE_DATA:
                view = inflater.inflate(R.layout.item_device_type, parent, false);
                holder = new DataHolder(view);
                break;
            case VIEW_TYPE_ADD_DEVICE:
                view = inflater.inflate(R.layout.item_search_add_device, parent, false);
                holder = new AddDeviceHolder(view);
                break;
            case VIEW_TYPE_LOAD_MORE:
                holder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, parent, false),
                        loadMoreListener);
                break;
            case VIEW_TYPE_FOOTER:
                view = inflater.inflate(R.layout.item_footer_placeholder, parent, false);
                holder = new FooterViewHolder(view);
                break;
            case VIEW_TYPE_TAG:
                view = inflater.inflate(R.layout.item_factory_type, parent, false);
                view.setClickable(false);
                holder = new TagHolder(view);
                break;
            // An unknown view type leaves holder as null, and that null is returned.
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceFactory item;
        // VIEW_TYPE_FOOTER has no case, so the footer row keeps its inflated placeholder layout
        // unchanged.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_DATA:
                item = getFactory(position);
                bindDataHolder((DataHolder) holder, item);
                break;
            case VIEW_TYPE_ADD_DEVICE:
                bindAddDeviceHolder((AddDeviceHolder) holder);
                break;
            case VIEW_TYPE_LOAD_MORE:
                bindLoadMore(holder);
                break;
            case VIEW_TYPE_TAG:
                // Header positions always come before the last three, so getFactory returns a list
                // item here, not null.
                item = getFactory(position);
                bindTagHolder((TagHolder) holder, item);
                break;
            default:
                break;
        }
    }

    private void bindAddDeviceHolder(AddDeviceHolder holder) {
        // The listener reads searchKeyword at click time, not bind time, so the keyword most
        // recently set through setSearchKeyword is the one passed as "factory"; ADD_DEVICE_REQUEST
        // lets the fragment recognize the returned result.
        holder.add_new_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("factory", searchKeyword);
                Navigator.startForResult(fragment, AddDeviceACFragment.class, bundle, PlugCollectDeviceTypeSearchFragment.ADD_DEVICE_REQUEST);
            }
        });
    }

    /**
     * Types 1 to 3 set both title and icon; type 4 and unknown types set only the title and show no icon.
     */
    private void bindDataHolder(DataHolder holder, DeviceFactory item) {
        // A null item leaves the holder's views and any earlier click listener as they were.
        if (item != null) {
            // Holders are recycled, so without this reset a type 4 or unknown row would keep the
            // icon of a device shown earlier in it.
            holder.icon.setImageDrawable(null);
            switch (item.getDeviceType()) {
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
                    break;
                default:
                    holder.title.setText("未知");
                    break;
            }
            holder.typeName.setText(item.getDeviceName());
            holder.typeDesc.setText(item.getDeviceDesc());
            // Captured at bind time, so a click shows the images of the item this row was last
            // bound to.
            final List<StationInfo.Image> images = item.getImages();
            holder.search_icon_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (images != null && images.size() != 0) {
                        Intent intent = new Intent(mActivity, PhotoActivity.class);
                        // Each filename becomes a full URL through ImageUrls; PhotoActivity gets
                        // the list under "urls" and opens at index 0.
                        ArrayList<String> list = new ArrayList<>();
                        for (StationInfo.Image image : images) {
                            list.add(ImageUrls.getImageUrl(image.getFilename()));
                        }
                        intent.putStringArrayListExtra("urls", list);
                        intent.putExtra("position", 0);
                        mActivity.startActivity(intent);
                    } else {
                        ToastUtils.show(mActivity, "设备图片为空");
                    }
                }
            });
        }
    }

    private void bindTagHolder(TagHolder holder, DeviceFactory item) {
        // Both labels come from the header item: its manufacturer name and its total result count.
        holder.factoryName.setText("厂商：" + item.getDeviceProductor());
        holder.resultCount.setText(item.getTotal() + "个搜索结果");
    }


    @Override
    public int getItemCount() {
        // With 5 results the count is 8, and positions 5, 6 and 7 are the add-device, load-more
        // and footer rows; with no results only those three rows appear.
        return super.getItemCount() + 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The fixed rows are tested first, so the else branch only handles positions that hold
        // list items.
        if (position == getItemCount() - 3) {
            return VIEW_TYPE_ADD_DEVICE;
        } else if (position == getItemCount() - 2) {
            return VIEW_TYPE_LOAD_MORE;
        } else if (position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        } else {
            DeviceFactory factory = getFactory(position);
            // factory cannot be null here, because getFactory returns null only for the three
            // positions already excluded above.
            if (tagFactories.contains(factory)) {
                return VIEW_TYPE_TAG;
            } else {
                return VIEW_TYPE_DATA;
            }
        }
    }

    @Override
    protected int getFooterPosition() {
        // The footer is the last position, which matches the VIEW_TYPE_FOOTER test in
        // getItemViewType.
        return getItemCount() - 1;
    }

    /**
     * Holds the add-new-device button; onBindViewHolder sets its click listener again on every
     * bind.
     */
    static class AddDeviceHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.add_new_device)
        TextView add_new_device;

        AddDeviceHolder(final View itemView) {
            super(itemView);
            // Fills add_new_device through the matching injector; the fields are package-visible
            // so the injector can assign them.
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holds one device row's type icon, its three labels and the area that opens the device's
     * photos.
     */
    static class DataHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.charger_type_icon)
        ImageView icon;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.typeName)
        TextView typeName;
        @InjectView(R.id.typeDesc)
        TextView typeDesc;
        @InjectView(R.id.search_icon_layout)
        View search_icon_layout;

        DataHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds a manufacturer header's name label and its result-count label.
     */
    static class TagHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.factoryName)
        TextView factoryName;
        @InjectView(R.id.resultCount)
        TextView resultCount;

        TagHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    /**
     * The owner sets this for each search; it is read only when the add-device row is clicked.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }


    // The last three positions are the add-device, load-more and footer rows and have no item
    public DeviceFactory getFactory(int position) {
        DeviceFactory item = null;
        if (position != getItemCount() - 3 && position != getItemCount() - 2
                && position != getItemCount() - 1) {
            // Positions before the last three index straight into the base list, so position 2
            // returns its third element.
            item = (DeviceFactory) super.getItem(position);
        }
        return item;
    }

    @Override
    public Object getItem(int position) {
        // Sends base-class lookups through getFactory, so the fixed rows yield null instead of
        // reaching the base list.
        return getFactory(position);
    }
}
