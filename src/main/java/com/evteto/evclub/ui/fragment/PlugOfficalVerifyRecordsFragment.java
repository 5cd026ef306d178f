/*
 * Shows the official verification records for one plug, with a summary of how many checks and
 * distinct car models they cover. The plug arrives through the fragment arguments, and onCreate
 * starts the first load before any view exists. The base list fragment owns items and calls
 * createRequest, extractList and the load hooks. Those hooks refresh the shared adapter and the
 * header only while isActive() holds. Pull-to-refresh and refreshRecords both reset lastId to "0"
 * and reload.
 */
package com.evteto.evclub.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.CheckInOffical;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.me.MessageTypeHelper;
import com.obvezo.ImageLoader;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;
import com.obvezo.api.ApiRequest;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlugOfficalVerifyRecordsFragment extends BaseListFragment<CheckInOffical.CheckInOfficalList, CheckInOffical> implements LoadMoreHolder.LoadMoreListener {

    /**
     * Cursor passed as the first argument of every records request. Both refresh paths put it back
     * to "0" before loading.
     */
    private String lastId = "0";

    @InjectView(R.id.list)
    RecyclerView mList;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.empty_container)
    View mNoMessageContent;
    @InjectView(R.id.ll_history_des)
    View ll_history_des;
    @InjectView(R.id.tv_history_count)
    TextView tv_history_count;
    @InjectView(R.id.view_space)
    View view_space;
    @InjectView(R.id.tv_history_title_des)
    View tv_history_title_des;
    @InjectView(R.id.tv_offical_history_count)
    TextView tv_offical_history_count;
    @InjectView(R.id.tv_history_title_emptye)
    TextView tv_history_title_emptye;
    @InjectView(R.id.tv_no_history)
    TextView tv_no_history;
    @InjectView(R.id.iv_no_record)
    View iv_no_record;

    private Plug plug;

    public PlugOfficalVerifyRecordsFragment() {
    }

    /**
     * Stores the plug under the "plug" key, the same key onCreate reads it from. A null plug makes
     * onCreate finish the activity.
     */
    public static PlugOfficalVerifyRecordsFragment newInstance(Plug plug) {
        PlugOfficalVerifyRecordsFragment fragment = new PlugOfficalVerifyRecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("plug", plug);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the summary line from items, or hides it when there are no records.
     */
    private void showVerifyCount() {
        // Counts come from items at the moment of the call. onDataLoaded and onViewCreated call
        // this method; onMoreDataLoaded does not.
        if (items != null && items.size() > 0) {
            int verifyCount = items.size();
            // distinct car models among the records
            Map carTypeMap = new HashMap<>();
            for (CheckInOffical checkIn : items) {
                checkIn.getCarId();
                // Keys and values are both the car id, so repeated ids collapse into one entry.
                // Records with car ids 1, 1, 2, 3, 3 give a map of size 3.
                carTypeMap.put(checkIn.getCarId(), checkIn.getCarId());
            }
            int carTypes = carTypeMap.size();

            String text = "共验证" + verifyCount + "次, " + carTypes + "个车型";
            SpannableString spannableString = new SpannableString(text);
            // The offsets pick out just the two numbers for coloring. With 5 checks and 3 models,
            // the text is "共验证5次, 3个车型". start1 is 3 and end1 is 4. start2 is the length of
            // "共验证5次, ", which is 7, and end2 is 8.
            int start1 = ("共验证").length();
            int end1 = start1 + ("" + verifyCount).length();
            int start2 = ("共验证" + verifyCount + "次, ").length();
            int end2 = start2 + ("" + carTypes).length();

            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), start1, end1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), start2, end2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_offical_history_count.setVisibility(View.VISIBLE);
            tv_offical_history_count.setText(spannableString);
        } else {
            // With no records, the summary line is removed from the layout rather than showing
            // zero counts.
            tv_offical_history_count.setVisibility(View.GONE);
        }
    }

    /**
     * page and pageSize are ignored. The request is keyed by lastId and the plug id instead.
     */
    @Override
    protected ApiRequest createRequest(int page, int pageSize) {
        // plug is set in onCreate, which finishes the activity and returns before loading when
        // plug is null. plug.getId() here relies on that order.
        return UserApi.getOfficialVerifyRecords(lastId, "", plug.getId(), this);
    }

    @Override
    protected List<CheckInOffical> extractList(CheckInOffical.CheckInOfficalList checkInOfficalList) {
        // Unwraps the response object into the record list that the base class then works with.
        return checkInOfficalList.getData();
    }

    @Override
    protected void onDataLoaded(List<CheckInOffical> objects) {
        // super runs first, so the base class has handled the new records before the adapter is
        // notified and the summary is recounted.
        super.onDataLoaded(objects);
        // View fields are touched only when isActive() is true. onCreate starts a load before
        // onCreateView has injected them.
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
            showVerifyCount();
        }
        if (objects != null && objects.size() > 0) {
        }
    }

    @Override
    protected void onLoadStateChanged(boolean isLoading, int footerState) {
        super.onLoadStateChanged(isLoading, footerState);
        if (isActive()) {
            if (isLoading) {
                mHeader.showProgress();
            } else {
                mHeader.hideProgress();
            }
            mRefreshLayout.setRefreshing(isLoading);
            // Once mNoMoreData is set, the adapter always receives state 0, whatever footerState the base
            // class passed in.
            footerState = mNoMoreData ? LoadMoreHolder.STATE_NO_MORE : footerState;
            ((MySignListAdapter) mList.getAdapter()).setLoadState(footerState);
        }
    }

    @Override
    protected void onMoreDataLoaded(List<CheckInOffical> objects) {
        // Only the adapter is refreshed here; the count summary stays as it was after the last
        // full load.
        super.onMoreDataLoaded(objects);
        if (isActive()) {
            mList.getAdapter().notifyDataSetChanged();
        }
        if (objects != null && objects.size() > 0) {
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    /**
     * No response is ever treated as the last page.
     */
    @Override
    protected boolean isFullPage(List<CheckInOffical> objects) {
        // Returns true for any list, including an empty one, without looking at its size.
        return true;
    }

    @Override
    public void showEmptyState(boolean isShow) {
        // Showing the empty state hides the list and the history description and shows the
        // no-record image. Hiding it only swaps the list back in, leaving ll_history_des and
        // iv_no_record as they were.
        if (isShow) {
            mRefreshLayout.setVisibility(View.GONE);
            mNoMessageContent.setVisibility(View.VISIBLE);
            ll_history_des.setVisibility(View.GONE);
            iv_no_record.setVisibility(View.VISIBLE);
        } else {
            mNoMessageContent.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    public void refreshRecords() {
        // Same steps as the pull-to-refresh handler: stop the spinner, reset the cursor to "0",
        // then reload as a Refresh.
        mRefreshLayout.setRefreshing(false);
        lastId = "0";
        loadData(BaseFragment.LoadType.Refresh);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container. The fields must be injected before mList is
        // configured below.
        rootView = inflater.inflate(R.layout.plug_sign_refresh_list, container, false);
        ButterKnife.inject(this, rootView);
        // The adapter wraps items itself, so changes the base class makes to that list appear
        // after notifyDataSetChanged.
        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mList.setOnScrollListener(new BaseListFragment.ListScrollListener());
        mList.setAdapter(new MySignListAdapter(activity, items, this));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewCreated runs earlier, so this replaces the back button set there. Both buttons
        // close the activity.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onPull(float progress) {
                mHeader.setTriggerProgress(progress);
            }

            @Override
            public void onRefresh() {
                mRefreshLayout.setRefreshing(false);
                lastId = "0";
                loadData(BaseFragment.LoadType.Refresh);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must come from newInstance. getArguments() returns null otherwise, and this
        // call would throw.
        plug = (Plug) getArguments().getSerializable("plug");
        if (plug == null) {
            // Returning here skips loadData, so createRequest never runs with a null plug.
            activity.finish();
            return;
        }
        loadData(BaseFragment.LoadType.New);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mHeader.setTitle("查看记录", null);

        view_space.setVisibility(View.VISIBLE);
        ll_history_des.setVisibility(View.GONE);
        tv_offical_history_count.setVisibility(View.VISIBLE);
        tv_history_title_emptye.setText("官方历史验证");
        tv_history_title_emptye.setVisibility(View.GONE);
        tv_no_history.setText("暂无验证记录");
        // If the first load has not finished, items is empty and this hides the count line.
        // onDataLoaded shows it later.
        showVerifyCount();
    }

    @Override
    public void onDestroyView() {
        MessageTypeHelper.clear(activity);
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Adapter over the fragment's items list. Every row uses the item_plug_sign layout and a
     * DataHolder.
     */
    public class MySignListAdapter extends BaseRecyclerAdapter {

        public static final int TYPE_ITEM = 0;
        public static final int TYPE_LOADING = 1;
        public static final int TYPE_FOOTER = 2;
        public static final int TYPE_HEADER = 3;

        /**
         * Result colors: a result of 0 shows in this blue, and any other value in the app's main
         * color.
         */
        private int failColor = Color.parseColor("#459ff3");
        /**
         * Reads the fragment's resources when the adapter is built. The adapter must therefore be
         * created while the fragment is attached, as it is in onCreateView.
         */
        private int successColor = PlugOfficalVerifyRecordsFragment.this.getResources().getColor(R.color.main_color_normal);

        public MySignListAdapter(Activity activity, List<CheckInOffical> data, LoadMoreHolder.LoadMoreListener loadMoreListener) {
            super(activity, data, loadMoreListener);
        }

        private void bindItem(DataHolder holder, CheckInOffical object) {
            // A null record leaves the holder untouched, so a recycled row keeps whatever it
            // showed before.
            if (object != null) {
                holder.mDescription.setText("验证方:" + object.getOperation());
                holder.mName.setText(object.getBrand() + " " + object.getCar());
                // A result of 0 reads as failure and every other value as success, matching the
                // color choice on the next line.
                holder.mStatus.setText(object.getResult() == 0 ? "失败" : "成功");
                holder.mStatus.setTextColor(object.getResult() == 0 ? failColor : successColor);
                // The verify time is in seconds. Multiplying by the long 1000L gives milliseconds
                // without int overflow; for example, 1500000000 becomes 1500000000000.
                holder.mTime.setText(DistanceFormatter.DateFormatHolder.format(new Date(object.getVerifyTime() * 1000L)));
                ImageLoader.getInstance().load(ImageUrls.getImageUrl(object.getIcon())).placeholder(R.drawable.user_icon_default).fit().centerCrop().transform(new ImageTransform(8)).into(holder.mIcon);
            }
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder returns a DataHolder for every view type.
            bindItem(((DataHolder) holder), getItem(position));
        }

        @Override
        protected int getFooterPosition() {
            return getItemCount() - 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Bound positions run from 0 to getItemCount() - 1, so they get TYPE_LOADING.
            // onCreateViewHolder ignores viewType either way.
            return (position == getItemCount()) ? TYPE_FOOTER : TYPE_LOADING;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DataHolder(inflater.inflate(R.layout.item_plug_sign, parent, false));
        }

        public CheckInOffical getItem(int position) {
            return ((CheckInOffical) super.getItem(position));
        }

        class DataHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.user_item_id)
            LinearLayout mItemLayout;
            @InjectView(R.id.name)
            TextView mName;
            @InjectView(R.id.description)
            TextView mDescription;
            @InjectView(R.id.time)
            TextView mTime;
            @InjectView(R.id.status)
            TextView mStatus;
            @InjectView(R.id.icon)
            ImageView mIcon;
            @InjectView(R.id.user_certify_icon)
            ImageView mUserCertifyIcon;

            public DataHolder(View itemView) {
                super(itemView);
                // Injection happens once per holder, when the row view is created, not on each
                // bind.
                ButterKnife.inject(this, itemView);
            }
        }

    }
}
