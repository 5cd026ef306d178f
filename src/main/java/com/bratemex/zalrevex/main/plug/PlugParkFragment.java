/*
 * Loads the parking areas for the charger cached under "detailPlug", shows them as a cover-flow
 * carousel and lists the selected area's parkings in a RecyclerView. onCreateView binds the views,
 * reads the screen density, builds empty and error views that both retry the request, installs the
 * list adapter and then calls getPlugPark. The request fills parkAreas on the main thread, and
 * onComplete hands a non-empty result to showParks, which installs the carousel adapter and its
 * selection listener. Each selection swaps the list data and shows or hides the list and the
 * go-top button. The inner adapter reads parkAreas and density straight from the fragment, and
 * onDestroyView releases the request and the view bindings.
 */
package com.bratemex.zalrevex.main.plug;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.BaseBean;
import com.bratemex.zalrevex.common.bean.DetailPlugsBean;
import com.bratemex.zalrevex.common.bean.PlugParkBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.util.AppToast;
import com.obvezo.view.autotags.FancyCoverFlow;
import com.obvezo.view.autotags.CoverFlowAdapter;
import com.bratemex.zalrevex.main.scanner.CaptureActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlugParkFragment extends Fragment {
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.idFancyFLow)
    FancyCoverFlow fancyCoverFlow;
    @BindView(R.id.iv_go_top)
    ImageView iv_go_top;
    @BindView(R.id.tv_scan)
    TextView tvScan;
    @BindView(R.id.tv_scan2)
    View tv_scan2;
    @BindView(R.id.rl_no_result)
    View rl_no_result;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    private Unbinder mUnbinder;
    private PlugParkAdapter mAdapter;
    private View notDataView;
    private View errorView;
    /**
     * Screen scale factor used to turn the 140 dp item width into pixels, e.g. density 3.0 gives
     * 420 px.
     */
    public float density;

    private FancyCoverFlowSampleAdapter fAdatper;
    /**
     * Taken from the app cache in onCreateView; getPlugPark calls getId on it, so the cache entry
     * must be present before the view is created.
     */
    private DetailPlugsBean detailPlug;
    /**
     * Index of the carousel item last reported by the selection listener.
     */
    private int currentParkPostion = 0;
    /**
     * Holds only the latest subscription, so each retry replaces it; onDestroyView disposes
     * whatever is held at that moment.
     */
    private Disposable mDisposable;
    /**
     * Filled only from the request's onNext and read by both the selection listener and the
     * carousel adapter, so those two stay in step.
     */
    private List<PlugParkBean.ListBean> parkAreas = new ArrayList<>();
    private List<PlugParkBean.ListBean.ParkingsBean> parkings = new ArrayList<>();
    private PlugParkBean.ListBean.ParkingsBean parking = new PlugParkBean.ListBean.ParkingsBean();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plugpark, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;

        // getAsObject returns a plain object, so the cast assumes a DetailPlugsBean was stored
        // under this key.
        detailPlug = (DetailPlugsBean) AppApplication.mAcache.getAsObject("detailPlug");

        //充电桩列表
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Inflated against the list's parent for layout params but not attached, so it can be
        // handed to setEmptyView later; tapping it repeats the request.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPlugPark();
            }
        });
        // Shown when the request fails; tapping it also repeats the request.
        errorView = getActivity().getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPlugPark();
            }
        });
        // Must run before getPlugPark, because onSubscribe calls mAdapter.setEmptyView straight
        // away.
        initAdapter();
        getPlugPark();
        return view;
    }

    private void initAdapter() {
        // Starts with no data, so the list shows only empty views until a carousel item is
        // selected.
        mAdapter = new PlugParkAdapter(getContext(), null);
        recyclerView.setAdapter(mAdapter);
    }

    @OnClick({R.id.iv_go_top, R.id.tv_scan})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_top:
                // Jumps the parking list back to its first row.
                recyclerView.scrollToPosition(0);
                break;
            case R.id.tv_scan:
                // Without a login a toast is shown and the scanner does not open.
                if (!AppApplication.Instance().isLogin()) {
                    AppToast.showToast(getActivity(), "请登录");
                    return;
                }
                CaptureActivity.startScan(getActivity());
                break;
            default:
                break;
        }
    }


    /**
     * Called only from onComplete once parkAreas holds at least one area. Unselected items are
     * scaled to 0.7 without rotation.
     */
    private void showParks() {
        // A new adapter is made every time this runs, so a successful retry replaces the
        // carousel's previous adapter.
        fAdatper = new FancyCoverFlowSampleAdapter(getContext());
        if (fAdatper != null) {
            fancyCoverFlow.setAdapter(fAdatper);
            fancyCoverFlow.setUnselectedAlpha(1.0f);
            fancyCoverFlow.setUnselectedSaturation(0.0f);
            fancyCoverFlow.setUnselectedScale(0.7f);
            fancyCoverFlow.setSpacing(25);
            fancyCoverFlow.setMaxRotation(0);
            fancyCoverFlow.setScaleDownGravity(0.5f);
            fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
            // Selects the first area, which matches the adapter's initial highlighted index of 0.
            fancyCoverFlow.setSelection(0);
            fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The index is kept here and passed to the adapter, which recolours the
                    // covers.
                    currentParkPostion = position;
                    fAdatper.setSelectItem(currentParkPostion);
                    // An area reporting zero parkings hides both the list and the go-top button
                    // instead of loading an empty list.
                    if(parkAreas.get(position).getQuantity() == 0){
                        recyclerView.setVisibility(View.GONE);
                        iv_go_top.setVisibility(View.GONE);
                    }else{
                        recyclerView.setVisibility(View.VISIBLE);
                    mAdapter.setNewData(parkAreas.get(currentParkPostion).getParkings());
                    // Decided by the reported quantity, not by the size of the parkings list:
                    // quantity 4 shows the go-top button, while 3 hides it.
                    if (parkAreas.get(position).getQuantity() > 3) {
                        iv_go_top.setVisibility(View.VISIBLE);
                    } else {
                        iv_go_top.setVisibility(View.GONE);
                    }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * An inner class, so it reads the fragment's parkAreas and density directly; getCount always
     * equals parkAreas.size().
     */
    public class FancyCoverFlowSampleAdapter extends CoverFlowAdapter {
        private Context context;
        /**
         * Starts at 0 to match setSelection(0) in showParks.
         */
        private int currentSelectPark = 0;

        public FancyCoverFlowSampleAdapter(Context context) {
            this.context = context;
        }

        class ViewHolder {
            TextView tv_park_name;
            TextView tv_charger_count;
        }

        @Override
        public int getCount() {
            return parkAreas.size();
        }

        @Override
        public Object getItem(int position) {
            return 0;
        }

        @Override
        public long getItemId(int position) {
            // Uses the position itself as the stable item id.
            return position;
        }

        @Override
        public View getCoverItem(int position, View reusableView, ViewGroup parent) {
            // Standard holder reuse: a new view gets its holder stored in its tag, and a recycled
            // view gets it back from the tag instead of calling findViewById again.
            ViewHolder holder = null;
            if (reusableView == null) {
                holder = new ViewHolder();
                reusableView = View.inflate(context, R.layout.charger_park_item, null);
                reusableView.setTag(holder);
                holder.tv_park_name = (TextView) reusableView.findViewById(R.id.tv_park_name);
                holder.tv_charger_count = (TextView) reusableView.findViewById(R.id.tv_charger_count);
                // The width is cast to int, so a fractional result is truncated, e.g. density 2.75
                // gives 385 px; the height wraps the content.
                reusableView.setLayoutParams(new FancyCoverFlow.LayoutParams((int) (140 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                holder = (ViewHolder) reusableView.getTag();
            }
            if (parkAreas != null) {
                holder.tv_park_name.setText(parkAreas.get(position).getName());
                // The area's quantity is shown followed by a fixed text suffix.
                holder.tv_charger_count.setText(parkAreas.get(position).getQuantity() + "个车位");
            }
            // The selected cover gets a white background with dark text, and every other cover
            // gets a dark background with grey text; both branches set every colour because views
            // are reused.
            if (position == currentSelectPark) {
                holder.tv_park_name.setTextColor(Color.parseColor("#333333"));
                holder.tv_charger_count.setTextColor(Color.parseColor("#333333"));
                reusableView.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                reusableView.setBackgroundColor(Color.parseColor("#3B424D"));
                holder.tv_park_name.setTextColor(Color.parseColor("#B3B3B5"));
                holder.tv_charger_count.setTextColor(Color.parseColor("#B3B3B5"));
            }
            return reusableView;
        }

        /**
         * notifyDataSetChanged makes the visible covers bind again, so the old highlight is
         * cleared and the new one is drawn.
         */
        public void setSelectItem(int item) {
            currentSelectPark = item;
            notifyDataSetChanged();
        }
    }

    private void getPlugPark() {
        // The request runs on the io scheduler and its callbacks run on the main thread, so
        // parkAreas and the views are only changed on the main thread.
        RetrofitUtils.get().retrofit().create(ApiService.class).getPlugPark(detailPlug.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<PlugParkBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept for onDestroyView, and the loading view stays until a later
                        // callback replaces it.
                        mDisposable = d;
                        mAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) recyclerView.getParent());
                    }

                    @Override
                    public void onNext(@NonNull BaseBean<PlugParkBean> plugParkBeanBaseBean) {
                        // Cleared first so that a retry replaces the earlier result instead of
                        // adding to it.
                        parkAreas.clear();
                        int j = plugParkBeanBaseBean.getData().getList().size();
                        for (int i = 0; i < j; i++) {
                            parkAreas.add(plugParkBeanBaseBean.getData().getList().get(i));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Replaces the loading view with the error view, whose click retries the
                        // request.
                        mAdapter.setEmptyView(errorView);
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows onNext, so parkAreas already holds the response; an
                        // empty list shows the no-data view instead of the carousel.
                        if (parkAreas.size() > 0) {
                            showParks();
                        } else {
                            mAdapter.setEmptyView(notDataView);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending request so that its callbacks do not touch views that are about to be
        // unbound.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Done after disposing, because a late callback would otherwise still use the bound views.
        mUnbinder.unbind();
    }
}
