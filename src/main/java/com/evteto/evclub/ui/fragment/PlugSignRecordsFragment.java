/*
 * Shows a refreshable list of charging check-in records for one plug, above a summary line that
 * counts successful and failed check-ins. onCreate reads the arguments set by newInstance and
 * starts the first load before any view exists. onCreateView then injects the views and attaches
 * an adapter over the shared items list. Each load result moves the lastCtime cursor to the last
 * record's time, and createRequest sends that cursor, so paging runs by time rather than by page
 * index. A swipe, refresh or setBrandId resets the cursor to "0" before reloading.
 */
package com.evteto.evclub.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.evteto.evclub.bean.CheckIn;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.me.MessageTypeHelper;
import com.evteto.evclub.ui.me.UserFragment;
import com.obvezo.Navigator;
import com.obvezo.ImageLoader;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.Date;
import java.util.List;

/**
 * Typed on the response wrapper CheckIn.CheckInList and its element CheckIn; extractList unwraps
 * one into the other for the base list handling.
 */
@Deprecated
public class PlugSignRecordsFragment extends BaseListFragment<CheckIn.CheckInList, CheckIn> implements LoadMoreHolder.LoadMoreListener {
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
	/**
	 * Required: onCreate finishes the activity when it is missing, and createRequest reads its id.
	 */
	private Plug plug;
	private String brandId;
	/**
	 * Total reported by the last response, kept by extractList for getNums; it is separate from
	 * the number of items loaded.
	 */
	private int nums;

	private int type;
	/**
	 * Paging cursor sent with every request; "0" starts from the beginning, and later it holds the
	 * last loaded record's ctime as text.
	 */
	private String lastCtime = "0";

	/**
	 * The plug goes in with putSerializable, so Plug must be Serializable.
	 */
	public static PlugSignRecordsFragment newInstance(Plug plug, int type, String brandId) {
		PlugSignRecordsFragment fragment = new PlugSignRecordsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("plug", plug);
		bundle.putInt("type", type);
		bundle.putString("brandId", brandId);
		fragment.setArguments(bundle);
		return fragment;
	}

