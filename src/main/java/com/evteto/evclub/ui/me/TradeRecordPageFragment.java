/*
 * Hosts a three-tab pager of order lists under a header with a back button and title. onCreate
 * marks the order page as showing in the App singleton and registers with EventBus, and onDestroy
 * reverses both, so events can arrive between those calls even while no view exists. A successful
 * payment or a charging order reaching status 2000 moves the pager to the third tab. Tab clicks
 * are reported to EventTracker by position. When the user is not logged in, Navigator starts
 * LoginFragment once the view is created.
 */
package com.evteto.evclub.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.ChargerOrder;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.activity.ActivityStack;
import com.evteto.evclub.ui.activity.MainActivity;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.BaseListFragment2;
import com.obvezo.Navigator;
import com.obvezo.app.App;
import com.obvezo.view.UnderlineTabPageIndicator;

import de.greenrobot.event.EventBus;

public class TradeRecordPageFragment extends BaseFragment {
    @InjectView(R.id.indicator)
    UnderlineTabPageIndicator indicator;
    @InjectView(R.id.pager)
    ViewPager mPager;

    private TradeRecordPagerAdapter mPagerAdapter;

    /**
     * Read from the "type" argument in onCreate; stays null without arguments, which the back
     * button treats like any value other than "mySelf".
     */
    private String mType;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the reset to false in onDestroy.
        App.getInstance().setOrderPageShowing(true);
        EventBus.getDefault().register(this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = arguments.getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_collect_table_layout, null);
        ButterKnife.inject(this, rootView);

        // Uses the child fragment manager, so the three tab fragments belong to this fragment
        // rather than to the activity.
        mPagerAdapter = new TradeRecordPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        indicator.setViewPager(mPager);
        indicator.setCurrentItem(0);
        indicator.setOnTabItemClickListener(new UnderlineTabPageIndicator.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(int previous, int position, View tabView) {
                // Positions match the tab order in TradeRecordPagerAdapter; any other position
                // tracks nothing.
                switch (position) {
                    case 0:
                        EventTracker.track(activity, "pendingOrder");
                        break;
                    case 1:
                        EventTracker.track(activity, "exceptionOrder");
                        break;
                    case 2:
                        EventTracker.track(activity, "finishOrder");
                        break;
                }
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        App.getInstance().setOrderPageShowing(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Clears the injected views while the EventBus registration from onCreate is still live,
        // which is why the event handlers check for null.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    public void onEvent(ConfirmPayFragment.PayResultEvent event) {
        // Failed payments are ignored, as are events that arrive after onDestroyView has nulled
        // indicator.
        if (event.success && indicator != null) {
            indicator.setCurrentItem(2);
        }
    }

    /**
     * The MainThread variant has EventBus deliver on the UI thread, so the pager can be changed
     * directly; the event carries no data and the current order is read from ActivityStack.
     */
    public void onEventMainThread(ActivityStack.ChargingOrderChangedEvent event) {
        ChargerOrder order = ActivityStack.getInstance().getChargingOrder();
        if (mPager != null && order != null && order.getStatus() == 2000) {
            mPager.setCurrentItem(2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "mySelf" type simply closes; other types first reopen MainActivity with
                // the "jumpMapPage" action extra and then finish.
                if ("mySelf".equals(mType)) {
                    activity.finish();
                } else {
                    Intent intent = new Intent(App.getInstance(), MainActivity.class);
                    intent.putExtra("action", "jumpMapPage");
                    // NEW_TASK is required because the start comes from the application context,
                    // not an activity; SINGLE_TOP reuses a MainActivity already on top.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    App.getInstance().startActivity(intent);
                    activity.finish();
                }
            }
        });
        mHeader.setTitle("我的订单", null);

        if (!App.getInstance().isLogin()) {
            Navigator.start(this, LoginFragment.class);
        }
    }

    /**
     * Its three fragments are created once in the constructor and getItem hands back the same
     * instances; positions outside 0 to 2 give a null fragment and an empty title.
     */
    class TradeRecordPagerAdapter extends FragmentPagerAdapter {
        ChargingOrderFragment mChargingFragment;
        TradeRecordWaitFragment mWaitFragment;
        TradeRecordFinishedFragment mFinishedFragment;

        public TradeRecordPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            mChargingFragment = new ChargingOrderFragment();
            mWaitFragment = new TradeRecordWaitFragment();
            mFinishedFragment = new TradeRecordFinishedFragment();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = null;
            switch (position) {
                case 0:
                    f = mChargingFragment;
                    break;
                case 1:
                    f = mWaitFragment;
                    break;
                case 2:
                    f = mFinishedFragment;
                    break;
            }
            return f;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String t = "";
            switch (position) {
                case 0:
                    t = "待处理";
                    break;
                case 1:
                    t = "结算异常";
                    break;
                case 2:
                    t = "已完成";
                    break;
            }
            return t;
        }
    }
}
