/*
 * Shows a three-tab pager for picking whom to share with: recent contacts, followed users and
 * fans, each tab a UserFriendsFragment built for sharing. onCreate takes the user from the "user"
 * argument, falls back to the app's current user, and records whether that user is the current
 * one. onCreateView then builds the pager adapter around that user and links the tab indicator to
 * the pager. Both the header back button and the back key go through finishWithUserResult. For
 * certain "action" callers it returns the user as an OK result, then finishes the host activity.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.fragment.AdorablesFragment;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.obvezo.app.App;
import com.obvezo.view.UnderlineTabPageIndicator;

public class ShareMessageFragment extends BaseFragment {


    /**
     * Argument key under which onCreate reads a serializable User. The result Intent uses the same
     * string as its extra key.
     */
    public static final String EXTRA_USER = "user";

    private User user;
    private String sourceFlag;
    private boolean isSelf = false;
    /**
     * Written to and read from the "total" key of the instance state, so it survives recreation.
     */
    private int total;
    private SharePagerAdapter pagerAdapter;
    @InjectView(R.id.indicator)
    UnderlineTabPageIndicator indicator;
    @InjectView(R.id.pager)
    ViewPager mPager;


    /**
     * Sets an OK result carrying the user only when the "action" argument names
     * AddFriendsFragment, MyFriendsFragment or AdorablesFragment's simple name. For any other
     * action, or none, the activity finishes with no result set here. The null check runs first,
     * so equals is never called on null.
     */
    private void finishWithUserResult() {
        if (getArguments().getString("action") != null && (getArguments().getString("action").equals("AddFriendsFragment") || getArguments().getString("action").equals("MyFriendsFragment") || getArguments().getString("action").equals(AdorablesFragment.class.getSimpleName()))) {
            Intent intent = new Intent();
            intent.putExtra("user", user);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
    }

    @Override
    protected String getTitle() {
        return "我的专栏";
    }

    @Override
    public boolean onBackPressed() {
        // The activity is finished before super's return value is passed on.
        finishWithUserResult();
        return super.onBackPressed();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            user = (User) bundle.getSerializable(EXTRA_USER);
            // A missing "FLAG" argument becomes an empty string rather than null.
            sourceFlag = bundle.getString("FLAG", "");
        }
        // No user argument means the page belongs to the current user. Otherwise isSelf depends on
        // User.equals against the current user.
        if (user == null) {
            user = App.getInstance().getCurrentUser();
            isSelf = true;
        } else {
            isSelf = user.equals(App.getInstance().getCurrentUser());
        }
        // total is restored only on recreation; a fresh start leaves it 0.
        if (savedInstanceState != null) {
            total = savedInstanceState.getInt("total");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_share_message, container, false);
        // mPager and indicator stay null until this inject, so it must come before they are used.
        ButterKnife.inject(this, rootView);
        // Uses the child fragment manager, so the tab fragments belong to this fragment rather
        // than the activity.
        pagerAdapter = new SharePagerAdapter(getChildFragmentManager());
        mPager.setAdapter(pagerAdapter);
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
        super.onDestroyView();
        // Nulls the view fields once the view is gone, pairing with the inject in onCreateView.
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isSelf) {
        } else {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("total", total);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Sets the user as an OK result on stop, only for the same "action" callers that
        // finishWithUserResult accepts.
        Bundle args = getArguments();
        String action = args != null ? args.getString("action") : null;
        if ("AddFriendsFragment".equals(action) || "MyFriendsFragment".equals(action) || AdorablesFragment.class.getSimpleName().equals(action)) {
            Intent intent = new Intent();
            intent.putExtra("user", user);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header back button takes the same exit path as the back key.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithUserResult();
            }
        });
        mHeader.setTitle("私信分享至", null);
    }

    /**
     * Creates its three UserFriendsFragment instances once, in the constructor, so getItem returns
     * the same instance for a position each time. As an inner class it reads the outer user and
     * arguments when built, so it must be constructed after onCreate has set user.
     */
    class SharePagerAdapter extends FragmentPagerAdapter {

        private final int[] iconResIds;
        UserFriendsFragment recentContactsFragment;
        UserFriendsFragment followingFragment;
        UserFriendsFragment fansFragment;

        public SharePagerAdapter(FragmentManager fm) {
            super(fm);
            // Every tab gets the same user and this fragment's arguments, and only the list type
            // differs.
            recentContactsFragment = UserFriendsFragment.newShareInstance(user, UserFriendsFragment.TYPE_RECENT, getArguments());
            followingFragment = UserFriendsFragment.newShareInstance(user, UserFriendsFragment.TYPE_FOLLOW, getArguments());
            fansFragment = UserFriendsFragment.newShareInstance(user, UserFriendsFragment.TYPE_FANS, getArguments());
            // One icon per position, with the follow and fans tabs sharing a drawable. getIconRes
            // throws for any position outside 0 to 2.
            iconResIds = new int[]{R.drawable.perm_group_comment, R.drawable.perm_group_sign, R.drawable.perm_group_sign};
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            // Fixed at three, matching the three cases in getPageTitle and getFragment.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int page) {
            // Positions outside 0 to 2 get an empty title.
            String title = "";
            switch (page) {
                case 0:
                    title = "最近联系";
                    break;
                case 1:
                    title = "关注";
                    break;
                case 2:
                    title = "粉丝";
                    break;
            }
            return title;
        }

        public BaseListFragment getFragment(int position) {
            switch (position) {
                case 0:
                    return recentContactsFragment;
                case 1:
                    return followingFragment;
                case 2:
                    return fansFragment;
            }
            // Positions outside 0 to 2 yield null.
            return null;
        }

        public int getIconRes(int position) {
            return iconResIds[position];
        }

    }


}
