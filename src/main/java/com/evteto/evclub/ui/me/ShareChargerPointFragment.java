/*
 * Shows two tabbed pages, one for sharing charging points and one for collecting them, in a
 * ViewPager driven by an underline tab indicator. onCreateView binds the views, builds a
 * SharePagerAdapter on the child fragment manager, links it to the indicator and logs which tab is
 * clicked. onViewCreated sets the header's back button and title, and sends a user who is not
 * logged in to the login screen.
 */
package com.evteto.evclub.ui.me;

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
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.obvezo.Navigator;
import com.obvezo.app.App;
import com.obvezo.view.UnderlineTabPageIndicator;

public class ShareChargerPointFragment extends BaseFragment {

    private SharePagerAdapter mAdapter;
    @InjectView(R.id.indicator)
    UnderlineTabPageIndicator indicator;
    @InjectView(R.id.pager)
    ViewPager mPager;

    @Override
    protected String getTitle() {
        return "充电点分享采集";
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_share_charger_point_layout,null);
        ButterKnife.inject(this,rootView);
        // The child fragment manager keeps the page fragments nested in this one; a new adapter,
        // with its own page fragments, is made each time the view is created.
        mAdapter = new SharePagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);
        indicator.setViewPager(mPager);
        // The first tab, sharing, is selected when the view opens.
        indicator.setCurrentItem(0);
        indicator.setOnTabItemClickListener(new UnderlineTabPageIndicator.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(int current, int clicked, View v) {
                // Clicking tab 0 logs the share event and tab 1 the collect event; other indexes
                // log nothing.
                switch (clicked){
                    case 0:
                        EventTracker.track(activity,"shareChargerPoint");
                        break;
                    case 1:
                        EventTracker.track(activity,"collectChargerPoint");
                        break;
                }

            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // reset runs before super here, so indicator and mPager are null from this point on.
        ButterKnife.reset(this);
        super.onDestroyView();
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
        mHeader.setTitle("充电点分享与采集",null);
        // The login screen is started on top while this fragment's view stays in place.
        if(!App.getInstance().isLogin()){
            Navigator.start(this,LoginFragment.class);
        }
    }



    /**
     * The two page fragments are created along with the adapter, and FragmentPagerAdapter calls
     * getItem only for positions its manager does not already hold.
     */
    class SharePagerAdapter extends FragmentPagerAdapter {

        SharePlugFragment shareFragment = new SharePlugFragment();

        CollectionPlugFragment collectionFragment = new CollectionPlugFragment();

        public SharePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragmentAt(position);
        }

        /**
         * Returns null for any position other than 0 or 1, which getCount keeps out of range.
         */
        public BaseListFragment getFragmentAt(int position) {
            BaseListFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = shareFragment;
                    break;
                case 1:
                    fragment = collectionFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The indicator uses these as tab labels: position 0 is sharing, 1 is collecting, and
            // any other position gets an empty string.
            String title = "";
            switch (position) {
                case 0:
                    title = "充电点分享";
                    break;
                case 1:
                    title = "充电点采集";
                    break;
            }
            return title;
        }

    }
}