    /**
     * @Description 更新文字
     */
	private void updateCountText() {
		// A null or empty list leaves the summary unchanged. Status 1 counts as success and every
		// other value counts as failure.
		if (items != null && items.size() > 0) {
			int unSuccess = 0;
			int success = 0;
			for(CheckIn c:items){
				if(1==c.getStatus()){
					success+=1;
				}else{
					unSuccess+=1;
				}
			}
			String text = success+"次充电成功, "+unSuccess+"次充电失败";
			SpannableString spannableString = new SpannableString(text);
			ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
			// Offsets follow the text layout: with 3 successes and 12 failures, the first span
			// covers 0..1, failStart is 1 + 5 + 2 = 8, and the second span covers 8..10, which is
			// the "12".
			int successEnd = ("" + success).length();
			spannableString.setSpan(span, 0, successEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			//设置失败次数的颜色
			int failStart = (success+"次充电成功, ").length();
			int failEnd = failStart+("" + unSuccess).length();
			ForegroundColorSpan failSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
			spannableString.setSpan(failSpan, failStart, failEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			tv_history_count.setText(spannableString);
		}
	}

	@Override
	protected ApiRequest createRequest(int pageIndex, int pageSize) {
		// pageIndex and pageSize are not sent; lastCtime chooses where the next page starts, with
		// type, the plug id and brandId as filters.
		return UserApi.getCheckIns(lastCtime, type, plug.getId(), brandId, this);
	}

	@Override
	protected List<CheckIn> extractList(CheckIn.CheckInList data) {
		nums = data.getNums();
		return data.getData();
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
		// refresh also rewinds the cursor and touches mRefreshLayout, so this needs the view to be
		// injected.
		refresh();
	}


	@Override
	protected void onDataLoaded(List<CheckIn> items) {
		super.onDataLoaded(items);
		if (isActive())
			mList.getAdapter().notifyDataSetChanged();

		// Moves the cursor to the last record so the next request continues after it. onMoreDataLoaded
		// does the same.
		if (items != null && items.size() > 0)
			lastCtime = items.get(items.size() - 1).getCtime() + "";

		// updateCountText reads the inherited items field, not this method's parameter.
		updateCountText();
	}

	@Override
	protected void onLoadStateChanged(boolean loading, int footerState) {
		super.onLoadStateChanged(loading, footerState);
		if (isActive()) {
			if (loading)
				mHeader.showProgress();
			else
				mHeader.hideProgress();

			// Keeps the swipe indicator in step with the load state, alongside the header
			// progress.
			mRefreshLayout.setRefreshing(loading);
			// The footer gets 0 once mNoMoreData is set, otherwise footerState.
			((MySignListAdapter) (mList.getAdapter())).setLoadState((mNoMoreData) ? LoadMoreHolder.STATE_NO_MORE : footerState);
		}
	}

	@Override
	protected void onMoreDataLoaded(List<CheckIn> items) {
		super.onMoreDataLoaded(items);
		if (isActive())
			mList.getAdapter().notifyDataSetChanged();

		if (items != null && items.size() > 0)
			lastCtime = items.get(items.size() - 1).getCtime() + "";
	}

	@Override
	public boolean loadMore() {
		// Answers the adapter's load-more request by starting nothing and returning false.
		return false;
	}

	@Override
	protected boolean isFullPage(List<CheckIn> list) {
		return true;
	}

	@Override
	public void showEmptyState(boolean show) {
		// The empty container replaces both the list and the history summary row, and the two
		// return together when there is data.
		if (show) {
			mRefreshLayout.setVisibility(View.GONE);
			mNoMessageContent.setVisibility(View.VISIBLE);
			ll_history_des.setVisibility(View.GONE);
		} else {
			mNoMessageContent.setVisibility(View.GONE);
			mRefreshLayout.setVisibility(View.VISIBLE);
			ll_history_des.setVisibility(View.VISIBLE);
		}

	}

	public int getNums() {
		return nums;
	}

	public void refresh() {
		// Stops any running swipe indicator and rewinds the cursor before a Refresh load, the same
		// steps the swipe listener takes.
		mRefreshLayout.setRefreshing(false);
		lastCtime = "0";
		loadData(BaseFragment.LoadType.Refresh);
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The header stays hidden, but its back button and pull progress are still wired, so the
		// progress calls in onLoadStateChanged act on a hidden view.
		mHeader.getmRoot().setVisibility(View.GONE);
		mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activity.finish();
			}
		});
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mRefreshLayout.setRefreshing(false);
				lastCtime = "0";
				loadData(BaseFragment.LoadType.Refresh);
			}

			@Override
			public void onPull(float progress) {
				mHeader.setTriggerProgress(progress);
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
		plug = (Plug) getArguments().getSerializable("plug");
		type = getArguments().getInt("type");
		brandId = getArguments().getString("brandId");
		// Without a plug there is nothing to request, so the host activity is finished and no load
		// starts.
		if (plug == null) {
			activity.finish();
			return;
		}
		// Loading starts before the view exists, which is why the load callbacks check
		// isActive before touching views.
		loadData(BaseFragment.LoadType.New);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.plug_sign_refresh_list, container, false);
		ButterKnife.inject(this, rootView);
		mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		mList.setOnScrollListener(new ListScrollListener());
		// The adapter shares items, so notifyDataSetChanged after a load shows the same list.
		mList.setAdapter(new MySignListAdapter(activity, items, this));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// MessageTypeHelper.clear runs before the base teardown, and ButterKnife.reset runs last,
		// so the injected views stay set while the base class tears down.
		MessageTypeHelper.clear(activity);
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Renders each CheckIn as one row. Item storage and the footer come from BaseRecyclerAdapter,
	 * which receives the fragment's items list and this fragment as load-more listener.
	 */
	public class MySignListAdapter extends BaseRecyclerAdapter {
		public static final int TYPE_HEADER = 0;
		public static final int TYPE_ITEM = 1;
		public static final int TYPE_FOOTER = 2;
		public static final int TYPE_EMPTY = 3;

		public MySignListAdapter(Activity activity, List<CheckIn> data, LoadMoreHolder.LoadMoreListener loadMoreListener) {
			super(activity, data, loadMoreListener);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new DataHolder(inflater.inflate(R.layout.item_plug_sign, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindData((DataHolder) holder, getItem(position));
		}

		@Override
		protected int getFooterPosition() {
			// Puts the footer at the last adapter position, as counted by the base class.
			return getItemCount() - 1;
		}

		@Override
		public int getItemCount() {
			return super.getItemCount();
		}

		@Override
		public int getItemViewType(int position) {
			return position == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
		}

		private void bindData(DataHolder holder, final CheckIn data) {
			// A null record leaves the recycled row showing whatever it last held.
			if (data != null) {
				holder.mDescription.setText(data.getBrand() + data.getModel());
				holder.mName.setText(data.getAuthor().getUsername());
				// Status 0 shows the failed label and color; any other value shows as succeeded.
				holder.mStatus.setText((data.getStatus() == 0) ? "失败" : "成功");
				holder.mStatus.setTextColor((data.getStatus() == 0) ? colorFailed : colorSucceeded);
				// ctime is in seconds and Date takes milliseconds, so 1000 seconds becomes
				// 1,000,000 ms; the L literal makes the multiply run in long.
				holder.mTime.setText(DistanceFormatter.DATE_FORMAT.format(new Date(data.getCtime() * 1000L)));

				UserApi.setCertifyIcon(data.getAuthor(), holder.mUserCertifyIcon);

				ImageLoader.getInstance()
						.load(ImageUrls.getImageUrl(data.getAuthor().getProfile().getImage()))
						.placeholder(R.drawable.user_icon_default)
						.fit()
						.centerCrop()
						.transform(new ImageTransform(8))
						.into(holder.mIcon);
				// data is final, so the listener opens the profile of the author bound at this
				// point; rebinding the row replaces the listener.
				holder.mIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle args = new Bundle();
						args.putSerializable("user", data.getAuthor());
						Navigator.start(mActivity, UserFragment.class, args);
					}
				});
			}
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

			public DataHolder(View view) {
				super(view);
				ButterKnife.inject(this, view);
			}
		}

		public CheckIn getItem(int viewPosition) {
			return (CheckIn) super.getItem(viewPosition);
		}

		/**
		 * Resolved once when the adapter is built and reused for every row.
		 */
		private int colorFailed = Color.parseColor("#459ff3");
		private int colorSucceeded = getResources().getColor(R.color.main_color_normal);

	}

}
