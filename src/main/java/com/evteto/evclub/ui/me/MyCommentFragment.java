/*
 * Hosts a two-tab pager, holding a comment list fragment and a sign list fragment, under a header
 * with an underline tab indicator whose labels show each child's item count. The child list posts
 * CommentChangedEvent on the default EventBus after each load, and onEvent reads the counts
 * through the pager adapter to rewrite the tab text. The fragment stays registered from onCreate
 * to onDestroy, which is longer than its views live. Tab clicks are reported to EventTracker by
 * index.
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

import de.greenrobot.event.EventBus;

public class MyCommentFragment extends BaseFragment {

    @InjectView(R.id.indicator)
    UnderlineTabPageIndicator indicator;
    @InjectView(R.id.pager)
    ViewPager mPager;
    private CommentPagerAdapter pagerAdapter;

    /**
     * Empty marker event: its arrival alone, not any content, tells onEvent to refresh the tab
     * counts.
     */
    static class CommentChangedEvent {

    }

    @Override
    protected String getTitle() {
        return "我的点评";
    }

    public void onViewClick(View v) {
        v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflated layout in rootView, injects the two views and wires the pager, then
        // hands the returned view over to the base implementation.
        rootView = inflater.inflate(R.layout.fragment_my_comment_layout, null);
        ButterKnife.inject(this, rootView);
        // Uses the child fragment manager because the pages are fragments nested inside this one.
        pagerAdapter = new CommentPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(pagerAdapter);
        indicator.setViewPager(mPager);
        indicator.setCurrentItem(0);
        indicator.setOnTabItemClickListener(new UnderlineTabPageIndicator.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(int current, int clicked, View v) {
                switch (clicked) {
                    case 0:
                        EventTracker.track(activity, "myComment");
                        break;
                    case 1:
                        EventTracker.track(activity, "mySign");
                        break;
                }
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Nulls indicator and mPager so the views can go, while the fragment and its bus
        // registration live on until onDestroy.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    public void onEvent(CommentChangedEvent event) {
        // Indicator is null after onDestroyView resets the views, and events can still arrive
        // until onDestroy unregisters.
        if (indicator != null) {
            // The casts rely on getFragment returning the comment list at position 0 and the sign
            // list at 1. A count of 5 makes the first tab read 5 on one line and the label on the
            // next.
            indicator.setTabText(0, ((MyCommentListFragment)pagerAdapter.getFragment(0)).getNums() + "\n\r点评");
            indicator.setTabText(1, ((MySignListFragment)pagerAdapter.getFragment(1)).getNums() + "\r\n签到");
        }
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
        mHeader.setTitle("我的点评", null);
        // The pager is already built by the time a logged-out user is sent to LoginFragment.
        if (!App.getInstance().isLogin()) {
            Navigator.start(this, LoginFragment.class);
        }
    }

    /**
     * Keeps the child instance the pager actually shows at each position, so getFragment hands out
     * the same objects onEvent casts.
     */
    class CommentPagerAdapter extends FragmentPagerAdapter {
        private final int[] pageIcons = {R.drawable.perm_group_comment, R.drawable.perm_group_sign};
        /**
         * Created eagerly so getFragment and getPageTitle never see null; instantiateItem then
         * replaces each with the instance the pager actually attaches.
         */
        MyCommentListFragment commentFragment = MyCommentListFragment.newInstance();
        MySignListFragment signFragment = MySignListFragment.newInstance(3);

        public CommentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        /**
         * FragmentPagerAdapter.instantiateItem reuses a fragment the fragment manager already
         * holds, for example after state restore, and calls getItem only when none exists. The
         * returned item can therefore differ from the eager field.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                commentFragment = (MyCommentListFragment) item;
            } else if (position == 1) {
                signFragment = (MySignListFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Each title joins the child's current count with a fixed label. Positions other than 0
         * and 1 get an empty title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return commentFragment.getNums() + "\n\r点评";
                case 1:
                    return signFragment.getNums() + "\n\r签到";
                default:
                    break;
            }
            return "";
        }

        public int getIcon(int index) {
            return pageIcons[index];
        }

        public BaseListFragment getFragment(int position) {
            switch (position) {
                case 0:
                    return commentFragment;
                case 1:
                    return signFragment;
                default:
                    return null;
            }

        }


    }
}
