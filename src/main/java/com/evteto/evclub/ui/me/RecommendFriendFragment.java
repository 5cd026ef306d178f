/*
 * Shows a screen with two swipeable tabs, each backed by its own list fragment. onCreateView
 * inflates the layout, binds the indicator and pager, attaches a two-page adapter built on the
 * child fragment manager, and selects the first tab. onViewCreated then sets up the header's back
 * button and title, and sends a logged-out user to the login screen. onDestroyView releases the
 * bound views before the base class tears down.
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
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.obvezo.Navigator;
import com.obvezo.app.App;
import com.obvezo.view.UnderlineTabPageIndicator;

/**
 * 推荐车友
 */
public class RecommendFriendFragment extends BaseFragment {

    @InjectView(R.id.indicator)
    UnderlineTabPageIndicator indicator;
    @InjectView(R.id.pager)
    ViewPager mPager;

    /**
     * Rebuilt in every onCreateView, together with the view it serves.
     */
    private FriendsPagerAdapter pagerAdapter;

    @Override
    protected String getTitle() {
        return "推荐车友";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be inflated before the injection on the next line, which looks up views
        // inside it.
        rootView = inflater.inflate(R.layout.fragment_recommend_friend_layout, null);
        ButterKnife.inject(this, rootView);
        pagerAdapter = new FriendsPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(pagerAdapter);
        // The indicator takes its pages and titles from the pager, so it is linked only after the
        // adapter has been set.
        indicator.setViewPager(mPager);
        indicator.setCurrentItem(0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clears the bound indicator and pager before the base teardown so they are not kept after
        // the view is gone.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity.
                activity.finish();
            }
        });

        mHeader.setTitle("推荐车友", null);

        if (!App.getInstance().isLogin()) {
            // A logged-out user is sent to the login screen, but the tabs have already been built.
            Navigator.start(this, LoginFragment.class);
        }
    }

    public void logViewId(View view) {
        view.getId();
    }

    /**
     * Creates both page fragments once, in its constructor, and maps positions to them: 0 gives
     * the list made with mode 2, and 1 gives the list made with mode 3.
     */
    class FriendsPagerAdapter extends FragmentPagerAdapter {
        RecommendFriendsListFragment sameCityFragment;
        RecommendFriendsListFragment activeFragment;
        public FriendsPagerAdapter(FragmentManager fm) {
            super(fm);
            sameCityFragment = RecommendFriendsListFragment.newInstance(3);
            activeFragment = RecommendFriendsListFragment.newInstance(2);

        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two cases in getPageTitle and getFragment.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position) {
                case 0:
                    title = "活跃";
                    break;
                case 1:
                    title = "同城";
                    break;
            }
            return title;
        }
        /**
         * Positions other than 0 and 1 give null, just as getPageTitle gives an empty title for
         * them.
         */
        public BaseListFragment getFragment(int position) {
            BaseListFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = activeFragment;
                    break;
                case 1:
                    fragment = sameCityFragment;
                    break;
            }
            return fragment;
        }
    }
}
