/*
 * Shows system notices in a RecyclerView, with a placeholder header at position 0, the notices
 * after it and a load-more footer at the last position. getItemViewType picks a row type from the
 * notice's addon subtype, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it through bindDataHolder or bindTopicHolder. Every lookup by position goes through
 * getNotice, which subtracts one for the header. Click handling depends on the addon: some rows
 * open a plug map or plug detail, some toggle their text length, and some call back into the
 * owning SystemNoticeFragment to load a station.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.Notice;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.map.fragment.PlugMapFragment;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.app.ImageUrls;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.view.recycler.BaseRecyclerAdapter.FooterViewHolder;

import java.util.Date;
import java.util.List;

public class SystemNoticeAdapter extends BaseRecyclerAdapter {
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_EMPTY = 1;
	private static final int TYPE_NOTICE = 2;
	private static final int TYPE_TOPIC = 3;
	private static final int TYPE_FOOTER = 4;
	private static final int TYPE_LOADING = 5;

	/**
	 * Owning fragment, called by rows with subtype 53 through handleAction.
	 */
	private SystemNoticeFragment fragment;

	public SystemNoticeAdapter(Activity context, SystemNoticeFragment fragment, List<Notice> data, LoadMoreHolder.LoadMoreListener loadMoreListener) {
		super(context, data, loadMoreListener);
		this.fragment = fragment;
	}

	@Override
	public int getItemCount() {
		// With a base count of 3 this returns 5: position 0 is the header, 1 to 3 are notices and
		// 4 is the footer.
		return super.getItemCount() + 2; // 加上头部和底部2个item
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
		switch (getItemViewType(position)) {
			case TYPE_NOTICE:
				bindDataHolder((DataHolder) viewHolder, getNotice(position));
				break;
			case TYPE_TOPIC:
				bindTopicHolder((TopicDataHolder) viewHolder, getNotice(position));
				break;
			case TYPE_HEADER:
				break;
			case TYPE_FOOTER:
				bindLoadMore(viewHolder);
				break;
		}
	}

	@Override
	protected int getFooterPosition() {
		// Derived from the overridden getItemCount, so it always points at the load-more row after
		// the header and the notices.
		return getItemCount() - 1;
	}

	/**
	 * 消息数据类型
	 */
	@Override
	public int getItemViewType(int position) {
		int viewType;
		if (position == 0)
			viewType = TYPE_HEADER;
		else {
			if (position == getItemCount() - 1) {
				viewType = TYPE_FOOTER;
			} else {
				Notice notice = getNotice(position);
				// A notice without an addon is a plain text row; returning here keeps getSubType
				// from being called on null.
				if (notice.getAddon() == null) return TYPE_NOTICE;
				switch (notice.getAddon().getSubType()) {
					case 50:
					case 52:
					case 53:
						viewType = TYPE_NOTICE;
						break;
					// Only subtype 51 gets the topic layout; 50, 52, 53 and any other value share
					// the plain layout. As a result, bindTopicHolder is never reached with a null
					// addon.
					case 51:
						viewType = TYPE_TOPIC;
						break;
					default:
						viewType = TYPE_NOTICE;
						break;
				}
			}
		}
		return viewType;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stays null for TYPE_EMPTY and TYPE_LOADING, which getItemViewType never returns.
		RecyclerView.ViewHolder viewHolder = null;
		switch (viewType) {
			case TYPE_HEADER:
				// The header reuses FooterViewHolder as a plain holder for the header placeholder
				// layout.
				viewHolder = new FooterViewHolder(inflater.inflate(R.layout.item_header_placeholder, parent, false));
				break;
			case TYPE_FOOTER:
				viewHolder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, parent, false), loadMoreListener);
				break;
			case TYPE_NOTICE:
				viewHolder = new DataHolder(inflater.inflate(R.layout.item_system_notice, parent, false));
				break;
			case TYPE_TOPIC:
				viewHolder = new TopicDataHolder(inflater.inflate(R.layout.item_system_notice_topic, parent, false));
				break;
		}
		return viewHolder;
	}

	private void bindDataHolder(final DataHolder holder, Notice data) {
		final Notice.Addon addon = data.getAddon();
		// Holders are recycled, so max lines, icon and click listener are reset on each bind;
		// otherwise an expanded or clickable row would carry over to another notice.
		holder.mContent.setMaxLines(2);

		holder.mIcon.setImageResource(R.mipmap.ic_launcher);
		holder.mTitle.setText(data.getTitle());
		// getCtime is in seconds; multiplying by 1000L gives milliseconds in long arithmetic, so
		// 1000 seconds becomes 1,000,000 ms.
		holder.mDate.setText(DistanceFormatter.DateFormatHolder.format(new Date(data.getCtime() * 1000L)));
		holder.mContent.setText(data.getContent());

		if (addon != null) {
			switch (addon.getSubType()) {
				case 50:
					holder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The plug is looked up by the addon's id in the local database when
							// the row is clicked, not when it is bound.
							Plug plug = DaoHelper.Instance(mActivity).getDaoSession().getPlugDao().getPlugById(addon.getId());
							if (plug != null) {
								Bundle bundle = new Bundle();
								bundle.putSerializable("notice_plug", plug);
								Navigator.start(mActivity, PlugMapFragment.class, bundle);
							} else {
								ToastUtils.show(mActivity, R.string.plug_has_delete);
							}
						}
					});
					break;
				case 52:
					holder.itemView.setOnClickListener(new View.OnClickListener() {
						// Each bind creates a new listener, so a rebound row starts collapsed;
						// each click flips between 2 and 100 visible lines.
						boolean expanded = false;

						@Override
						public void onClick(View view) {
							if (expanded) {
								expanded = !expanded;
								holder.mContent.setMaxLines(2);
							} else {
								expanded = !expanded;
								holder.mContent.setMaxLines(100);
							}
						}
					});
					break;
				case 53:
					holder.mContent.setMaxLines(100);
					// An empty url is parsed as an empty string, and the isEmpty check below sends
					// it to the plug detail branch.
					Uri uri = Uri.parse(TextUtils.isEmpty(addon.getUrl()) ? "" : addon.getUrl());
					if(!TextUtils.isEmpty(addon.getUrl()) && "cl".equalsIgnoreCase(uri.getScheme())){
						// The host chooses the action; a share row passes its id query parameter
						// and the addon's plug id to handleAction as action 0.
						switch (uri.getHost()) {
							case "share":
								final String shareId = uri.getQueryParameter("id");
								holder.itemView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										fragment.handleAction(shareId, addon.getPlugId(), 0);
									}
								});
								break;
							case "collect":
								final String collectionId = uri.getQueryParameter("id");
								// A collect row with a plug id opens plug detail; without one, the
								// collection id is passed as both arguments of action 1.
								if (!TextUtils.isEmpty(addon.getPlugId())) {
									holder.itemView.setOnClickListener(new PlugDetailListener(mActivity, addon.getPlugId(), null));
								} else {
									holder.itemView.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											fragment.handleAction(collectionId, collectionId, 1);
										}
									});
								}
								break;
							default:
								// Unknown hosts get an empty listener, which replaces any listener
								// left from the holder's previous notice.
								holder.itemView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
									}
								});
								break;
						}
					}else{
						// Urls that are empty or not in the cl scheme (compared ignoring case) use
						// a PlugDetailListener built from the addon's plug id.
						holder.itemView.setOnClickListener(new PlugDetailListener(mActivity, addon.getPlugId(), null));
					}
					break;
				default:
					holder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
						}
					});
					break;
			}
		} else {
			// Clears any listener left from a previous binding when the notice has no addon.
			holder.itemView.setOnClickListener(null);
		}

	}

	static class DataHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.icon)
		ImageView mIcon;
		@InjectView(R.id.title)
		TextView mTitle;
		@InjectView(R.id.date)
		TextView mDate;
		@InjectView(R.id.content)
		TextView mContent;
		@InjectView(R.id.content_layout)
		LinearLayout mContentLayout;

		public DataHolder(View item) {
			super(item);
			ButterKnife.inject(this, item);
		}
	}

	static class TopicDataHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.icon)
		ImageView mIcon;
		@InjectView(R.id.title)
		TextView mTitle;
		@InjectView(R.id.date)
		TextView mDate;
		@InjectView(R.id.content)
		TextView mContent;
		@InjectView(R.id.content_layout)
		LinearLayout mContentLayout;
		@InjectView(R.id.delete_flag)
		View mDeleteFlag;

		public TopicDataHolder(View item) {
			super(item);
			ButterKnife.inject(this, item);
		}
	}

	private void bindTopicHolder(TopicDataHolder holder, final Notice data) {
		final Notice.Addon addon = data.getAddon();
		holder.mContent.setMaxLines(2);

		holder.mIcon.setImageResource(R.mipmap.ic_launcher);
		holder.mTitle.setText(data.getTitle());
		holder.mDate.setText(DistanceFormatter.DateFormatHolder.format(new Date(data.getCtime() * 1000L)));
		holder.mContent.setText(data.getContent());
		if (addon != null) {
			// An isDel value of 1 shows the delete flag; any other value hides it, undoing a flag
			// left by a recycled row.
			if (addon.getIsDel() == 1) {
				holder.mDeleteFlag.setVisibility(View.VISIBLE);
			} else {
				holder.mDeleteFlag.setVisibility(View.GONE);
			}
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// isDel is read again at click time from the same addon object.
					if (addon.getIsDel() == 1) {
						ToastUtils.show(mActivity, "相关内容已删除");
					} else {
						KeyboardUtils.openUrl(mActivity, data.getAddon().getUrl(), data.getTitle());
					}
				}
			});
			if (data.getAddon().getIcon() != null) {
				// The launcher icon set above stays when the addon has no icon; otherwise the
				// image from ImageUrls replaces it, fitted and center-cropped.
				ImageLoader.getInstance().load(ImageUrls.getImageUrl(data.getAddon().getIcon())).fit().centerCrop().into(holder.mIcon);
			}
		}

	}

	public Notice getNotice(int position) {
		// Adapter position 1 maps to list index 0, since position 0 is the header.
		return (Notice) super.getItem(position - 1);
	}

	@Override
	public Object getItem(int position) {
		// Takes an adapter position as well, so callers of getItem get the same header-shifted
		// notice; getNotice calls super.getItem, so there is no recursion.
		return getNotice(position);
	}
}
