/*
 * Requests the unfinished charge orders once the activity is created and fills a ViewPager with
 * one ChargingOrderFragment per order, shown through the stacking transformer. With no orders it
 * shows a single placeholder page instead. onNext stores the order count in fragmentNums, and
 * onComplete reads it to decide whether to set up the circle indicator. That indicator uses the
 * navigator created in onActivityCreated before the request starts.
 */
package com.bratemex.zalrevex.profile.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bratemex.zalrevex.ProgressFragment;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.ChargeOrderBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpObserver;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

/**
 * Shows the unfinished charge orders as stacked pages with a circle indicator.
 */
public class NumsOrdersFragment extends ProgressFragment {

    @BindView(R.id.orders_refresh)
    ProgressBar mRefresh;

    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator2)
    MagicIndicator magicIndicator;

    /**
     * Cleared and refilled on every response, so a repeated request replaces the pages instead of
     * adding to them.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private ContentFragmentAdapter mAdapter;
    private CircleNavigator circleNavigator;
    /**
     * Holds the real order count from the last response. It is 0 when only the placeholder page
     * exists, which keeps the indicator hidden in that case.
     */
    private int fragmentNums;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_nums;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here so that initMagicIndicator can configure it once the request completes.
        circleNavigator = new CircleNavigator(getActivity());
        getUnfinishedOrders();
    }

    @Override
    protected void onUserVisible() {

    }

    private void getUnfinishedOrders() {
        // Both query arguments are passed as null, and the result is unwrapped to a
        // ChargeOrderBean before it reaches the observer.
        RetrofitUtils.get().retrofit().create(ApiService.class).getUnfinishedOrders(null, null)
                .compose(RxHttpResponseCompat.compatResult())
                .compose(bindToLifecycle())
                .subscribe(new RxHttpObserver<ChargeOrderBean>() {
                    int status;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        // The bound views can be null when the view hierarchy is gone, so the
                        // spinner is only touched when it still exists.
                        if (mRefresh != null) {
                            mRefresh.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public void onNext(@NonNull ChargeOrderBean chargeOrderBean) {
                        // Example: a list of 3 orders sets this to 3 and creates pages with
                        // indices 0, 1 and 2.
                        fragmentNums = chargeOrderBean.getList().size();
                        mFragments.clear();
                        if (chargeOrderBean.getList().size() > 0) {
                            for (int i = 0; i < chargeOrderBean.getList().size(); i++) {
                                mFragments.add(ChargingOrderFragment.newInstance(i));
                            }
                        } else {
                            // 100 marks the placeholder page shown when there are no orders
                            mFragments.add(ChargingOrderFragment.newInstance(100));
                        }
                        // Built with this fragment's child manager so the nested pages follow
                        // this fragment's lifecycle.
                        mAdapter = new ContentFragmentAdapter(getChildFragmentManager(), mFragments);

                        // Keeps up to three pages on each side alive, so the cards stacked behind
                        // the current page stay rendered rather than being destroyed.
                        mViewPager.setOffscreenPageLimit(3);
                        // True reverses the drawing order, so pages with lower positions are drawn
                        // above higher ones and the current page covers the cards behind it.
                        mViewPager.setPageTransformer(true, new HorizontalStackTransformer());
                        mViewPager.setAdapter(mAdapter);
                    }

                    @Override
                    public void onComplete() {
                        mRefresh.setVisibility(View.GONE);
                        // The indicator appears only when there are two or more orders. Zero
                        // orders (placeholder page) and one order get no circles; three orders
                        // give three circles.
                        if (fragmentNums > 1) {
                            initMagicIndicator(fragmentNums);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (mRefresh != null) {
                            mRefresh.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * Must run after the adapter is set, because binding attaches the indicator to the pager's
     * page changes.
     */
    private void initMagicIndicator(int size) {
        circleNavigator.setFollowTouch(false);
        circleNavigator.setCircleCount(size);
        circleNavigator.setCircleColor(Color.WHITE);

        circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                // Circle indices match page indices, since exactly one page is created per order.
                mViewPager.setCurrentItem(index);
            }
        });
        magicIndicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}
