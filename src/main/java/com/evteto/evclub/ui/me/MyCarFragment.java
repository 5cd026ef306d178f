/*
 * Shows the current user's registered cars in a refreshable list that loads in one request and can
 * be narrowed to one brand in certify mode. The static launch entry point checks whether a brand
 * is already supported. If it is not, launch fetches the user's cars and opens either this list or
 * the add-car screen. onCreate reads mode, origin, brand and select flag from the arguments and
 * starts the first load; onCreateView then builds the adapter around the base class's items list.
 * Loaded results pass through extractList, which may reveal the tips area for incomplete cars, and
 * through onDataLoaded, which filters by brand in certify mode before handing them to the base
 * class.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.evteto.evclub.R;
import com.evteto.evclub.api.CarApi;
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.bean.CerCar;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.adapter.LoadMoreHolder;
import com.evteto.evclub.ui.fragment.BaseFragment.LoadType;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.obvezo.Navigator;
import com.obvezo.api.ApiRequest;
import com.obvezo.RequestManager;
import com.obvezo.app.App;
import com.obvezo.view.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCarFragment extends BaseListFragment<CerCar.CarList,CerCar> implements LoadMoreHolder.LoadMoreListener {
    public static final String FROM_KEY = "from";
    public static final int FROM_CERTIFY = 1;
    public static final String MODE_KEY = "mode";
    public static final String BRAND_DATA_KEY = "brand_data";
    /**
     * In certify mode the title changes, the add button is hidden and loaded lists are filtered by
     * brand.
     */
    public static final int MODE_CERTIFY = 1;

    /**
     * onActivityResult reloads on any OK result without checking this code.
     */
    public static final int REQUEST_ADD_CAR = 23;

    @InjectView(R.id.list)
    RecyclerView mList;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.tipsArea)
    View tipsArea;
    @InjectView(R.id.space_view)
    View mSpaceView;

    private MyCarAdapter adapter;
    /**
     * Default 0 is the normal mode; overwritten from the arguments in onCreate.
     */
    private int mode = 0;
    private int from = 0;
    private CarBrand brand = null;
    /**
     * Read from the "fromChangeCarType" argument and passed to the adapter as its select mode.
     */
    private boolean fromChangeCarType = false;

    /**
     * Cleared once the user closes the tips area, so later loads no longer reveal it.
     */
    private boolean showTips = true;

    /**
     * Does nothing when the brand id is already in the current user's supported car list.
     * Otherwise it shows a loading dialog, fetches the user's cars and navigates from the result.
     * Both target screens receive the brand and FROM_CERTIFY as arguments.
     */
    public static void launch(final CarBrand brand, final Activity activity, long userId) {
        List<CarBrand> carBrands = App.getInstance().getCurrentUser().getSupportCarList();
        boolean isSupportCarTyp = false;
        for (CarBrand carBrand : carBrands) {
            if (brand.getId().equals(carBrand.getId())) {
                isSupportCarTyp = true;
                break;
            }
        }

        if (isSupportCarTyp) {
            return;
        }

        final Bundle args = new Bundle();
        args.putSerializable(BRAND_DATA_KEY, brand);
        args.putInt(FROM_KEY, FROM_CERTIFY);

        // The dialog is dismissed in both callbacks, so it closes on error and on success alike.
        final Dialog dialog = DialogHelper.showLoading(activity);
        final ApiRequest request = CarApi.getMyCars(new ApiRequest.ResponseListener<CerCar.CarList>() {

            @Override
            public void onError(VolleyError error) {
                dialog.dismiss();
            }

            @Override
            public void onResponse(Response<CerCar.CarList> response) {
                dialog.dismiss();
                if (response.result.isSuccess()) {
                    CerCar.CarList data = response.result;
                    if (data != null && data.getData() != null && data.getData().size() > 0) {
                        boolean exist = false;
                        for (CerCar cerCar : data.getData()) {
                            // A car matches when its brand equals the brand id and its status is
                            // anything but 1, and the first match ends the search. Example: cars
                            // (brand B, status 1) and (brand B, status 2) give exist = true
                            // through the second one.
                            if (brand.getId().equals(cerCar.getBrand()) && cerCar.getStatus() != 1) {
                                exist = true;
                                break;
                            }
                        }

                        if (exist) {
                            // 进入车辆认证列表页面
                            Navigator.start(activity, MyCarFragment.class, args);
                        } else {
                            // 添加车辆
                            Navigator.start(activity, AddCarFragment.class, args);
                        }
                    } else {
                        // 添加车辆
                        Navigator.start(activity, AddCarFragment.class, args);
                    }
                } else {
                    ToastUtils.show(activity, response.result.getMessage());
                }
            }
        });
        request.setTag(userId);
        RequestManager.getInstance().add(request);
    }

    /**
     * Keeps, in their original order, only cars whose brand equals a fixed id literal. A null
     * input yields an empty list rather than null.
     */
    private List<CerCar> filterByBrand(List<CerCar> cars) {
        List<CerCar> carList = new ArrayList<>();
        if (cars != null) {
            for (CerCar car : cars) {
                if (car.getBrand().equals("54fea61d217e3")) {
                    carList.add(car);
                }
            }
        }
        return carList;
    }


    /**
     * Page and size are ignored: the whole car list is requested with this fragment as listener.
     */
    @Override
    protected ApiRequest createRequest(int page, int size) {
        return CarApi.getMyCars(this);
    }

    /**
     * Stops at the first car missing a plate number or engine value and shows the tips area in
     * place of the spacer, unless the user has closed the tips. Tips are only hidden by the close
     * click, never here. The data is returned unchanged, null included.
     */
    @Override
    protected List<CerCar> extractList(CerCar.CarList carList){
        if(carList.getData()!=null&&showTips){
            for(CerCar car:carList.getData()){
                if(TextUtils.isEmpty(car.getCarNo())||TextUtils.isEmpty(car.getEngine())){
                    tipsArea.setVisibility(View.VISIBLE);
                    mSpaceView.setVisibility(View.GONE);
                    break;
                }
            }

        }
        return carList.getData();
    }

    @Override
    protected String getTitle() {
        return "我的爱车";
    }

    /**
     * Only exactly 12 items counts as a full page; 11 or 13 both return false.
     */
    @Override
    protected boolean isFullPage(List<CerCar> result) {
        if (result != null && result.size() == 12)
            return true;
        return false;
    }
    /**
     * Filtering happens before the base call, so in certify mode only matching cars are passed on.
     * The adapter refresh is skipped while isActive is false.
     */
    @Override
    protected void onDataLoaded(List<CerCar> result) {
        super.onDataLoaded(mode == MODE_CERTIFY ? filterByBrand(result) : result);
        if (isActive())
            mList.getAdapter().notifyDataSetChanged();
    }
    /**
     * Reports data only when the items list is non-null and non-empty.
     */
    @Override
    protected boolean hasData() {
        if (items == null || items.size() == 0)
            return false;
        return true;
    }
    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    /**
     * Mirrors isLoading() rather than the loading argument onto both the header progress and the
     * pull-to-refresh spinner.
     */
    @Override
    protected void onLoadStateChanged(boolean loading, int footerState) {
        super.onLoadStateChanged(loading, footerState);

        if (isActive()) {
            if(isLoading()) mHeader.showProgress();
            else mHeader.hideProgress();

            mRefreshLayout.setRefreshing(isLoading());
        }
    }
    /**
     * Applies the same certify-mode brand filter as onDataLoaded.
     */
    @Override
    protected void onMoreDataLoaded(List<CerCar> result) {
        super.onMoreDataLoaded(mode == MODE_CERTIFY ? filterByBrand(result) : result);
        if (isActive())
            mList.getAdapter().notifyDataSetChanged();
    }
    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        mHeader.setTitle(getString(R.string.my_car), null);
        // Outside certify mode the header gets an add button that opens AddCarFragment for a
        // result.
        if (mode != MODE_CERTIFY) {
            mHeader.setRightButton(R.drawable.ic_add_car, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 添加车辆
                    Navigator.startForResult(MyCarFragment.this, AddCarFragment.class, REQUEST_ADD_CAR);
                }
            });
        }

        // Runs after the generic title is set, so certify mode overrides it.
        if (mode == MODE_CERTIFY) {
            mHeader.setTitle("爱车认证", null);
        }

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新车列表
                loadData(LoadType.Refresh);
            }

            @Override
            public void onPull(float percent) {
                mHeader.setTriggerProgress(percent);
            }
        });

        // Shown only when launch passed FROM_CERTIFY together with a brand.
        if (from == FROM_CERTIFY && brand != null) {
            Toast.makeText(activity, "您的爱车认证还在审核中，\n通过后即可发布照片和视频\n", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Any OK result from a child screen marks this screen's own result OK and reloads the list, so
     * the caller learns something changed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK);
            loadData(LoadType.Refresh);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mode = bundle.getInt(MODE_KEY, 0);
            from = bundle.getInt(FROM_KEY, 0);
            if (bundle.containsKey(BRAND_DATA_KEY)) {
                brand = (CarBrand) bundle.getSerializable(BRAND_DATA_KEY);
            }
            fromChangeCarType = bundle.getBoolean("fromChangeCarType");
        }
        // Loading starts before onCreateView; onDataLoaded checks isActive before touching the
        // list.
        loadData(LoadType.New);
        // The result defaults to CANCELED, so the caller sees OK only after onActivityResult has
        // received one.
        activity.setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.me_my_car_list, container, false);
        ButterKnife.inject(this, rootView);

        mList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter wraps the items list, so it shows base-class updates after
        // notifyDataSetChanged. Its load-more callback delegates to this fragment's loadMore.
        adapter = new MyCarAdapter(activity, this, items, mode, new LoadMoreHolder.LoadMoreListener() {
            @Override
            public boolean loadMore() {
                return MyCarFragment.this.loadMore();
            }
        });
        adapter.setSelectMode(fromChangeCarType);
        mList.setAdapter(adapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields after the base teardown.
        ButterKnife.reset(this);
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @OnClick({R.id.close})
    public void onOnClick(View view) {
        switch (view.getId()) {
            case R.id.close: {
                // Closing the tips swaps the spacer back in and clears showTips, so later loads
                // leave the tips hidden.
                showTips = false;
                tipsArea.setVisibility(View.GONE);
                mSpaceView.setVisibility(View.VISIBLE);

            }
            break;
        }
    }
}
