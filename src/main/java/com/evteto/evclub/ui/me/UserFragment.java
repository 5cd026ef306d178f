/*
 * Shows a user's profile page: avatar, name, signature, car-brand logos, join date, follow state
 * and a three-tab pager of activity, following and fans lists. onCreate decides which user is
 * shown and whether it is the logged-in user (isSelf). onViewCreated binds that user at once and
 * starts a server reload whose reply rebinds the header and pushes the fresh user into the tab
 * fragments. Follow and unfollow flip the buttons optimistically while a request runs. The
 * possibly updated user is handed back to the calling activity as a result on stop and, for
 * certain callers, on exit.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.bean.Group;
import com.evteto.evclub.bean.Profile;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.bean.UserNotify;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.PhotoActivity;
import com.evteto.evclub.ui.fragment.AdorablesFragment;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;
import com.obvezo.utils.Logger;
import com.obvezo.view.UnderlineTabPageIndicator;
import de.greenrobot.event.EventBus;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserFragment extends BaseFragment {
    /**
     * Bundle key under which start stores the User and onCreate reads it back.
     */
    public static final String USER_KEY = "user";

    @InjectView(R.id.txt_fragment_user_empty_hint)
    TextView mEmptyHint;
    @InjectView(R.id.icon)
    ImageView mIcon;
    @InjectView(R.id.name)
    TextView mName;
    @InjectView(R.id.certified)
    ImageView mCertified;
    @InjectView(R.id.description)
    TextView mDescription;
    @InjectView(R.id.msg)
    TextView mMsg;
    @InjectView(R.id.msg_badge)
    ImageView mMsgBadge;
    @InjectView(R.id.add_follow)
    View mAddFollow;
    @InjectView(R.id.followed)
    View mFollowed;
    @InjectView(R.id.car_logo_list)
    LinearLayout carLogoList;
    @InjectView(R.id.message_friend_layout)
    View otherUserView;
    @InjectView(R.id.edit_user_info)
    View editUserInfo;
    @InjectView(R.id.ic_next)
    View viewUserInfo;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Kept across recreation through onSaveInstanceState and restored in onCreate.
     */
    private int total;
    private User user;
    /**
     * True only when a user is logged in and the shown user equals the current user; it drives the
     * button layout, the header title, the message badge and whether request code 13 triggers a
     * reload.
     */
    private boolean isSelf = false;
    @InjectView(R.id.user_certify_icon)
    LinearLayout mUserCertifyIcon;
    @InjectView(R.id.user_header_layout)
    ViewGroup mUserHeaderLayout;
    @InjectView(R.id.indicator)
    UnderlineTabPageIndicator indicator;
    @InjectView(R.id.pager)
    ViewPager mPager;

    /**
     * Created in onCreateView; refreshFriendLists relies on it, so a server reply must not reach
     * that method before the view exists.
     */
    private UserFragment.UserPagerAdapter pagerAdapter;

    public static void start(Activity activity, User user) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(USER_KEY, user);
        Navigator.start(activity, UserFragment.class, bundle);
    }

    /**
     * Asks the server for the shown user's full info and replaces the cached user with the reply,
     * so later follow calls and tab titles use server values.
     */
    private void loadUser() {
        ApiRequest request = UserApi.getUserInfo(user.getId(), new ApiRequest.ResponseListener<User.Info>() {
            @Override
            public void onError(VolleyError error) {
                Logger.error(error);
                ToastUtils.showError(activity);
            }

            @Override
            public void onResponse(Response<User.Info> response) {
                if (response.result.isSuccess()) {
                    user = response.result.getUser();
                    // When the reply is the logged-in user's own profile, the app-wide cached user
                    // is updated too, and isSelf becomes true even if onCreate left it false.
                    if (App.getInstance().isLogin() && App.getInstance().getCurrentUser().equals(user)) {
                        App.getInstance().setUser(user);
                        isSelf = true;
                    }
                   // The reply can arrive after the view is destroyed and the bound fields are
                   // nulled, so binding happens only while the fragment is active.
                   if(isActive()) {
                       bindUser();
                       refreshFriendLists();
                   }
                } else {
                    ToastUtils.show(activity, response.result.getMessage());
                }
            }
        });
        // The request shares this fragment's requestTag with the follow and unfollow requests
        // before going onto the shared queue.
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    /**
     * Copies the current user into every header view; it can run twice, first with the argument
     * user and again after loadUser's reply.
     */
    private void bindUser() {
        List<CarBrand> supportCarList = user.getSupportCarList();
        if (supportCarList != null) {
            // Clearing first keeps a second bind from appending a duplicate row of logos; a null
            // list skips this, so any logos already shown stay.
            carLogoList.removeAllViews();

            // show at most four brand logos
            int logoCount = 0;
            for (CarBrand brand : supportCarList) {
                ImageView brandLogo = (ImageView) getLayoutInflater(null).inflate(R.layout.brand_image_user, carLogoList, false);
                carLogoList.addView(brandLogo);
                ImageLoader.getInstance().load(ImageUrls.getImageUrl(brand.getIcon())).fit().centerInside().into(brandLogo);
                logoCount++;
                // With six brands the loop adds four logos and breaks; with three it adds all
                // three and ends normally.
                if(logoCount >= 4){
                    break;
                }
            }
        }
        UserApi.showCertifyIcon(user, mUserCertifyIcon,  activity);
        // Own profile: follow controls and the message row are hidden and only the edit entry is
        // shown. Anyone else: the message row and the detail arrow show, and the follow state
        // picks a button.
        if (isSelf) {
            mAddFollow.setVisibility(View.GONE);
            mFollowed.setVisibility(View.GONE);
            otherUserView.setVisibility(View.GONE);
            editUserInfo.setVisibility(View.VISIBLE);
            viewUserInfo.setVisibility(View.GONE);
            mHeader.setTitle("我的专栏",null);
        } else {
            otherUserView.setVisibility(View.VISIBLE);
            editUserInfo.setVisibility(View.GONE);
            viewUserInfo.setVisibility(View.VISIBLE);
            mHeader.setTitle("用户专栏",null);
            // Only the value 1 counts as already followed; any other value shows the add-follow
            // button.
            if (user.getIsFollow() == 1) {
                mAddFollow.setVisibility(View.GONE);
                mFollowed.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                mAddFollow.setVisibility(View.VISIBLE);
                mFollowed.setVisibility(View.GONE);
            }
        }
        Profile profile = user.getProfile();
        if (profile != null) {
            // Avatar and name are set only when a profile exists; an empty signature leaves the
            // description text as it was.
            ImageLoader.getInstance().load(ImageUrls.getImageUrl(user.getProfile().getImage())).placeholder(R.drawable.me_header_default).fit().centerCrop().transform(new ImageTransform(8)).into(mIcon);
            mName.setText(user.getUsername());
            if (!TextUtils.isEmpty(profile.getSignature())) {
                mDescription.setText(profile.getSignature());
            }
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        // Multiplying by the long 1000L keeps the math in long, so a timestamp of 1,400,000,000
        // seconds becomes 1,400,000,000,000 ms without wrapping past the int limit of
        // 2,147,483,647.
        mEmptyHint.setText(sdf.format(new Date(user.getCreated_at() * 1000L)) + "加入" + getString(R.string.app_name));

        UserApi.setCertifyIcon(user, mCertified);
        if (indicator != null) {
            // Each tab shows its count on the first line and its label on the next; getPageTitle
            // builds the same strings.
            indicator.setTabText(0, user.getPostNum() + "\n\r动态");
            indicator.setTabText(1, user.getFollowNums() + "\n\r关注");
            indicator.setTabText(2, user.getFansNums() + "\n\r粉丝");
        }
    }

    /**
     * Disables and hides both follow buttons and shows the spinner until the reply arrives, so a
     * second follow can't be sent meanwhile.
     */
    private void follow() {
        mAddFollow.setEnabled(false);
        mFollowed.setVisibility(View.GONE);
        mAddFollow.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        ApiRequest request = UserApi.follow(user.getId(), new ApiRequest.ResponseListener<BaseBean>() {
            @Override
            public void onError(VolleyError error) {
                if(isActive()){
                    ToastUtils.showError(activity);
                    mAddFollow.setEnabled(true);
                    mAddFollow.setVisibility(View.VISIBLE);
                    mFollowed.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(Response<BaseBean> response) {
                if(isActive()){
                    mAddFollow.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    if (response.result.isSuccess()) {
                        // On success the local model is marked followed and the fan count goes up
                        // by one, e.g. 10 to 11; the tab label shows the new count the next time
                        // bindUser runs.
                        user.setIsFollow(1);
                        mAddFollow.setVisibility(View.GONE);
                        mFollowed.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        user.setFansNums(user.getFansNums() + 1);
                    } else {
                        mAddFollow.setEnabled(true);
                        mAddFollow.setVisibility(View.VISIBLE);
                        mFollowed.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        ToastUtils.show(activity, response.result.getMessage());
                    }
                }
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    /**
     * Mirror of follow: hides both buttons behind the spinner and, on success, marks the model
     * unfollowed and lowers the fan count by one.
     */
    private void unfollow() {
        mFollowed.setEnabled(false);
        mFollowed.setVisibility(View.GONE);
        mAddFollow.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        ApiRequest request = UserApi.unfollow(user.getId(), new ApiRequest.ResponseListener<BaseBean>() {
            @Override
            public void onError(VolleyError error) {
                // On a network error the followed button comes back enabled so the user can try
                // again; add-follow stays hidden.
                if(isActive()){
                    ToastUtils.showError(activity);
                    progressBar.setVisibility(View.GONE);
                    mFollowed.setVisibility(View.VISIBLE);
                    mFollowed.setEnabled(true);
                }
            }

            @Override
            public void onResponse(Response<BaseBean> response) {
                if(isActive()){
                    mFollowed.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                    if (response.result.isSuccess()) {
                        user.setIsFollow(0);
                        mAddFollow.setVisibility(View.VISIBLE);
                        mFollowed.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        user.setFansNums(user.getFansNums() - 1);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        mAddFollow.setVisibility(View.GONE);
                        mFollowed.setVisibility(View.VISIBLE);
                        mFollowed.setEnabled(true);
                        ToastUtils.show(activity, response.result.getMessage());
                    }
                }
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    @Override
    protected String getTitle() {
        return "我的专栏";
    }

    /**
     * Returns the user to the caller only when the "action" argument names one of the three listed
     * friend or adorable screens, then finishes the hosting activity in every case.
     */
    private void finishWithResult(){
        if(getArguments() != null && getArguments().getString("action") != null) {
            if (getArguments().getString("action").equals("AddFriendsFragment") || getArguments().getString("action").equals("MyFriendsFragment") || getArguments().getString("action").equals(AdorablesFragment.class.getSimpleName()))  {
                Intent intent = new Intent();
                intent.putExtra("user", user);
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
        }
        activity.finish();
    }

    @Override
    public boolean onBackPressed() {
        finishWithResult();
        return super.onBackPressed();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Code 20 comes from the login screen opened by a follow, unfollow or message click, and
     * reloads whatever the result. Code 13 comes from the user-info screen and reloads only for
     * one's own profile and only with RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 20) {
            loadUser();
        } else if (isSelf) {
            if (requestCode == 13) {
                if (resultCode == Activity.RESULT_OK) {
                    loadUser();
                }
            }
        }
    }
    /**
     * Casts each tab's fragment to UserFriendsFragment and hands it the freshly loaded user; index
     * 0 through 2 always yields one of the adapter's three fields.
     */
    private void refreshFriendLists(){
        ((UserFriendsFragment) pagerAdapter.getFragment(0)).setUser(user);
        ((UserFriendsFragment) pagerAdapter.getFragment(1)).setUser(user);
        ((UserFriendsFragment) pagerAdapter.getFragment(2)).setUser(user);
    }

    /**
     * One handler for all six clickable views; the login-gated branches return early after opening
     * the login screen with code 20 so onActivityResult can reload.
     */
    @OnClick({R.id.icon, R.id.user_info_layout, R.id.msg, R.id.edit_user_info, R.id.add_follow, R.id.followed})
    public void onClick(View v) {
        switch (v.getId()) {
            // Own profile opens the editor with no arguments; another user's profile passes that
            // user under "data". Both use code 13, but only the own-profile result triggers a
            // reload.
            case R.id.user_info_layout:
                if (isSelf) {
                    Navigator.startForResult(this, UserInfoFragment.class, 13);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", user);
                    Navigator.startForResult(this, UserInfoFragment.class, bundle, 13);
                }
                break;
            case R.id.icon:
                // Opens the full-screen photo viewer on a one-item list holding the avatar URL,
                // starting at position 0.
                Intent intent = new Intent(activity, PhotoActivity.class);
                ArrayList<String> urls = new ArrayList<String>();
                urls.add(ImageUrls.getImageUrl(user.getProfile().getImage()));
                intent.putStringArrayListExtra("urls", urls);
                intent.putExtra("position", 0);
                intent.putExtra("isPortrait", true);
                activity.startActivity(intent);
                break;
            case R.id.add_follow:
                EventTracker.track(activity,"addFollow");
                if (!App.getInstance().isLogin()) {
                    Navigator.startForResult(this, LoginFragment.class, 20);
                    return;
                }
                follow();
                break;
            case R.id.followed:
                if (!App.getInstance().isLogin()) {
                    Navigator.startForResult(this, LoginFragment.class, 20);
                    return;
                }
                unfollow();
                break;
            case R.id.edit_user_info:
                if (isSelf) {
                    Navigator.startForResult(this, UserInfoFragment.class, 13);
                }
                break;
            case R.id.msg:
                if (!App.getInstance().isLogin()) {
                    Navigator.startForResult(this, LoginFragment.class, 20);
                    return;
                }
                Bundle bundle = new Bundle();
                // Builds a conversation group of two users, the shown one and the logged-in one,
                // and opens the chat screen with it under "data".
                Group g = new Group();
                List<User> users = new ArrayList<User>(1);
                users.add(user);
                users.add(App.getInstance().getCurrentUser());
                g.setUsers(users);
                bundle.putSerializable("data", g);
                Navigator.start(this, ChatFragment.class, bundle);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            user = (User) arguments.getSerializable(USER_KEY);
        }
        // With no user argument the page shows the logged-in user; otherwise isSelf comes from
        // comparing the argument with the current user.
        if (user == null) {
            user = App.getInstance().getCurrentUser();
            isSelf = true;
        } else {
            isSelf = user.equals(App.getInstance().getCurrentUser());
        }
        // Being logged out overrides both branches above, so a logged-out viewer never sees the
        // own-profile layout.
        if (!App.getInstance().isLogin()) {
            isSelf = false;
        }
        if (savedInstanceState != null) {
            total = savedInstanceState.getInt("total");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user, container, false);
        ButterKnife.inject(this, rootView);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        mEmptyHint.setText(sdf.format(new Date(user.getCreated_at() * 1000L)) + "加入" + getString(R.string.app_name));
        // The join-date text is filled in but kept hidden; bindUser sets it again with the
        // reloaded user.
        mEmptyHint.setVisibility(View.GONE);
        // The adapter uses the child fragment manager so the tab fragments belong to this fragment
        // rather than the activity.
        pagerAdapter =new UserPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(pagerAdapter);
        indicator.setViewPager(mPager);
        indicator.setCurrentItem(0);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * The posted object is ignored in favour of the app's stored notification state; only one's
     * own profile shows the new-message badge.
     */
    public void onEvent(UserNotify userNotify) {
        if (isSelf) {
            userNotify = App.getInstance().getUserNotify();
            mMsgBadge.setVisibility(userNotify.hasNewNotify() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Re-reads the notification state on each return to the screen so the badge is correct
        // even if an event was missed while paused.
        super.onResume();
        if (isSelf) {
            UserNotify userNotify = App.getInstance().getUserNotify();
            mMsgBadge.setVisibility(userNotify.hasNewNotify() ? View.VISIBLE : View.GONE);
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
        // hand the possibly updated user back to the caller
        Intent intent = new Intent();
        intent.putExtra("user", user);
        getActivity().setResult(Activity.RESULT_OK, intent);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        // loadUser only queues a request, so bindUser runs first with the argument user and the
        // reply rebinds with server data.
        loadUser();
        bindUser();
    }

    /**
     * Pager of three list fragments. Each is built up front with the user known at the time;
     * instantiateItem swaps the fields for the fragments the pager actually shows.
     */
    class UserPagerAdapter extends FragmentPagerAdapter {
        /**
         * Read only through getIcon by tab index.
         */
        private final int[] icons = new int[]{R.drawable.perm_group_comment,
                R.drawable.perm_group_sign, R.drawable.perm_group_sign};
        /**
         * The list fragments are built once per adapter with the user known at creation.
         * refreshFriendLists pushes later user data into them.
         */
        UserFriendsFragment followFragment = UserFriendsFragment.newInstance(user, UserFriendsFragment.TYPE_FOLLOW);
        UserFriendsFragment firstTabFragment = UserFriendsFragment.newInstance(user, UserFriendsFragment.TYPE_FOLLOW);
        UserFriendsFragment fansFragment = UserFriendsFragment.newInstance(user, UserFriendsFragment.TYPE_FANS);

        public UserPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            Object item = super.instantiateItem(container, pos);
            if (pos == 0) {
                firstTabFragment = (UserFriendsFragment) item;
            } else if (pos == 1) {
                followFragment = (UserFriendsFragment) item;
            } else if (pos == 2) {
                fansFragment = (UserFriendsFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            String title = "";
            switch (pos) {
                case 0:
                    title = user.getPostNum() + "\n\r动态";
                    break;
                case 1:
                    title = user.getFollowNums() + "\n\r关注";
                    break;
                case 2:
                    title = user.getFansNums() + "\n\r粉丝";
                    break;
            }
            return title;
        }

        /**
         * Only positions 0 to 2 are valid; any other index makes the array access throw.
         */
        public int getIcon(int pos) {
            return icons[pos];
        }

        @Override
        public Fragment getItem(int pos) {
            return getFragment(pos);
        }

        /**
         * Returns the current field for the position and null for any position outside 0 to 2;
         * getItem and refreshFriendLists both go through here.
         */
        public BaseListFragment getFragment(int pos) {
            BaseListFragment fragment = null;
            // the first two tabs show the same list, each from its own fragment (a pager holds a fragment once)
            switch (pos) {
                case 0:
                    fragment = firstTabFragment;
                    break;
                case 1:
                    fragment = followFragment;
                    break;
                case 2:
                    fragment = fansFragment;
                    break;
            }
            return fragment;
        }
    }
}
