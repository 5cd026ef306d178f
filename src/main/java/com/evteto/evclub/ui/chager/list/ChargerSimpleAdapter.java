/*
 * Backs a search result list of charging plugs with a header row, one row per plug and a footer
 * row. The header offsets every adapter position from the data list, so getItemViewType, getPlug
 * and getItem agree that position 0 and the last position hold no plug. Data rows show company,
 * address and formatted distance, and a tap opens the plug on the map; a tap on the footer posts a
 * search type event. updateStatus and updatePlug change the Plug objects in the items list in
 * place and refresh the whole list.
 */
package com.evteto.evclub.ui.chager.list;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.push.PushService;
import com.evteto.evclub.ui.map.fragment.PlugMapFragment;
import com.evteto.evclub.ui.map.fragment.SearchListFragment;
import com.obvezo.Navigator;
import com.obvezo.app.AccountPrefs;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.view.recycler.BaseRecyclerAdapter;
import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 搜索列表适配器
 */
public class ChargerSimpleAdapter extends BaseRecyclerAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_DATA = 1;
    private static final int TYPE_FOOTER = 2;

    public ChargerSimpleAdapter(Activity activity, List data) {
        super(activity, data);
    }

    private void bindDataHolder(RecyclerView.ViewHolder holder, final int position) {
        // This method is only reached for data positions, so getPlug returns a real plug here
        // rather than the null it gives for the header and footer.
        final Plug plug = getPlug(position);
        DataHolder dataHolder = (DataHolder) holder;
        dataHolder.mCompany.setText(plug.getCompany());
        dataHolder.mAddress.setText(plug.getAddress());
        DistanceFormatter.DistanceText distance = DistanceFormatter.format(activity, plug.getDistance());
        // Value and unit are joined with no space between them.
        dataHolder.mDistance.setText(distance.value + distance.unit);
        // The listener is replaced on every bind, so a recycled row opens the plug it now shows;
        // the plug travels as a Serializable under notice_plug.
        dataHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putSerializable("notice_plug", plug);
                Navigator.start(activity, PlugMapFragment.class, args);
            }
        });
    }

    /**
     * Both branches give the same count: an empty list still shows 2 rows, and 3 plugs give 5.
     */
    @Override
    public int getItemCount() {
        // 头部和尾部各占一项
        return super.getItemCount() == 0 ? 2 : super.getItemCount() + 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_DATA:
                bindDataHolder(holder, position);
                break;
        }
    }

    /**
     * 更新推送桩状态
     */
    public void updateStatus(Map<String, PushService.PlugStatus> plugMap) {
        if (items != null && items.size() > 0) {
            // A pushed status is applied only when its time is later than this stored time; with a
            // stored time of 100, a push at 90 leaves the plug unchanged and a push at 120
            // applies.
            long statusUpdateTime = AccountPrefs.getInstance().getStatusUpdateTime();
            for (Object o : items) {
                Plug plug = (Plug) o;
                // Plugs with no entry in the map keep their current status.
                PushService.PlugStatus plugStatus = plugMap.get(plug.getId());
                if (plugStatus != null && plugStatus.getTime() > statusUpdateTime) {
                    plug.setStatus(plugStatus.getStatus());
                }
            }
        }
        // The list is refreshed even when nothing matched or the list is empty.
        notifyDataSetChanged();
    }

    /**
     * 收藏更新充电桩
     */
    public void updatePlug(Plug p) {
        if (p != null && items != null && items.size() > 0) {
            for (Object o : items) {
                Plug plug = (Plug) o;
                // Only the first plug with the same id gets the favorite flag and status copied;
                // if no plug matches, no refresh happens.
                if (plug.getId().equals(p.getId())) {
                    plug.setFavorite(p.getFavorite());
                    plug.setStatus(p.getStatus());
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_DATA;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // getItemViewType returns only the three handled types, so a holder is always created.
        RecyclerView.ViewHolder viewHolder = null;
        switch (type) {
            case TYPE_HEADER:
                viewHolder = new HeaderHolder(mInflater.inflate(R.layout.search_plug_list_header, viewGroup, false));
                break;
            case TYPE_DATA:
                viewHolder = new DataHolder(mInflater.inflate(R.layout.search_plug_list_simple, viewGroup, false));
                break;
            case TYPE_FOOTER:
                viewHolder = new FooterHolder(mInflater.inflate(R.layout.search_plug_list_footer, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.search_list_header_text)
        TextView headerText;

        public HeaderHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    static class DataHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.company)
        TextView mCompany;
        @InjectView(R.id.distance)
        TextView mDistance;
        @InjectView(R.id.address)
        TextView mAddress;

        public DataHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            // Kept so that bindDataHolder can attach the row click to the whole item view.
            rootView = view;
        }

        private View rootView;
    }

    static class FooterHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.search_list_footer_text)
        TextView footerText;

        public FooterHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            // Set once at creation, because the footer's action does not depend on its position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new SearchListFragment.SearchTypeEvent("plug"));
                }
            });
        }

    }

    public Plug getPlug(int position) {
        // The header and the last position map to null; position 1 reads data item 0.
        return position == 0 || position == getItemCount() - 1 ? null : (Plug) super.getItem(position - 1);
    }

    @Override
    public Object getItem(int position) {
        return getPlug(position);
    }

}
