/*
 * Turns a list of CollectAndShareData records into RecyclerView rows and appends one load-more row
 * after the data. getItemViewType marks the last position as TYPE_LOAD_MORE and every earlier one
 * as TYPE_ITEM. onCreateViewHolder inflates the matching holder, and onBindViewHolder sends data
 * rows to bindDataHolder, which fills one record's icon, time, name, edit type and review state.
 * The list, inflater, activity and load-more listener live in the BaseRecyclerAdapter superclass.
 * The owning fragment passes in its own items list and calls notifyDataSetChanged after that list
 * changes.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.CollectAndShareData;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.Type;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.obvezo.utils.DistanceFormatter;
import com.obvezo.view.recycler.BaseRecyclerAdapter.FooterViewHolder;

import java.util.List;

public class CollectionPlugAdapter extends BaseRecyclerAdapter {

  private final static int TYPE_HEADER = 0;
  private final static int TYPE_FOOTER = 1;
  private final static int TYPE_ITEM = 2;
  private final static int TYPE_LOAD_MORE = 4;
  private final static int TYPE_EXTRA = 5;

  public CollectionPlugAdapter(Activity context, List list, LoadMoreHolder.LoadMoreListener loadMoreListener) {
    super(context, list, loadMoreListener);
  }

  /**
   * Its constructor injects all six views at once, so a holder built by onCreateViewHolder is
   * ready to bind.
   */
  static class DataHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.user_item_id)
    LinearLayout mItemLayout;
    @InjectView(R.id.icon)
    ImageView mIcon;
    @InjectView(R.id.name)
    TextView mName;
    @InjectView(R.id.type)
    TextView mType;
    @InjectView(R.id.state)
    TextView mState;
    @InjectView(R.id.time)
    TextView mTime;

    public DataHolder(View itemView) {
      super(itemView);
      ButterKnife.inject(this, itemView);
    }
  }

  /**
   * Picks the icon from the locally stored Plug that has the record's plug id. When none is
   * stored, a new Plug that carries only the record's plug type is built, so Type.getPlugPopIcon
   * can still choose an icon by type.
   */
  private void bindDataHolder(DataHolder dataHolder, final CollectAndShareData collect) {
    Plug plug = DaoHelper.Instance(mActivity).getDaoSession().getPlugDao().getPlugById(collect.getPlugId());
    if (plug != null) {
      dataHolder.mIcon.setImageDrawable(Type.getPlugPopIcon(mActivity, plug));
    } else {
      Plug typedPlug = new Plug();
      typedPlug.setPlugType(collect.getPlugType());
      dataHolder.mIcon.setImageDrawable(Type.getPlugPopIcon(mActivity, typedPlug));
    }

    // The creation time is treated as seconds and scaled to milliseconds. The 1000l literal makes
    // the product a long, so a value such as 1,500,000,000 becomes 1,500,000,000,000 without
    // overflowing int.
    dataHolder.mTime.setText(DistanceFormatter.DateFormatHolder.format( collect.getCtime()*1000l));
    dataHolder.mName.setText(collect.getName() + "充电点");
    // Edit statuses outside 1..5 clear mType, so a recycled holder never keeps the text from
    // its previous row.
    switch (collect.getEditStatus()) {
      case 1:
        dataHolder.mType.setText("提交新的充电点");
        break;
      case 2:
        dataHolder.mType.setText("编辑基本信息");
        break;
      case 3:
        dataHolder.mType.setText("编辑设备信息");
        break;
      case 4:
        dataHolder.mType.setText("添加验证信息");
        break;
      case 5:
        dataHolder.mType.setText("编辑充电点信息");
        break;
      default:
        dataHolder.mType.setText("");
        break;
    }

    // Every branch, including default, sets both the label and the colour. A recycled holder
    // therefore never keeps the previous row's state text or colour, and any status code not
    // listed here gets the default label.
    switch (collect.getStatus()) {
      case 800:
        dataHolder.mState.setText("审核通过");
        dataHolder.mState.setTextColor(Color.parseColor("#333333"));
        break;
      case 1:
        dataHolder.mState.setText("待审核");
        dataHolder.mState.setTextColor(Color.parseColor("#ff9554"));
        break;
      case 200:
        dataHolder.mState.setText("审核未通过");
        dataHolder.mState.setTextColor(Color.parseColor("#e31937"));
        break;
      case 100:
        dataHolder.mState.setText("审核中");
        dataHolder.mState.setTextColor(Color.parseColor("#333333"));
        break;
      case -9999:
        dataHolder.mState.setText("已删除");
        dataHolder.mState.setTextColor(Color.parseColor("#333333"));
        break;
      case -1:
        dataHolder.mState.setText("未知操作");
        dataHolder.mState.setTextColor(Color.parseColor("#333333"));
        break;
      default:
        dataHolder.mState.setText("未知");
        dataHolder.mState.setTextColor(Color.parseColor("#333333"));
        break;
    }
  }

  /**
   * Adds one slot beyond the superclass count for the load-more row. For example, 10 records give
   * 11 items: positions 0 to 9 are data rows and position 10 is load-more.
   */
  @Override
  public int getItemCount() {
    return super.getItemCount() + 1;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    int viewType = getItemViewType(position);
    switch (viewType) {
      case TYPE_ITEM:
        bindDataHolder((DataHolder) holder, getData(position));
        break;
      case TYPE_LOAD_MORE:
        bindLoadMore(holder);
        break;
      case TYPE_HEADER:
        break;
      case TYPE_FOOTER:
        break;
      case TYPE_EXTRA:
        break;
    }
  }

  /**
   * Points at the same last slot that getItemViewType treats as the load-more row.
   */
  @Override
  protected int getFooterPosition() {
    return getItemCount() - 1;
  }

  /**
   * getItemCount already includes the extra slot, so only the final position maps to
   * TYPE_LOAD_MORE. With 10 records, position 10 is load-more and positions 0 to 9 are items.
   */
  @Override
  public int getItemViewType(int position) {
    if (position == getItemCount() - 1) {
      return TYPE_LOAD_MORE;
    } else {
      return TYPE_ITEM;
    }
  }

  /**
   * Only TYPE_ITEM and TYPE_LOAD_MORE come out of getItemViewType. TYPE_HEADER wraps a placeholder
   * layout in a FooterViewHolder, and TYPE_FOOTER and TYPE_EXTRA leave holder as null.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
    RecyclerView.ViewHolder holder = null;
    switch (type) {
      case TYPE_ITEM:
        holder = new DataHolder(inflater.inflate(R.layout.item_plug, viewGroup, false));
        break;
      case TYPE_LOAD_MORE:
        // The load-more holder gets the listener handed to the constructor, which the fragment
        // supplies as itself.
        holder = new LoadMoreHolder(inflater.inflate(R.layout.listview_more, viewGroup, false), loadMoreListener);
        break;
      case TYPE_HEADER:
        holder = new FooterViewHolder(inflater.inflate(R.layout.item_header_placeholder, viewGroup, false));
        break;
      case TYPE_FOOTER:
        break;
      case TYPE_EXTRA:
        break;
    }
    return holder;
  }

  /**
   * Casts whatever the superclass returns, so the shared list must hold only CollectAndShareData.
   */
  public CollectAndShareData getData(int position) {
    return (CollectAndShareData) super.getItem(position);
  }

  /**
   * Routes the untyped accessor through getData, so both return the same record for a position.
   */
  @Override
  public Object getItem(int position) {
    return getData(position);
  }

}
