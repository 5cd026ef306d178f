/*
 * Lists the user's certified cars (CerCar) in a RecyclerView with one extra footer row after them.
 * bindCar fills a row with brand, plate, model, logo and a status label. A tap either returns the
 * car to the calling activity (select mode) or opens AddCarFragment to review or edit it. A long
 * press on a car whose certification failed offers deletion. getItemCount adds one to the base
 * count, and getItemViewType, getCar, getFooterPosition and onBindViewHolder all treat the last
 * position as the footer.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.CerCar;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.adapter.BaseRecyclerAdapter;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.image.ImageTransform;
import com.obvezo.api.ApiRequest;
import com.obvezo.view.recycler.BaseRecyclerAdapter.FooterViewHolder;

import java.util.List;

public class MyCarAdapter extends BaseRecyclerAdapter {
    /**
     * These consecutive constants run from 0 to 4. getItemViewType only ever returns TYPE_ITEM or
     * TYPE_FOOTER.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_HEADER_PROGRESS = TYPE_HEADER + 1;
    private static final int TYPE_ITEM = TYPE_HEADER_PROGRESS + 1;
    private static final int TYPE_EXTRA = TYPE_ITEM + 1;
    private static final int TYPE_FOOTER = TYPE_EXTRA + 1;

    /**
     * Read when a row is tapped, not when it is bound, so setSelectMode affects rows already on
     * screen without a rebind.
     */
    private boolean selectMode = false;

    /**
     * Fixed at construction. With MyCarFragment.MODE_CERTIFY a tap opens the car for review; with
     * any other value it opens the car for editing.
     */
    private final int mode;

    private final MyCarFragment fragment;

    public MyCarAdapter(Activity activity, MyCarFragment fragment, List<CerCar> list, int mode
            , LoadMoreHolder.LoadMoreListener l) {
        super(activity, list, l);
        this.fragment = fragment;
        this.mode = mode;
    }

    private void bindCar(DataHolder h, final CerCar car, int position) {
        h.brandName.setText(car.getBrandName());
        // A null or empty plate shows a placeholder instead of a bare label.
        if (TextUtils.isEmpty(car.getCarNo())) {
            h.carNo.setText("车牌号: 暂无");
        } else {
            h.carNo.setText("车牌号: " + car.getCarNo());
        }
        h.modelName.setText(car.getModelName());
        ImageLoader.getInstance().load(car.getLogo()).fit().centerCrop().transform(new ImageTransform(8)).into(h.image);

        // Each bind gives the label a fresh background from the holder's saved ConstantState. This
        // undoes the transparent background that status -1 sets, which a recycled holder would
        // otherwise carry over.
        h.identificationType.setBackgroundDrawable(h.labelBackground == null ? null : h.labelBackground.newDrawable());
        // Status -3 and -2 use image level 1, -1 uses level 2, and 1 uses level 3 with the same
        // text in every Tesla and fetched-car case. Any other status leaves the text and level
        // from the car the holder last showed.
        switch (car.getStatus()) {
            case -3: {
                h.identificationType.setText("需要重新提交审核");
                h.identificationTypeBackground.setImageLevel(1);
                break;
            }
            case -2: {
                h.identificationType.setText("认证失败");
                h.identificationTypeBackground.setImageLevel(1);
                break;
            }
            case -1: {
                h.identificationType.setText("审核中");
                h.identificationTypeBackground.setImageLevel(2);
                h.identificationType.setBackgroundColor(Color.TRANSPARENT);
                break;
            }
            case 1: {
                if (car.isTesla()) {
                    if (car.isHasFetchCar() >= 1) {
                        h.identificationType.setText("已认证");
                        h.identificationTypeBackground.setImageLevel(3);
                    } else {
                        h.identificationType.setText("已认证");
                        h.identificationTypeBackground.setImageLevel(3);
                    }
                } else {
                    h.identificationType.setText("已认证");
                    h.identificationTypeBackground.setImageLevel(3);
                }
                break;
            }
        }
        h.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In select mode only status 1 is accepted. The car goes back under "CerCar" on
                // the activity's own intent, or on a new one if that is null, with RESULT_OK, and
                // the activity then finishes.
                if (selectMode) {
                    if (1 != car.getStatus()) {
                        ToastUtils.show(mActivity, "请选择通过认证的车型");
                    } else {
                        Intent intent = mActivity.getIntent();
                        if (intent == null) {
                            intent = new Intent();
                        }
                        intent.putExtra("CerCar", car);
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    }
                } else {
                    // The review and edit paths differ only in the mode passed. Both send the car
                    // as "data" and use REQUEST_ADD_CAR, so MyCarFragment receives the result.
                    if (mode == MyCarFragment.MODE_CERTIFY) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("mode", AddCarFragment.MODE_REVIEW);
                        bundle.putSerializable("data", car);
                        Navigator.startForResult(fragment, AddCarFragment.class, bundle, MyCarFragment.REQUEST_ADD_CAR);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("mode", AddCarFragment.MODE_EDIT);
                        bundle.putSerializable("data", car);
                        Navigator.startForResult(fragment, AddCarFragment.class, bundle, MyCarFragment.REQUEST_ADD_CAR);
                    }
                }
            }
        });
        h.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only status -2 consumes the long press. Any other status returns false, so the
                // press is passed on unhandled.
                if (car.getStatus() == -2) {
                    DialogHelper.deleteCar(mActivity, car.getId(), new ApiRequest.ResponseListener<BaseBean>() {
                        @Override
                        public void onError(VolleyError error) {
                            ToastUtils.showError(mActivity);
                        }

                        @Override
                        public void onResponse(Response<BaseBean> response) {
                            if (response.result.isSuccess()) {
                                // The car is removed by identity from items and the whole list is
                                // redrawn. An expired-session response shows no message.
                                items.remove(car);
                                notifyDataSetChanged();
                                ToastUtils.show(mActivity, "删除成功");
                            } else if (!response.result.isExpire()) {
                                ToastUtils.show(mActivity, response.result.getMessage());
                            }
                        }
                    });
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // The footer position is skipped, and every other position was created as a DataHolder
        // because its view type is TYPE_ITEM.
        if (position != getItemCount() - 1) {
            bindCar((DataHolder) h, getCar(position), position);
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    protected int getFooterPosition() {
        return getItemCount() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // TYPE_EXTRA and unknown types return null. The header types reuse FooterViewHolder only
        // as a plain holder for their placeholder layouts.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER: {
                viewHolder = new FooterViewHolder(inflater.inflate(R.layout.item_header_placeholder, viewGroup, false));
                break;
            }
            case TYPE_HEADER_PROGRESS:
                viewHolder = new FooterViewHolder(inflater.inflate(R.layout.item_header_progress_placeholder
                        , viewGroup, false));
                break;
            case TYPE_EXTRA:
                break;
            case TYPE_ITEM: {
                viewHolder = new DataHolder(inflater.inflate(R.layout.item_my_car, viewGroup, false));
                break;
            }
            case TYPE_FOOTER:
                viewHolder = new FooterViewHolder(inflater.inflate(R.layout.item_footer_placeholder
                        , viewGroup, false));
                break;
        }
        return viewHolder;
    }

    public CerCar getCar(int position) {
        // Returns null at the footer position and the base list item everywhere else.
        return position == getItemCount() - 1 ? null : (CerCar) super.getItem(position);
    }

    @Override
    public Object getItem(int position) {
        return getCar(position);
    }

    static class DataHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.brandName)
        TextView brandName;
        @InjectView(R.id.modelName)
        TextView modelName;
        @InjectView(R.id.identificationType)
        TextView identificationType;
        @InjectView(R.id.identificationTypeBackground)
        ImageView identificationTypeBackground;
        @InjectView(R.id.car_no)
        TextView carNo;
        @InjectView(R.id.image)
        ImageView image;
        @InjectView(R.id.root)
        RelativeLayout root;
        /**
         * The label's background exactly as the layout inflated it, kept so each bind can restore
         * it.
         */
        Drawable.ConstantState labelBackground;

        DataHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            Drawable bg = identificationType.getBackground();
            // Captured once at construction, before any bind has changed the label's background.
            labelBackground = bg == null ? null : bg.getConstantState();
        }
    }
}
