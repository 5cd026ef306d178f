package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Chat;
import com.evteto.evclub.bean.Group;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder.LoadMoreListener;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.view.recycler.BaseRecyclerAdapter.FooterViewHolder;

import java.util.Date;
import java.util.List;

/**
 * Adapter for the message list. Row 0 is a header, the last row is a footer, and every row between
 * them is one group.
 */
public class MyMessageAdapter extends BaseRecyclerAdapter<Group, RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PROGRESS = TYPE_HEADER + 1;

    private static final int TYPE_ITEM = TYPE_PROGRESS + 1;
    private static final int TYPE_EMPTY = TYPE_ITEM + 1;
    private static final int TYPE_FOOTER = TYPE_EMPTY + 1;
    private final MyMessageFragment fragment;

    public MyMessageAdapter(MyMessageFragment fragment, Activity activity, List<Group> datas, LoadMoreListener loadMoreListener) {
        super(activity, datas, loadMoreListener);
        this.fragment = fragment;
    }


    @Override
    public int getItemCount() {
        // Adds two rows for the header and footer. With 3 groups the list has 5 rows, and with no
        // groups it still has 2.
        return super.getItemCount() + 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                bindGroup((DataHolder) holder, getGroup(position), position);
                break;
            case TYPE_HEADER:
                break;
            case TYPE_FOOTER:
                break;
        }
    }


    @Override
    protected int getFooterPosition() {
        // The footer is always the last row, after all groups.
        return getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 maps to the header, the last row maps to the footer, and every row between is a
        // group item.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        switch (i) {
            case TYPE_HEADER:
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_header_placeholder, viewGroup, false));
                break;
            case TYPE_PROGRESS:
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_header_progress_placeholder, viewGroup, false));
                break;
            case TYPE_FOOTER:
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_footer_placeholder, viewGroup, false));
                break;
            case TYPE_ITEM:
                holder = new DataHolder(inflater.inflate(R.layout.item_info_center_msg, viewGroup, false));
                break;
        }
        return holder;
    }

    /**
     * Sums the unread counts of all loaded groups. Gives 0 when no groups are loaded.
     */
    public int getUnreadCount() {
        int unread = 0;

        for (Group group : items) {
            unread += group.getUnread_nums();
        }

        return unread;
    }

    public Group getGroup(int position) {
        // The header and footer have no group, so they return null. Rows 1..n map to list indexes
        // 0..n-1, so row 1 is the first group.
        if (position == 0 || position == (getItemCount() - 1)) {
            return null;
        }
        return super.getItem(position - 1);
    }

    @Override
    public Group getItem(int position) {
        return getGroup(position);
    }

    /**
     * Holds one conversation row. Its fields are bound by id from item_info_center_msg.
     */
    static class DataHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.content)
        TextView mContent;
        @InjectView(R.id.badge)
        TextView mBadge;
        @InjectView(R.id.badge_layout)
        LinearLayout mBadgeLayout;
        @InjectView(R.id.date)
        TextView mDate;
        @InjectView(R.id.user_certify_icon)
        ImageView mUserCertifyIcon;

        public DataHolder(View v) {
            super(v);
            ButterKnife.inject(this, v);
        }

    }


    private void bindGroup(final DataHolder holder, final Group group, final int position) {
        // show the first member who is not the current user, else the current user
        User user = App.getInstance().getCurrentUser();
        for (User user1 : group.getUsers()) {
            if (!user1.equals(App.getInstance().getCurrentUser())) {
                user = user1;
                break;
            }
        }

        ImageLoader.getInstance().load(ImageUrls.getImageUrl(user.getProfile().getImage())).placeholder(R.drawable.user_icon_default).fit().centerCrop().transform(new ImageTransform(8)).into(holder.mIcon);
        holder.mName.setText(user.getUsername());
        Chat lastChat = group.getLastChat();
        // A group with no last chat gets empty content, so a reused row does not keep another
        // group's text.
        holder.mContent.setText(lastChat == null ? "" : lastChat.getContent());
        UserApi.setCertifyIcon(user, holder.mUserCertifyIcon);
        // The badge is set in both branches because holders are reused. Otherwise a badge from an
        // earlier group could stay visible.
        if (group.getUnread_nums() > 0) {
            holder.mBadgeLayout.setVisibility(View.VISIBLE);
            holder.mBadge.setText(group.getUnread_nums() + "");
        } else {
            holder.mBadgeLayout.setVisibility(View.GONE);
        }
        holder.mDate.setVisibility(View.VISIBLE);
        if (group.getLastChat() != null)
            holder.mDate.setText(DistanceFormatter.formatTime(new Date(group.getLastChat().getTime() * 1000L)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole group is passed to the chat screen under the key "data".
                bundle.putSerializable("data", group);
                Navigator.start(mActivity, ChatFragment.class, bundle);
                // The unread count is cleared in memory only after the chat screen has been
                // started. position is the value captured when this row was bound.
                if (group.getUnread_nums() > 0) {
                    // 群组中所有的未读消息数清0
                    group.setUnread_nums(0);
                    notifyItemChanged(position);
                }

            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press asks the server to delete the group. The row is removed locally
                // only after a successful response.
                DialogHelper.deleteGroup(mActivity, group.getId(), new ApiRequest.ResponseListener<BaseBean>() {
                    @Override
                    public void onError(VolleyError error) {
                        ToastUtils.showError(mActivity);
                    }

                    @Override
                    public void onResponse(Response<BaseBean> response) {
                        if (response.result.isSuccess()) {
                            ToastUtils.show(mActivity, "删除成功");
                            MyMessageAdapter.this.remove(group);
                            // 设置空视图可见
                            if (MyMessageAdapter.this.getItemCount() == 2) {
                                fragment.showEmptyState(true);
                            }
                        } else
                            ToastUtils.show(mActivity, "删除失败");
                    }
                });
                // Returning true consumes the long press, so the click listener does not also open
                // the chat.
                return true;
            }
        });

    }


}
