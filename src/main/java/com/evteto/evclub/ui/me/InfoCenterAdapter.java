/*
 * Fills a message-centre list whose fixed rows show notification counts from a UserNotify and open
 * the matching screen when tapped. getItemViewType picks each row's layout from its position, and
 * onBindViewHolder fills rows 1 to 4 by comparing the position with the TYPE_ constants.
 * updateNotify swaps in new counts and asks RecyclerView to rebind those rows. Each badge is
 * visible only while its count is above zero. NativeHolder and NativeHolderFirstItem get their
 * views through ButterKnife in their constructors.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Group;
import com.evteto.evclub.bean.UserNotify;
import com.evteto.evclub.ui.EventTracker;
import com.obvezo.Navigator;
import com.obvezo.app.App;
import com.obvezo.view.recycler.BaseRecyclerAdapter;

import java.util.List;

public class InfoCenterAdapter extends BaseRecyclerAdapter {

    /**
     * These constants act both as view types, returned by getItemViewType, and as row positions,
     * compared in onBindViewHolder and updateNotify.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NOTIFICATION = 1;
    private static final int TYPE_NEW_PLUG = 2;
    private static final int TYPE_FANS = 3;
    private static final int TYPE_FOOTER = 4;
    private static final int TYPE_ITEM = 5;
    private static final int TYPE_FIRST_ITEM = 6;

    /**
     * Read once when the adapter is built and then replaced only by updateNotify. It may be null,
     * so every badge check tests it before reading counts.
     */
    private UserNotify notify = App.getInstance().getUserNotify();

    public InfoCenterAdapter(Activity context, List datas) {
        super(context, datas);
    }

    @Override
    public int getItemCount() {
        // Adds five fixed rows to the count from BaseRecyclerAdapter; when that count is 0 the
        // list has positions 0 to 4.
        return super.getItemCount() + 5;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions map to rows as follows: 1 notices, 2 new charging plugs, 3 follows, 4 comments
        // and likes. Position 0, the header placeholder, and any later position are not filled
        // here.
        if (position == TYPE_NOTIFICATION) {
            final NativeHolder nativeHolder = (NativeHolder) holder;
            nativeHolder.mIcon.setImageResource(R.drawable.ic_msg_center_inform);
            nativeHolder.mName.setText(R.string.message_center_notification);
            // Only the notification row shows topLine; rows 2 and 4 set it to GONE, which also
            // undoes a VISIBLE left on a recycled holder.
            nativeHolder.topLine.setVisibility(View.VISIBLE);
            // Example: getNotice() of 7 shows the badge with text "7"; a count of 0 or a null
            // notify hides the badge with GONE, taking it out of the layout.
            boolean showBadge = notify != null && notify.getNotice() > 0;
            nativeHolder.mBadge.setVisibility(showBadge ? View.VISIBLE : View.GONE);
            if(showBadge){
                nativeHolder.mBadge.setText("" + notify.getNotice());
            }
            nativeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tappable row logs its own tracking event before opening its screen.
                    EventTracker.track(activity, "messageSystem");
                    Navigator.start(activity, SystemNoticeFragment.class);
                }
            });
        } else if (position == TYPE_NEW_PLUG) {
            final NativeHolder nativeHolder = (NativeHolder) holder;
            nativeHolder.mIcon.setImageResource(R.drawable.ic_me_message_newsite);
            nativeHolder.mName.setText(R.string.message_center_newcharger);
            nativeHolder.topLine.setVisibility(View.GONE);
            boolean showBadge = notify != null && notify.getNewplugs() > 0;
            nativeHolder.mBadge.setVisibility(showBadge ? View.VISIBLE : View.GONE);
            if(showBadge){
                nativeHolder.mBadge.setText("" + notify.getNewplugs());
            }
            nativeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(activity, "messageAddPlug");
                    Navigator.start(activity, NewAddedChargerPlugFragment.class);
                }
            });
        } else if (position == TYPE_FANS) {
            // Position 3 gets NativeHolderFirstItem because getItemViewType maps it to
            // TYPE_FIRST_ITEM; that holder has no topLine, so no divider is set for this row.
            NativeHolderFirstItem nativeHolderFans = (NativeHolderFirstItem) holder;
            nativeHolderFans.mIcon.setImageResource(R.drawable.ic_me_message_fans);
            nativeHolderFans.mName.setText("关注通知");
            boolean showBadge = notify != null && notify.getFans() > 0;
            nativeHolderFans.mBadge.setVisibility(showBadge ? View.VISIBLE : View.GONE);
            if(showBadge){
                nativeHolderFans.mBadge.setText("" + (notify == null? 0: notify.getFans()));
            }
            nativeHolderFans.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(activity, "messageFocus");
                    Navigator.start(activity, InfoFansFragment.class);
                }
            });
        } else if (position == TYPE_FOOTER) {
            NativeHolder nativeHolder = (NativeHolder) holder;
            nativeHolder.mIcon.setImageResource(R.drawable.ic_msg_center_comments);
            nativeHolder.mName.setText(R.string.message_center_dynamic_message);
            nativeHolder.topLine.setVisibility(View.GONE);
            // The badge sums comments and likes, e.g. 2 comments and 3 adorable gives "5". This
            // row clears any click listener left on a recycled holder.
            nativeHolder.itemView.setOnClickListener(null);
            boolean showBadge = (notify != null && notify.getComment() > 0) || (notify != null && notify.getAdorable() > 0);
            nativeHolder.mBadge.setVisibility(showBadge ? View.VISIBLE : View.GONE);
            if(showBadge){
                nativeHolder.mBadge.setText("" + (notify.getComment() + notify.getAdorable()));
            }
        }
    }

    /**
     * Replaces the counts and marks positions 1 to 5 as changed, so RecyclerView rebinds them with
     * the new badges; the header at 0 is not refreshed. Returns true.
     */
    public boolean updateNotify(UserNotify notify) {
        this.notify = notify;
        notifyItemChanged(TYPE_NOTIFICATION);
        notifyItemChanged(TYPE_NEW_PLUG);
        notifyItemChanged(TYPE_FANS);
        notifyItemChanged(TYPE_FOOTER);
        notifyItemChanged(TYPE_ITEM);
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 0 gives TYPE_HEADER and 3 gives TYPE_FIRST_ITEM; 1, 2, 4 and every
        // later position give TYPE_ITEM, which onCreateViewHolder turns into a NativeHolder.
        return position == 0 ? TYPE_HEADER : (position == 3? TYPE_FIRST_ITEM: TYPE_ITEM);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // The header row reuses the FooterViewHolder class, with the header placeholder
            // layout.
            case TYPE_HEADER:
                holder = new FooterViewHolder(mInflater.inflate(R.layout.item_header_placeholder, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new FooterViewHolder(mInflater.inflate(R.layout.item_footer_placeholder, parent, false));
                break;
            case TYPE_ITEM:
                holder = new NativeHolder(mInflater.inflate(R.layout.item_info_center, parent, false));
                break;
            case TYPE_FIRST_ITEM:
                holder = new NativeHolderFirstItem(mInflater.inflate(R.layout.item_info_center_group_first, parent, false));
                break;
        }
        return holder;
    }

    public Group getGroup(int position){
        return null;
    }


    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    /**
     * Holder for the follows row at position 3; unlike NativeHolder it binds no top_line view.
     */
    static class NativeHolderFirstItem extends RecyclerView.ViewHolder {
        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.badge)
        TextView mBadge;
        @InjectView(R.id.root)
        LinearLayout mRoot;

        public NativeHolderFirstItem(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holder for rows 1, 2 and 4; onBindViewHolder sets topLine's visibility separately for each
     * of them.
     */
    static class NativeHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.top_line)
        View topLine;
        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.badge)
        TextView mBadge;
        @InjectView(R.id.root)
        LinearLayout mRoot;

        public NativeHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

}
