/*
 * Shows one user's following and fans lists as two swipeable tabs under an underline tab
 * indicator. onCreate fixes the user and the starting tab from the arguments. onCreateView then
 * builds the pager, whose adapter holds one UserFriendsFragment per tab, and the indicator follows
 * the pager. Results returned to this fragment are passed on to the following tab, and the
 * header's back button ends the activity with RESULT_OK.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.obvezo.app.App;
import com.obvezo.view.UnderlineTabPageIndicator;

/**
 * 我的好友界面
 */
public class MyFriendsFragment extends BaseFragment {
    /**
     * 2 starts on the fans tab and any other value on the following tab; set in onCreate and used
     * in onCreateView.
     */
    private int tabType;
    private MyFriendsAdapter adapter;
    @InjectView(R.id.indicator)
    UnderlineTabPageIndicator indicator;
    @InjectView(R.id.pager)
    ViewPager mPager;
    private FriendsPagerAdapter pagerAdapter;
    /**
     * Whose lists are shown; falls back to the logged-in user when no user argument is given.
     */
    private User user;


    public static final String EXTRA_SELECT_USER = "select_user";
    public static final String EXTRA_SHARE_TYPE = "share_type";
    public static final String EXTRA_SHARE_IMAGE_URL = "share_image_url";
    public static final String EXTRA_SHARE_CONTENT = "share_content";
    public static final String EXTRA_SHARE_CHAT = "share_chat";
    public static final String EXTRA_DYNAMIC_TYPE = "share_dynamic_type";
    public static final String EXTRA_SHARE_ID = "share_share_id";
    private String flag;
    public static final String EXTRA_SEND_CHAT = "send_chat";

    @Override
    protected String getTitle() {
        return "关注&粉丝";
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setTitle("选择联系人", null);
        // Back finishes the hosting activity with RESULT_OK and no data, whichever tab is showing.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Only a successful result with request code 33 while logged in is forwarded, and
                // only to the following tab at index 0; every other result is dropped.
                if (requestCode == 33 && App.getInstance().isLogin()) {
                    if(pagerAdapter.getFragment(0) != null){
                        pagerAdapter.getFragment(0).onActivityResult(requestCode, resultCode, data);
                    }

                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Bundle b = getArguments();
        if (b != null) {
            // type 2 opens on the fans tab; any other value opens on following. Without a user
            // (a web page's link to one's own fans) the lists are the logged-in user's; FLAG
            // defaults to empty.
            tabType = b.getInt("type", 1);
            user = b.containsKey("user") ? (User) b.getSerializable("user") : App.getInstance().getCurrentUser();
            flag = b.getString("FLAG", "");
        } else {
            tabType = 1;
            user = App.getInstance().getCurrentUser();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.refresh_list_friends, container, false);
        ButterKnife.inject(this, rootView);
        pagerAdapter = new FriendsPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(pagerAdapter);
        indicator.setViewPager(mPager);
        // The indicator was just attached to the pager, so selecting item 1 here moves both to the
        // fans tab.
        if (tabType == 2) {
            indicator.setCurrentItem(1);
        }


        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Two fixed pages, following at 0 and fans at 1, both built with the same user and this
     * fragment's arguments.
     */
    class FriendsPagerAdapter extends FragmentPagerAdapter {
        UserFriendsFragment followingFragment = UserFriendsFragment.newShareInstance(user, UserFriendsFragment.TYPE_FOLLOW, getArguments());
        UserFriendsFragment fansFragment = UserFriendsFragment.newShareInstance(user, UserFriendsFragment.TYPE_FANS, getArguments());

        public FriendsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the FragmentManager can hand back a restored fragment instead of
            // the one created in the fields. The references are therefore swapped for the instance
            // actually shown, so getFragment and onActivityResult reach the live tab.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                followingFragment = (UserFriendsFragment) item;
            } else if (position == 1) {
                fansFragment = (UserFriendsFragment) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int i) {
            return getFragment(i);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same 0 and 1 order as getFragment; any other position gets an
            // empty title.
            String title = "";
            switch (position) {
                case 0:
                    title = "关注";
                    break;
                case 1:
                    title = "粉丝";
                    break;
            }
            return title;
        }

        /**
         * Maps a page index to its fragment; any index other than 0 or 1 gives null.
         */
        public BaseListFragment getFragment(int position) {
            BaseListFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = followingFragment;
                    break;
                case 1:
                    fragment = fansFragment;
                    break;
            }
            return fragment;
        }


    }
}
