/*
 * Hosts the three add-device forms (AC, DC and industry) as tabs over a ViewPager. onCreate reads
 * the factory name and any existing DeviceInfo from the arguments and picks the starting tab from
 * the device's type. onCreateView binds the views and attaches a PageAdapter built on the child
 * fragment manager. onViewCreated then sets up the header and calls setupTabs to link the
 * indicator to the pager. PageAdapter passes the same factory name and DeviceInfo to each form it
 * creates.
 */
package com.evteto.evclub.ui.service;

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
import com.evteto.evclub.bean.DeviceInfo;
import com.evteto.evclub.ui.activity.MainActivity;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.me.LoginFragment;
import com.obvezo.view.TabIndicator;

import de.greenrobot.event.EventBus;

public class AddDevicePageFragment extends BaseFragment {
    public static final String DEVICE_INFO = "device_info";
    /**
     * Page indexes in tab order; getCount returns 3 to match them, and AddDeviceTabIndicator uses
     * them to pick icons.
     */
    public static final int TYPE_AC = 0;
    public static final int TYPE_DC = 1;
    public static final int TYPE_INDUSTRY = 2;
    public static final String FACTORY = "factory";
    @InjectView(R.id.pager)
    ViewPager mPager;
    @InjectView(R.id.tab_indicator)
    AddDeviceTabIndicator mTabIndicator;
    private PageAdapter pagerAdapter;
    private String factoryName;
    protected DeviceInfo deviceInfo;
    /**
     * Tab shown first. It stays 0 (AC) unless the passed DeviceInfo's type matches one of the
     * three device types.
     */
    private int initialPage = 0;

    /**
     * Called from onViewCreated, by which point onCreateView has already given mPager its adapter.
     */
    private void setupTabs() {
        mTabIndicator.setVisibility(View.VISIBLE);
        mTabIndicator.setTextBackRes(R.drawable.bg_page_tab);
        mTabIndicator.setViewPager(mPager);
        // Opens on the tab that onCreate chose from the device's type.
        mTabIndicator.setCurrentItem(initialPage);
        mTabIndicator.setLayoutMode(TabIndicator.MODE_ICON_TEXT);
        mTabIndicator.notifyDataSetChanged();
        mTabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        mTabIndicator.setOnTabItemClickListener(new TabIndicator.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(int curIndex, int clickIndex, View v) {

                if (curIndex == clickIndex) {
                    Fragment f = (Fragment) pagerAdapter.instantiateItem(mPager, clickIndex);
                    if (f == null) {
                    }
                }
            }
        });
    }

    @Override
    protected String getTitle() {
        return "新增设备";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the EventBus.getDefault().unregister(this) call in onDestroy.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            factoryName = getArguments().getString(FACTORY);
            deviceInfo = (DeviceInfo) getArguments().getSerializable(DEVICE_INFO);
            // When no factory is passed, an existing device's producer is used instead; if neither
            // is available, factoryName stays null.
            if (factoryName == null && deviceInfo != null) {
                factoryName = deviceInfo.getDeviceProductor();
            }
            if (deviceInfo != null) {
                // Types compared against AddDeviceACFragment's constants are mapped onto this
                // class's page indexes. Any other type leaves initialPage at 0.
                if (deviceInfo.getDeviceType() == AddDeviceACFragment.TYPE_DC) {
                    initialPage = TYPE_DC;
                } else if (deviceInfo.getDeviceType() == AddDeviceACFragment.TYPE_AC) {
                    initialPage = TYPE_AC;
                } else if (deviceInfo.getDeviceType() == AddDeviceACFragment.TYPE_INDUSTRY) {
                    initialPage = TYPE_INDUSTRY;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the form base class, this inflates against container without attaching, so the
        // root element's layout params apply.
        rootView = inflater.inflate(R.layout.fragment_add_device_page, container, false);
        ButterKnife.inject(this, rootView);
        // The child fragment manager makes the form pages children of this fragment, so they are
        // kept and destroyed with it.
        pagerAdapter = new PageAdapter(getChildFragmentManager());
        mPager.setAdapter(pagerAdapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onDestroyView keeps the subscription for the
        // fragment's whole life, matching the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the views; onCreateView builds a new adapter when the view is recreated.
        pagerAdapter = null;
        ButterKnife.reset(this);
    }

    /**
     * greenrobot EventBus rejects register for a class with no public onEvent method, so these
     * empty handlers keep the call in onCreate valid.
     */
    public void onEvent(LoginFragment.LoginEvent event) {

    }

    public void onEvent(MainActivity.NetworkAvailableEvent event) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeader.setVisibility(View.VISIBLE);
        mHeader.setTitle(R.string.choose_device, null);
        // The back arrow finishes the whole host activity, not just this page.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        setupTabs();
    }

    class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment f = null;
            Bundle bd = new Bundle();
            bd.putSerializable(DEVICE_INFO, deviceInfo);
            switch (i) {
                case TYPE_AC:
                    f = AddDeviceACFragment.newInstance(factoryName, bd);
                    break;
                case TYPE_DC:
                    f = AddDeviceDCFragment.newInstance(factoryName, bd);
                    break;
                case TYPE_INDUSTRY:
                    f = AddDeviceIndustryFragment.newInstance(factoryName, bd);
                    break;
                default:
                    f = AddDeviceACFragment.newInstance(factoryName, bd);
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
            String title = null;
            switch (position) {
                case TYPE_AC:
                    title = getResources().getString(R.string.add_device_page_0);
                    break;
                case TYPE_DC:
                    title = getResources().getString(R.string.add_device_page_1);
                    break;
                case TYPE_INDUSTRY:
                    title = getResources().getString(R.string.add_device_page_2);
                    break;
                default:
                    title = getResources().getString(R.string.add_device_page_0);
                    break;
            }
            return title;
        }

    }
}
