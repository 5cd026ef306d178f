/*
 * Drives the user's personal page. It shows either a logged-out prompt or the logged-in user's
 * avatar, name, signature, certification icons and car brand icons, and turns taps on its rows
 * into navigation to other fragments. Views are injected in onCreateView and released in
 * onDestroyView, while the EventBus registration spans onCreate to onDestroy, so the handlers that
 * touch views check isActive first. onViewCreated paints the page from App's cached user, then
 * loadUserInfo refreshes that user from the server and repaints through refreshLoginState.
 * onActivityResult reloads user info whatever comes back.
 */
package com.evteto.evclub.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.android.pushservice.PushManager;
import com.evteto.evclub.R;
import com.evteto.evclub.api.ArticleApi;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.Banner;
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.bean.UserNotify;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.MainActivity;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.news.NewsFragment;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.app.AccountPrefs;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.image.ImageTransform;
import com.obvezo.api.ApiRequest;
import com.obvezo.utils.Logger;
import com.obvezo.view.Header;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MySelfFragment extends BaseFragment {

    @InjectView(R.id.login)
    View login;

    @InjectView(R.id.icon)
    ImageView mIcon;

    @InjectView(R.id.name)
    TextView mName;

    @InjectView(R.id.description)
    TextView mDescription;

    @InjectView(R.id.pager)
    ViewPager mLoopPager;

    @InjectView(R.id.unlogin_layout)
    View unLoginLayout;

    @InjectView(R.id.logined_layout)
    View loginedLayout;

    @InjectView(R.id.message_center_layout)
    View mMessageCenterLayout;

    @InjectView(R.id.my_message_layout)
    View mMyMessageLayout;

    @InjectView(R.id.main_pager_layout)
    View mMainPagerLayout;

    @InjectView(R.id.collect_charger_point_layout)
    View mCollectChargerPointLayout;

    @InjectView(R.id.indicator)
    CirclePageIndicator mIndicator;

    @InjectView(R.id.setting_layout)
    View mSettingLayout;

    @InjectView(R.id.msg_badge)
    ImageView mMsgBadge;

    @InjectView(R.id.user_info_layout)
    View mUserInfoLayout;

    @InjectView(R.id.msg_badge_my_message)
    ImageView mMsgBadgeMyMessage;

    @InjectView(R.id.user_certify_icon)
    LinearLayout mUserCertifyIcon;

    @InjectView(R.id.car_logo_list)
    LinearLayout carList;

    @InjectView(R.id.wallet_layout_divider)
    View wallet_layout_divider;

    @InjectView(R.id.wallet_layout)
    TextView wallet_layout;

    @InjectView(R.id.trade_record_layout_divider)
    View trade_record_layout_divider;

    @InjectView(R.id.trade_record_layout)
    TextView trade_record_layout;

    @InjectView(R.id.edit_query)
    EditText mSearchEdit;

    @InjectView(R.id.search_layout)
    View mSearchLayout;

    @InjectView(R.id.banner_layout)
    FrameLayout mBannerLayout;

    @InjectView(R.id.popup_header)
    Header mPopupHeader;

    @InjectView(R.id.to_news_btn)
    TextView toNewsBtn;
    private TextView titleView;

    /**
     * Banners from the last successful request. They are kept across view recreation, so
     * loadBanners can show them without asking the server again.
     */
    private List<Banner> banners;

    private boolean firstLoad = true;

    /**
     * Reads the notification state held by App. When there is none, or the fragment is not active,
     * both badges keep whatever visibility they had. Otherwise each badge shows only while its
     * flag is true and is GONE, taking no space, when it is false.
     */
    private void updateBadges() {
        UserNotify badge = App.getInstance().getUserNotify();
        if (badge != null && isActive()) {
            mMsgBadge.setVisibility(badge.hasNewMessage() ? View.VISIBLE : View.GONE);
            mMsgBadgeMyMessage.setVisibility(badge.hasLetter() ? View.VISIBLE : View.GONE);
        }
    }

    private void setupTitleBar() {
        if (mPopupHeader != null) {
            mPopupHeader.setVisibility(View.VISIBLE);
        }

        // The label is built anew each time setupTitleBar runs, so every new view gets its own
        // TextView. Its text matches getTitle.
        titleView = new TextView(activity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        titleView.setTextColor(activity.getResources().getColor(R.color.dark_gray));
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setShadowLayer(1, 1, 1, Color.TRANSPARENT);
        titleView.setText("我的");

        mPopupHeader.setCenterView(titleView, null);

        mPopupHeader.getmProgressBar().setVisibility(View.GONE);

        ImageView backImageView = new ImageView(activity);
        backImageView.setImageResource(R.drawable.ic_moments_bar_back_red);
        // The left button is header_button_width times 1.8, truncated to int, so 48px gives 86.
        // Its click does not pop this fragment. It hands a MainActivity.TabSelectEvent for
        // "charging_network" to EventBus.getDefault().post.
        mPopupHeader.setLeftView(backImageView, (int) (activity.getResources().getDimension(R.dimen.header_button_width) * 1.8), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MainActivity.TabSelectEvent("charging_network"));
            }
        });
    }

    /**
     * Fetches the current user from the server only when logged in; when logged out the call does
     * nothing. The response arrives later on the listener, possibly after the view is gone, so the
     * repaint is guarded by isActive.
     */
    private void loadUserInfo() {
        //异步调用用户信息（主要是支持车系）
        if(App.getInstance().isLogin()) {
            ApiRequest request = UserApi.getUserInfo(App.getInstance().getCurrentUser().getId(), new ApiRequest.ResponseListener<User.Info>() {
                @Override
                public void onError(VolleyError error) {
                    Logger.error(error);
                }

                @Override
                public void onResponse(Response<User.Info> response) {
                    // On a successful result with a user, the user is stored in App first, so
                    // refreshLoginState, which reads App.getCurrentUser, paints the new data.
                    if (response.result.isSuccess()) {
                        final User user = response.result.getUser();
                        if (user != null) {
                            App.getInstance().setUser(user);
                            // Push tags are sent only when the user has at least one supported
                            // brand. With none, this call leaves the push tags untouched.
                            if (user.getSupportCarList() != null && user.getSupportCarList().size() > 0) {
                                // Tags are built one per brand plus a final verified tag. For
                                // example, brands with codes 10 and 20 give brand_10, brand_20 and
                                // verified. The list's capacity is one short of that, and the
                                // ArrayList grows to fit.
                                final List<String> tags = new ArrayList<String>(user.getSupportCarList().size());
                                for (CarBrand brand : user.getSupportCarList()) {
                                    tags.add("brand_" + brand.getCode());
                                }
                                tags.add("verified");
                                PushManager.setTags(App.getInstance(), tags);
                            }
                            if (isActive()) {
                                refreshLoginState();
                            }
                        }
                    } else {
                        // Failures flagged as expired show no toast. Any other failure shows the
                        // server's message.
                        if (!response.result.isExpire()) {
                            ToastUtils.show(activity, response.result.getMessage());
                        }
                    }
                }
            });
            request.setTag(requestTag);
            RequestManager.getInstance().add(request);
        }
    }


    @OnClick({R.id.icon, R.id.car_logo_list, R.id.message_center_layout, R.id.my_message_layout, R.id.main_pager_layout, R.id.collect_charger_point_layout, R.id.setting_layout, R.id.user_info_layout,
            R.id.my_collect_layout, R.id.invoice_record_layout,R.id.login, R.id.unlogin_layout,
            R.id.car_server_layout, R.id.member_center_layout, R.id.my_comment,R.id.to_news_btn,R.id.wallet_layout,R.id.trade_record_layout})
    public void OnClick(View view) {
        // While logged out, every click goes to registration if no account was remembered and to
        // login otherwise, whatever view it came from; both use request code 13. For example, an
        // empty getLastAccount opens RegisteFragment.
        if(!App.getInstance().isLogin()){
            //若未登录，执行统一规则跳转到登录或者注册页面
            if(TextUtils.isEmpty(AccountPrefs.getInstance().getLastAccount())) {
                Navigator.startForResult(this, RegisteFragment.class, 13);
            }else {
                Navigator.startForResult(this, LoginFragment.class, 13);
            }
        }else {
            //跳转页面不用再进行是否登录的判断
            switch (view.getId()) {
                // These two ids arrive here only when already logged in, since logged-out clicks
                // take the branch above, and they still open LoginFragment, with code 111.
                // onActivityResult does not inspect the codes 13, 16 and 111.
                case R.id.login:
                case R.id.unlogin_layout: {
                    Navigator.startForResult(this, LoginFragment.class,111);
                    break;
                }
                case R.id.icon:
                case R.id.user_info_layout: {
                    EventTracker.track(activity, "userInfo");
                    Navigator.startForResult(this, UserInfoFragment.class, 13);
                    break;
                }
                case R.id.to_news_btn:
                    Navigator.start(this, NewsFragment.class);
                    break;
                case R.id.message_center_layout: {
                    EventTracker.track(activity, "messageSystem");
                    Navigator.start(activity, SystemNoticeFragment.class);
                    break;
                }
                case R.id.my_message_layout: {
                    EventTracker.track(activity, "myMessage");
                    Navigator.start(this, MyMessageFragment.class);
                    break;
                }
                case R.id.main_pager_layout: {
                    EventTracker.track(activity, "mainPager");
                    Navigator.startForResult(this, UserFragment.class,16);
                    break;
                }
                case R.id.my_collect_layout: {
                    EventTracker.track(activity, "myCollect");
                    Navigator.start(activity, MyCollectFragment.class);
                    break;
                }
                case R.id.my_comment: {
                    EventTracker.track(activity, "userComment");
                    Navigator.start(this, MyCommentFragment.class);
                    break;
                }


                case R.id.wallet_layout: {
                    EventTracker.track(activity, "myWallet");
                    Navigator.start(this, MyBalanceFragment.class);

                    break;
                }
                case R.id.trade_record_layout: {
                    EventTracker.track(activity, "tradeRecord");
                    Bundle args=new Bundle();
                    args.putString("type","mySelf");
                    Navigator.start(activity,TradeRecordPageFragment.class,args);

                    break;
                }
                case R.id.invoice_record_layout: {
                    EventTracker.track(activity, "invoiceRecord");
                    Navigator.start(activity, InvoiceRecordFragment.class);
                    break;
                }

                case R.id.member_center_layout: {
                    Navigator.start(this, MemberCenterFragment.class);
                    break;
                }
                case R.id.car_server_layout: {
                    Navigator.start(this, CarServerFragment.class);
                    break;
                }
                // Both the brand icon strip and this row open the car list when App's current user
                // has one or more cars, and the add-car screen otherwise. A null user counts as
                // having none. For example, getMyCarsNum of 0 opens AddCarFragment.
                case R.id.car_logo_list:
                case R.id.collect_charger_point_layout: {
                    EventTracker.track(activity, "myCar");
                    if (App.getInstance().getCurrentUser() != null && App.getInstance().getCurrentUser().getMyCarsNum() > 0) {
                        Navigator.startForResult(this, MyCarFragment.class,13);
                    } else {
                        Navigator.startForResult(this, AddCarFragment.class,13);
                    }
                    break;
                }
                case R.id.setting_layout: {
                    EventTracker.track(activity, "setting");
                    Navigator.start(this, SettingsFragment.class);
                    break;
                }
                default:
                    break;
            }
        }
        
    }

    @Override
    protected String getTitle() {
        return "我的";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mHeader.setRootBackgroundColor(Color.TRANSPARENT);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        loadUserInfo();
    }

    /**
     * registerSticky also delivers at once the latest sticky event of each type this class
     * handles, so an onEvent method can run inside onCreate itself.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister(this) in onDestroy. Both follow the fragment's life, not its
        // view's, so the onEvent methods can run while no view is bound.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout params of fragment_myself are not resolved
        // against container. ButterKnife.inject must follow this assignment because it searches
        // rootView for every id.
        rootView = inflater.inflate(R.layout.fragment_myself, null);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Nulls all injected fields. From here on, any callback that touches views relies on the
        // isActive checks.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * EventBus picks the onEvent method by the type of the posted object. A posted User repaints
     * from App's current user, not from u.
     */
    public void onEvent(final User u) {
        if (isActive()) {
            refreshLoginState();
        }
    }

    /**
     * updateBadges reads App's notify state rather than this badge object, and it does its own
     * isActive check.
     */
    public void onEvent(UserNotify badge) {
        updateBadges();
    }

    /**
     * Login and logout events both repaint from App.isLogin, so the page flips between the
     * logged-in and logged-out panels.
     */
    public void onEvent(LoginFragment.LoginEvent loginEvent) {
        if (isActive()) {
            refreshLoginState();
        }
    }

    public void onEvent(SettingsFragment.LogoutEvent logoutEvent){
        if(isActive()){
            refreshLoginState();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        
        // Painting from the cached state first fills the page before loadUserInfo's response
        // arrives and repaints it.
        refreshLoginState();

        loadUserInfo();

        updateBadges();

        // Tapping the search field navigates instead of editing. On ACTION_UP it opens
        // SearchFragment when logged in, and otherwise LoginFragment with code 13, never the
        // registration screen. Returning false lets the EditText still handle the touch itself.
        mSearchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    EventTracker.track(activity, "searchEdit");
                    if(!App.getInstance().isLogin()){
                        Navigator.startForResult(MySelfFragment.this, LoginFragment.class, 13);
                    }else {
                        Navigator.start(MySelfFragment.this, SearchFragment.class);
                    }
                }
                return false;
            }
        });

        setupTitleBar();

        firstLoad = false;
    }

    /**
     * Toggles between two layouts from App.isLogin. Logged out, the prompt shows, the brand icons
     * are cleared, and the logged-in panel, the search bar and the wallet and trade record rows
     * with their dividers are hidden. Logged in, the reverse happens and the profile is painted
     * from App's current user. If that user or its profile is null, the avatar, name and icons
     * keep their earlier content.
     */
    private void refreshLoginState() {
        if (!App.getInstance().isLogin()) {
            unLoginLayout.setVisibility(View.VISIBLE);
            carList.removeAllViews();
            loginedLayout.setVisibility(View.GONE);
            mSearchLayout.setVisibility(View.GONE);
            wallet_layout.setVisibility(View.GONE);
            trade_record_layout.setVisibility(View.GONE);
            wallet_layout_divider.setVisibility(View.GONE);
            trade_record_layout_divider.setVisibility(View.GONE);
        } else {
            unLoginLayout.setVisibility(View.GONE);
            loginedLayout.setVisibility(View.VISIBLE);
            mSearchLayout.setVisibility(View.VISIBLE);
            wallet_layout.setVisibility(View.VISIBLE);
            trade_record_layout.setVisibility(View.VISIBLE);
            wallet_layout_divider.setVisibility(View.VISIBLE);
            trade_record_layout_divider.setVisibility(View.VISIBLE);

            User user = App.getInstance().getCurrentUser();
            if (user != null && user.getProfile() != null) {
                ImageLoader.getInstance().load(ImageUrls.getImageUrl(user.getProfile().getImage())).placeholder(R.drawable.ic_default_avatars).transform(new ImageTransform(8)).fit().centerCrop().into(mIcon);
                mName.setText(user != null && user.getUsername() != null ? user.getUsername() : "");
                // A null or whitespace-only signature falls back to a fixed placeholder. For
                // example, two spaces trim to empty and show the placeholder.
                mDescription.setText(user.getSignature() != null && !user.getSignature().trim().equals("") ? user.getSignature() : "暂无个人介绍");
                UserApi.showCertifyIcon(user,mUserCertifyIcon,activity);

                List<CarBrand> brands=App.getInstance().getCurrentUser().getSupportCarList();
                // Cleared before adding, so repeated refreshes do not stack duplicate brand icons.
                carList.removeAllViews();
                if(brands!=null) {
                    ImageView brand;
                    for (CarBrand carBrand : brands) {
                        // Each icon is inflated with carList as parent for its layout params but
                        // not attached, then added explicitly. Its image loads into it after it is
                        // already in the strip.
                        brand = (ImageView) getLayoutInflater(null).inflate(R.layout.brand_image_myself, carList, false);
                        carList.addView(brand);
                        ImageLoader.getInstance().load(ImageUrls.getImageUrl(carBrand.getIcon())).transform(new ImageTransform(8)).fit().centerInside().into(brand);
                    }
                }
            }
        }

    }

    /**
     * Reuses banners from an earlier success when the list has any entries, and otherwise requests
     * them. An empty cached list counts as missing and triggers a new request.
     */
    private void loadBanners() {
        if (banners != null && banners.size() > 0) {
            showBanners();
        } else {
            ApiRequest request = ArticleApi.getBanners(6,null, new ApiRequest.ResponseListener<Banner.List>() {
                @Override
                public void onError(VolleyError error) {
                    Logger.error(error);
                    if (isActive()) {
                        mBannerLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onResponse(Response<Banner.List> response) {
                    // A successful list is stored even if the fragment is no longer active, so the
                    // next loadBanners can reuse it. Errors and unsuccessful results hide the
                    // banner area, but only while active.
                    if (response.result.isSuccess()) {
                        banners = response.result.getBanners();
                        if (isActive()) {
                            showBanners();
                        }
                    } else {
                        if (isActive()) {
                            mBannerLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
            request.setCacheEnabled(true);
            request.setTag(requestTag);
            RequestManager.getInstance().add(request);
        }
    }


    /**
     * Hides the banner area when there is nothing to show. Otherwise a new adapter is built on
     * every call and the indicator is bound to the pager. The indicator shows only for two or more
     * banners, so one banner shows the pager with no indicator and three show both.
     */
    private void showBanners() {
        if (banners == null || banners.size() == 0) {
            mBannerLayout.setVisibility(View.GONE);
            return;
        }
        mBannerLayout.setVisibility(View.VISIBLE);
        BannerPagerAdapter loopPagerAdapter = new BannerPagerAdapter(activity, this, banners);
        mLoopPager.setAdapter(loopPagerAdapter);
        mIndicator.setViewPager(mLoopPager);
        mIndicator.setVisibility(banners.size() >= 2 ? View.VISIBLE : View.GONE);
    }


}
