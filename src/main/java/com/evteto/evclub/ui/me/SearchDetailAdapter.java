/*
 * Shows a single category of search results in a RecyclerView, followed by a load-more footer row.
 * The constructor's adapterType fixes the category: messages, contacts, VINs, charger numbers or
 * car numbers. getItemViewType turns that category and the row position into a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the row's item to
 * the bean that category carries. The bind step fills the views, marks characters of searchKey in
 * red, and wires clicks that open a chat or a user page. setSearchKey must be called before rows
 * bind for the highlighting to show, and the row count always includes the footer that getItem
 * maps to null.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.CerCar;
import com.evteto.evclub.bean.Chat;
import com.evteto.evclub.bean.Group;
import com.evteto.evclub.bean.SearchResult;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;
import com.obvezo.utils.DistanceFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchDetailAdapter extends BaseRecyclerAdapter<Object, RecyclerView.ViewHolder> {

    private final Activity activity;
    private final BaseFragment fragment;
    private final LayoutInflater inflater;
    /**
     * Holds a value from 1 to 5 that selects the row kind for every non-footer row. The values are
     * 1 message, 2 contact, 3 VIN, 4 charger number and 5 car number; any other value makes
     * getItemViewType throw.
     */
    private final int adapterType;
    private SearchResult searchResult;
    private String searchKey;
    /**
     * Shared by all binds, and rebuilt from scratch each time a row highlights text, so no state
     * carries over from one row to the next.
     */
    private SpannableStringBuilder highlightText;
    private static final int TYPE_NONE = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_MESSAGE = 2;// 私信
    private static final int TYPE_FRIEND = 3;// 联系人
    private static final int TYPE_VIN = 4;// 车架号
    /**
     * Has the same value as TYPE_VIN, so the VIN rows chosen by getItemViewType land in the
     * TYPE_VIN case of onCreateViewHolder and onBindViewHolder.
     */
    private static final int TYPE_VIN_LEGACY=TYPE_VIN;
    private static final int TYPE_MORE = 5;// 更多
    private static final int TYPE_CHARGER_NUMBER = 6;// 充电桩
    private static final int TYPE_CAR_NO = 7;// 车牌号

    /**
     * The listener goes to the base adapter, and TYPE_MORE rows later hand it to LoadMoreHolder as
     * loadMoreListener. The inflater comes from the activity, so rows inflate with its theme.
     */
    public SearchDetailAdapter(BaseFragment fragment, Activity activity, List<Object> items, int adapterType, LoadMoreHolder.LoadMoreListener listener) {
        super(activity, items, listener);
        this.fragment = fragment;
        this.activity = activity;
        this.adapterType = adapterType;
        inflater = activity.getLayoutInflater();
    }

    // one extra row for the load-more footer
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    protected int getFooterPosition() {
        // The footer is always the last index. For example, 3 items give getItemCount() 4 and a
        // footer at position 3.
        return getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // A count of 1 means there are no items and only the footer remains, so it becomes
        // TYPE_MORE before adapterType is checked, and an empty list never throws.
        if (getItemCount() == 1) {
            type = TYPE_MORE;
        } else {
            // The last position is the footer for every category, and every other position takes
            // the row type of this adapter's category.
            switch (adapterType) {
                // 私信
                case 1:
                    type = getItemCount() - 1 == position ? TYPE_MORE : TYPE_MESSAGE;
                    break;
                // 联系人
                case 2:
                    type = getItemCount() - 1 == position ? TYPE_MORE : TYPE_FRIEND;
                    break;
                // 车架号
                case 3:
                    type = getItemCount() - 1 == position ? TYPE_MORE : TYPE_VIN_LEGACY;
                    break;
                // 充电桩号
                case 4:
                    type = getItemCount() - 1 == position ? TYPE_MORE : TYPE_CHARGER_NUMBER;
                    break;
                // 车牌号
                case 5:
                    type = getItemCount() - 1 == position ? TYPE_MORE : TYPE_CAR_NO;
                    break;
                default:
                    // Reached only when adapterType is outside 1 to 5 and there is at least one
                    // item. A bad type therefore goes unnoticed until the list first has data.
                    throw new RuntimeException("传入的type值有误");
            }

        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every value getItemViewType can return has a case below. The null is returned only for a
        // viewType from somewhere else.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // 私信
            case TYPE_MESSAGE:
                holder = new MessageHolder(inflater.inflate(R.layout.search_message_item, parent, false));
                break;
            // 联系人
            case TYPE_FRIEND:
                holder = new FriendHolder(inflater.inflate(R.layout.search_friend_item, parent, false));
                break;
            // 车架号
            case TYPE_VIN:
                holder = new VinHolder(inflater.inflate(R.layout.search_vin_item, parent, false));
                break;
            // 加载更多
            case TYPE_MORE:
                // The footer holder gets the listener stored by the base adapter, so scrolling to
                // it can ask for the next page.
                holder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, parent, false), loadMoreListener);
                break;
            // 充电桩
            case TYPE_CHARGER_NUMBER:
                holder = new ChargerNumberHolder(inflater.inflate(R.layout.search_eid_item, parent, false));
                break;
            // 车牌号
            case TYPE_CAR_NO:
                holder = new CarNoHolder(inflater.inflate(R.layout.search_car_no_item, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is computed again from the position rather than read from the holder. The two
        // agree because RecyclerView created the holder for that same type.
        switch (getItemViewType(position)) {
            case TYPE_MESSAGE:
                // The list contents must match adapterType. Messages hold Chat, contacts and
                // charger numbers hold User, and VIN and car-number rows hold CerCar; a mismatch
                // fails with ClassCastException here.
                final Chat chat = (Chat) getItem(position);
                final User user = chat.getAuthor();
                MessageHolder messageHolder = (MessageHolder) viewHolder;
                ImageLoader.getInstance().load(ImageUrls.getImageUrl(user.getProfile().getImage())).placeholder(R.drawable.ic_default_avatars)
                        .fit().centerCrop().transform(new ImageTransform(8)).into(messageHolder.mIcon);
                messageHolder.mName.setText(user.getUsername());
                // A null key, or one made only of spaces, shows the plain content with no spans.
                if(searchKey!=null&&!searchKey.trim().equals("")){
                    highlightText = new SpannableStringBuilder(chat.getContent());
                    String contentStr=chat.getContent().toLowerCase();
                    // Each key character marks only its first occurrence in the lowercased text.
                    // For example, key "ab" on content "Cab ba" lowercases to "cab ba", so 'a'
                    // colours index 1 and 'b' colours index 2, while the later "ba" stays plain.
                    // The spans use offsets from the lowercased copy and are applied to the
                    // original text.
                    for (int i=0;i<searchKey.length();i++){
                        char cc=searchKey.charAt(i);
                        int n=contentStr.indexOf(cc);
                        if(n>=0){
                            highlightText.setSpan(new ForegroundColorSpan(Color.RED), n, n + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    messageHolder.mContent.setText(highlightText);
                }else{
                    messageHolder.mContent.setText(chat.getContent());
                }
                // The unread badge shows only for a positive count. Otherwise it is set to GONE,
                // so a recycled row does not keep the badge from an earlier chat.
                if (chat.getUnReadNums() > 0) {
                    messageHolder.unredCount.setVisibility(View.VISIBLE);
                    messageHolder.unredCount.setText("[" + chat.getUnReadNums() + "条私信]");
                } else {
                    messageHolder.unredCount.setVisibility(View.GONE);
                }
                // Date takes milliseconds, and the 1000L factor treats getTime() as seconds while
                // keeping the product in long arithmetic.
                messageHolder.mDate.setText(DistanceFormatter.format(new Date(chat.getTime() * 1000L)));
                // Listeners are set again on every bind because holders are recycled. Each
                // listener captures the final chat and user of this position, replacing those of
                // the row bound before.
                messageHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the current user wrote the chat, ChatFragment opens by group id
                        // alone. Otherwise it gets a new Group listing the current user first and
                        // the author second.
                        if (user.equals(App.getInstance().getCurrentUser())) {
                            Bundle bundle = new Bundle();
                            Group group = new Group();
                            group.setId(chat.getGroup());
                            bundle.putSerializable("data", group);
                            Navigator.start(activity, ChatFragment.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            Group group = new Group();
                            List<User> users = new ArrayList<>(1);
                            users.add(App.getInstance().getCurrentUser());
                            users.add(user);
                            group.setUsers(users);
                            bundle.putSerializable("data", group);
                            Navigator.start(activity,ChatFragment.class,bundle);
                        }
                    }
                });
                messageHolder.mIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserFragment.start(activity, user);
                    }
                });
                break;
            case TYPE_FRIEND:
                final User item = (User) getItem(position);
                FriendHolder friendHolder = (FriendHolder) viewHolder;
                // The message button is hidden on the current user's own row and made visible
                // again on every other row. Both branches are needed because holders are reused.
                if (item.equals(App.getInstance().getCurrentUser())) {
                    friendHolder.mMessage.setVisibility(View.GONE);
                } else {
                    friendHolder.mMessage.setVisibility(View.VISIBLE);
                }
                UserApi.setCertifyIcon(item, friendHolder.mUserCertifyIcon);
                ImageLoader.getInstance().load(ImageUrls.getImageUrl(item.getProfile().getImage())).placeholder(R.drawable.ic_default_avatars)
                        .fit().centerCrop().transform(new ImageTransform(8)).into(friendHolder.mIcon);
                if(searchKey!=null&&!searchKey.trim().equals("")){
                    highlightText = new SpannableStringBuilder(item.getUsername());
                    String contentStr=item.getUsername().toLowerCase();
                    for (int i=0;i<searchKey.length();i++){
                        char cc=searchKey.charAt(i);
                        int n=contentStr.indexOf(cc);
                        if(n>=0){
                            highlightText.setSpan(new ForegroundColorSpan(Color.RED), n, n + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    friendHolder.mName.setText(highlightText);
                }else{
                    friendHolder.mName.setText(item.getUsername());
                }
                // The eid text is never highlighted in contact rows; only the username gets spans.
                friendHolder.eid.setText(item.getEid());
                friendHolder.mMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click checks again that the row is not the current user, so even if
                        // the button were visible on one's own row, no chat with oneself would
                        // open.
                        if (!item.equals(App.getInstance().getCurrentUser())) {
                            Bundle bundle = new Bundle();
                            Group group = new Group();
                            List<User> users = new ArrayList<>(1);
                            users.add(App.getInstance().getCurrentUser());
                            users.add(item);
                            group.setUsers(users);
                            bundle.putSerializable("data", group);
                            Navigator.start(activity, ChatFragment.class, bundle);
                        }
                    }
                });
                friendHolder.mIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserFragment.start(activity, item);
                    }
                });
                friendHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserFragment.start(activity, item);
                    }
                });
                break;
            case TYPE_VIN:
                final CerCar cerCar = (CerCar) getItem(position);
                // VIN rows show the car owner, so avatar, name, certify icon and chat target all
                // come from cerCar.getUser().
                final User vinOwner = cerCar.getUser();
                VinHolder vinHolder = (VinHolder) viewHolder;
                if (vinOwner.equals(App.getInstance().getCurrentUser())) {
                    vinHolder.mMessage.setVisibility(View.GONE);
                } else {
                    vinHolder.mMessage.setVisibility(View.VISIBLE);
                }
                UserApi.setCertifyIcon(vinOwner, vinHolder.mUserCertifyIcon);
                ImageLoader.getInstance().load(ImageUrls.getImageUrl(vinOwner.getProfile().getImage())).placeholder(R.drawable.ic_default_avatars)
                        .fit().centerCrop().transform(new ImageTransform(8)).into(vinHolder.mIcon);
                vinHolder.mName.setText(vinOwner.getUsername());
                if(searchKey!=null&&!searchKey.trim().equals("")){
                    // In VIN rows the highlighting goes on the VIN text, while the owner's name is
                    // shown plain.
                    highlightText = new SpannableStringBuilder(cerCar.getVin());
                    String contentStr=cerCar.getVin().toLowerCase();
                    for (int i=0;i<searchKey.length();i++){
                        char cc=searchKey.charAt(i);
                        int n=contentStr.indexOf(cc);
                        if(n>=0){
                            highlightText.setSpan(new ForegroundColorSpan(Color.RED), n, n + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    vinHolder.mContent.setText(highlightText);
                }else{
                    vinHolder.mContent.setText(cerCar.getVin());
                }
                vinHolder.mMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!vinOwner.equals(App.getInstance().getCurrentUser())) {
                            Bundle bundle = new Bundle();
                            Group group = new Group();
                            List<User> users = new ArrayList<>(1);
                            users.add(App.getInstance().getCurrentUser());
                            users.add(vinOwner);
                            group.setUsers(users);
                            bundle.putSerializable("data", group);
                            Navigator.start(activity, ChatFragment.class, bundle);
                        }
                    }
                });
                vinHolder.mIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserFragment.start(activity, vinOwner);
                    }
                });
                vinHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserFragment.start(activity, vinOwner);
                    }
                });
                break;
            case TYPE_MORE:
                // The footer is bound by the base adapter, and getItem is not called for this row.
                bindLoadMore(viewHolder);
                break;
            case TYPE_CHARGER_NUMBER:
                // Charger-number rows carry a User directly, and the eid text is the field that
                // gets highlighted.
                final User eidUser = (User) getItem(position);
                ChargerNumberHolder chargerNumberHolder = (ChargerNumberHolder) viewHolder;
                if (eidUser.equals(App.getInstance().getCurrentUser())) {
                    chargerNumberHolder.mMessage.setVisibility(View.GONE);
                } else {
                    chargerNumberHolder.mMessage.setVisibility(View.VISIBLE);
                }
                UserApi.setCertifyIcon(eidUser, chargerNumberHolder.mUserCertifyIcon);
                ImageLoader.getInstance().load(ImageUrls.getImageUrl(eidUser.getProfile().getImage())).placeholder(R.drawable.ic_default_avatars)
                        .fit().centerCrop().transform(new ImageTransform(8)).into(chargerNumberHolder.mIcon);
                if(searchKey!=null&&!searchKey.trim().equals("")){
                    highlightText = new SpannableStringBuilder(eidUser.getEid());
                    String contentStr=eidUser.getEid().toLowerCase();
                    for (int i=0;i<searchKey.length();i++){
                        char cc=searchKey.charAt(i);
                        int n=contentStr.indexOf(cc);
                        if(n>=0){
                            highlightText.setSpan(new ForegroundColorSpan(Color.RED), n, n + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    chargerNumberHolder.eid.setText(highlightText);
                }else{
                    chargerNumberHolder.eid.setText(eidUser.getEid());
                }
                chargerNumberHolder.mName.setText(eidUser.getUsername());
                chargerNumberHolder.mMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!eidUser.equals(App.getInstance().getCurrentUser())) {
                            Bundle bundle = new Bundle();
                            Group group = new Group();
                            List<User> users = new ArrayList<>(1);
                            users.add(App.getInstance().getCurrentUser());
                            users.add(eidUser);
                            group.setUsers(users);
                            bundle.putSerializable("data", group);
                            Navigator.start(activity, ChatFragment.class, bundle);
                        }
                    }
                });
                chargerNumberHolder.mIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserFragment.start(activity, eidUser);
                    }
                });
                chargerNumberHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserFragment.start(activity, eidUser);
                    }
                });
                break;
            case TYPE_CAR_NO:
                // Car-number rows reuse the eid view to show the car number. Unlike VIN rows, the
                // highlighting here goes on the owner's username, not on the number.
                final CerCar plateCar = (CerCar) getItem(position);
                final User plateOwner = plateCar.getUser();
                CarNoHolder carNoHolder = (CarNoHolder) viewHolder;
                if (plateOwner.equals(App.getInstance().getCurrentUser())) {
                    carNoHolder.mMessage.setVisibility(View.GONE);
                } else {
                    carNoHolder.mMessage.setVisibility(View.VISIBLE);
                }
                UserApi.setCertifyIcon(plateOwner, carNoHolder.mUserCertifyIcon);
                ImageLoader.getInstance().load(ImageUrls.getImageUrl(plateOwner.getProfile().getImage())).placeholder(R.drawable.ic_default_avatars)
                        .fit().centerCrop().transform(new ImageTransform(8)).into(carNoHolder.mIcon);
                if(searchKey!=null&&!searchKey.trim().equals("")){
                    highlightText = new SpannableStringBuilder(plateOwner.getUsername());
                    String contentStr=plateOwner.getUsername().toLowerCase();
                    for (int i=0;i<searchKey.length();i++){
                        char cc=searchKey.charAt(i);
                        int n=contentStr.indexOf(cc);
                        if(n>=0){
                            highlightText.setSpan(new ForegroundColorSpan(Color.RED), n, n + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    carNoHolder.mName.setText(highlightText);
                }else{
                    carNoHolder.mName.setText(plateOwner.getUsername());
                }
                carNoHolder.eid.setText(plateCar.getCarNo());
                carNoHolder.mMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!plateOwner.equals(App.getInstance().getCurrentUser())) {
                            Bundle bundle = new Bundle();
                            Group group = new Group();
                            List<User> users = new ArrayList<>(1);
                            users.add(App.getInstance().getCurrentUser());
                            users.add(plateOwner);
                            group.setUsers(users);
                            bundle.putSerializable("data", group);
                            Navigator.start(activity, ChatFragment.class, bundle);
                        }
                    }
                });
                carNoHolder.mIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserFragment.start(activity, plateOwner);
                    }
                });
                carNoHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserFragment.start(activity, plateOwner);
                    }
                });
                break;
        }
    }
    /**
     * Only rows bound after this call see the new key. Rows already on screen keep their old
     * highlighting until they are bound again.
     */
    public void setSearchKey(String searchKey){
        this.searchKey=searchKey;
    }

    public SearchResult getSearchResult() {
        return searchResult;
    }

    /**
     * Holds the views of one private-message row. Its constructor calls ButterKnife.inject, which
     * fills the annotated fields before onBindViewHolder runs.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.unredcount)
        TextView unredCount;
        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.content)
        TextView mContent;
        @InjectView(R.id.date)
        TextView mDate;
        @InjectView(R.id.user_certify_icon)
        ImageView mUserCertifyIcon;
        @InjectView(R.id.root)
        View root;

        public MessageHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds the views of a contact row. It has the same field set as ChargerNumberHolder and
     * CarNoHolder, and the only difference is the layout each one is inflated from.
     */
    static class FriendHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.root)
        View root;
        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.eid)
        TextView eid;
        @InjectView(R.id.user_certify_icon)
        ImageView mUserCertifyIcon;
        @InjectView(R.id.message)
        View mMessage;

        public FriendHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    static class ChargerNumberHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.root)
        View root;
        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.eid)
        TextView eid;
        @InjectView(R.id.user_certify_icon)
        ImageView mUserCertifyIcon;
        @InjectView(R.id.message)
        View mMessage;

        public ChargerNumberHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds the views of a VIN row. Here mContent takes the place of eid and shows the VIN.
     */
    static class VinHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.root)
        View root;
        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.content)
        TextView mContent;
        @InjectView(R.id.user_certify_icon)
        ImageView mUserCertifyIcon;
        @InjectView(R.id.message)
        View mMessage;

        public VinHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    static class CarNoHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.root)
        View root;
        @InjectView(R.id.icon)
        ImageView mIcon;
        @InjectView(R.id.name)
        TextView mName;
        @InjectView(R.id.eid)
        TextView eid;
        @InjectView(R.id.user_certify_icon)
        ImageView mUserCertifyIcon;
        @InjectView(R.id.message)
        View mMessage;

        public CarNoHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    static class InjectedHolder extends RecyclerView.ViewHolder {

        public InjectedHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    // the last row is the load-more footer and has no item
    @Override
    public Object getItem(int position) {
        // The footer position is one past the last real item, so passing it to super.getItem would
        // index past the list. Returning null there keeps callers in range.
        return position == getItemCount() - 1 ? null : super.getItem(position);
    }
}
