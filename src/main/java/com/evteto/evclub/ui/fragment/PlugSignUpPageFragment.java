/*
 * Lets a logged-in user check in at the plug passed in the arguments and browse check-in records
 * for it. onCreate reads the plug and the user's certified car. onViewCreated either opens login
 * or calls refreshSignState, which builds a one- or two-page pager of record lists and shows the
 * verify, confirmation or need-verify panel. Tapping an outcome tile calls signIn; on success it
 * updates the plug, refreshes both lists and posts the plug on the EventBus. Car screens opened
 * with startForResult report back through onActivityResult, which either applies a newly picked
 * car and refreshes, or reloads the user. The fields cerCar and brand and the two record fragments
 * are shared by all of these paths.
 */
package com.evteto.evclub.ui.fragment;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.android.pushservice.PushManager;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.bean.CerCar;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.me.AddCarFragment;
import com.evteto.evclub.ui.me.LoginFragment;
import com.evteto.evclub.ui.me.MyCarFragment;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 签到验证，加载分页fragment
 *
 */
@Deprecated
public class PlugSignUpPageFragment extends BaseFragment {

    /**
     * Request codes passed to Navigator.startForResult and matched in onActivityResult. The two
     * must differ so that a result goes to the car-list branch or the add-car branch.
     */
    public static final int REQUEST_CODE_MY_CAR = 12;
    public static final int REQUEST_CODE_ADD_CAR = 13;

    /**
     * Read from the "plug" argument. It is changed in place after a successful check-in and then
     * posted on the EventBus.
     */
    private Plug plug;
    /**
     * The user's certified car, or null when the profile has none. Whether it exists and whether
     * its status is 1 decide which panel shows and how many pages the pager has.
     */
    private CerCar cerCar;
    private SignPagerAdapter pagerAdapter;
    /**
     * Brand of cerCar as last applied. It is sent in the check-in request and replaced when
     * another car is picked.
     */
    private String brand;

    @InjectView(R.id.indicator)
    UnderlineTabPageIndicator indicator;
    @InjectView(R.id.pager)
    ViewPager mPager;
    @InjectView(R.id.iv_close)
    ImageView ivClose;
    @InjectView(R.id.picture_info)
    ImageView pictureInfo;
    @InjectView(R.id.pic_load_bar)
    ProgressBar picLoadBar;
    @InjectView(R.id.picture_count_text)
    TextView pictureCountText;
    @InjectView(R.id.picture_layout)
    FrameLayout pictureLayout;
    @InjectView(R.id.em_username)
    TextView tvUsername;
    @InjectView(R.id.tv_car_type)
    TextView tvCarType;
    @InjectView(R.id.tv_change_cartype)
    TextView tvChangeCartype;
    @InjectView(R.id.tv_charger_result_des)
    TextView tvChargerResultDes;
    @InjectView(R.id.iv_charger_failure)
    ImageView ivChargerFailure;
    @InjectView(R.id.rl_charger_failure)
    RelativeLayout rlChargerFailure;
    @InjectView(R.id.iv_charger_success)
    ImageView ivChargerSuccess;
    @InjectView(R.id.rl_charger_success)
    RelativeLayout rlChargerSuccess;
    @InjectView(R.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @InjectView(R.id.rl_sign_verify_layout)
    RelativeLayout rlSignVerifyLayout;
    @InjectView(R.id.rl_sign_ok)
    RelativeLayout rl_sign_ok;
    @InjectView(R.id.rl_need_verify)
    View rl_need_verify;
    @InjectView(R.id.tv_i_verify)
    View tv_i_verify;
    /**
     * Created once in setupPager and reused across refreshes. The brand list is created only if
     * cerCar is set at that time.
     */
    PlugSignRecordsFragment brandRecordsFragment;
    PlugSignRecordsFragment allRecordsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requires an arguments bundle and a current user, since both are dereferenced here. A
        // missing plug finishes the host activity.
        super.onCreate(savedInstanceState);
        plug = (Plug) getArguments().getSerializable("plug");
        if (plug == null) {
            activity.finish();
        }
        User user=App.getInstance().getCurrentUser();
        cerCar = user.getProfile()!=null?user.getProfile().getCerCar():null;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frame_sign_up_verify_layout, null);
        // Binding right after inflation sets every injected field before onViewCreated uses them.
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clears the injected view fields so they do not outlive the view. They are bound again on
        // the next onCreateView.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                activity.finish();
            }
        });

        mHeader.setTitle("签到验证",null);

        // A user who is not logged in is sent to the login screen and no sign state is built.
        // Otherwise refreshSignState fills the pager and panels.
        if (!App.getInstance().isLogin()) {
            Navigator.start(this, LoginFragment.class);
        }else {
            refreshSignState();
        }
    }


    /**
     * Builds a fresh adapter on each call, so getCount is re-read against the current cerCar,
     * while the record fragments themselves are kept. The all-owners list is always created. The
     * brand list is created only when a certified car exists, and brand is taken from that car
     * first.
     */
    private void setupPager() {
        if (allRecordsFragment == null) {
            allRecordsFragment = PlugSignRecordsFragment.newInstance(plug, 2,null );
        }
        if (cerCar != null) {
            brand = cerCar.getBrand();
            if (brandRecordsFragment == null) {
                brandRecordsFragment = PlugSignRecordsFragment.newInstance(plug, 3, brand);
            }
        }
        pagerAdapter = new SignPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(pagerAdapter);
        indicator.setViewPager(mPager);
        indicator.setCurrentItem(0);
    }

    /**
     * Sends a check-in for the current plug using brand and the car model. The status is 0 from
     * the failure tile and 1 from the success tile. OnClick made both tiles unclickable, so every
     * exit here makes them clickable again, including the early return when no car is set; without
     * that, one tap would lock them.
     */
    private void signIn(int status) {
        if (cerCar == null) {
            rlChargerFailure.setClickable(true);
            rlChargerSuccess.setClickable(true);
            return;
        }
        ApiRequest apiRequest = UserApi.checkIn(brand, cerCar.getModel(), plug.getId(), status, new ApiRequest.ResponseListener<BaseBean>() {
            @Override
            public void onError(final VolleyError error) {
                rlChargerFailure.setClickable(true);
                rlChargerSuccess.setClickable(true);
                ToastUtils.show(activity, "签到失败，请检查网络");
            }

            @Override
            public void onResponse(final Response<BaseBean> response) {
                rlChargerFailure.setClickable(true);
                rlChargerSuccess.setClickable(true);
                // On success, the verify panel gives way to the confirmation panel and both record
                // lists reload. The plug is then marked as checked in and its user count is raised
                // by one (for example, 3 becomes 4) before it is posted, so subscribers see the
                // change.
                if (response.result.isSuccess()) {
                    rlSignVerifyLayout.setVisibility(View.GONE);
                    rl_sign_ok.setVisibility(View.VISIBLE);
                    mHeader.setTitle("查看记录",null);
                    brandRecordsFragment.refresh();
                    allRecordsFragment.refresh();
                    plug.setIsCheckIn(1);
                    plug.setUserCkCount(plug.getUserCkCount() + 1);
                    EventBus.getDefault().post(plug);
                    ToastUtils.show(activity,"签到成功!");
                } else {
                    ToastUtils.show(activity,"签到失败!");
                }
            }
        });
        // Tags the request with requestTag, as the fragment's other requests are tagged, before
        // queuing it in RequestManager.
        apiRequest.setTag(requestTag);
        RequestManager.getInstance().add(apiRequest);
    }


    /**
     * Single handler for all six clickable views bound in the injector, dispatched by view id.
     */
    @OnClick({R.id.iv_close,R.id.tv_change_cartype,R.id.rl_charger_failure,R.id.rl_charger_success,R.id.iv_close_sign_ok,R.id.tv_i_verify})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.iv_close:
                // Closing the verify panel leaves only the record list and switches the header to
                // the records title.
                rlSignVerifyLayout.setVisibility(View.GONE);
                mHeader.setTitle("查看记录",null);
                break;
            case R.id.iv_close_sign_ok:
                rl_sign_ok.setVisibility(View.GONE);
                break;
            case R.id.tv_change_cartype:
                Bundle bundle =new Bundle();
                bundle.putBoolean("fromChangeCarType",true);
                Navigator.startForResult(this, MyCarFragment.class,bundle,REQUEST_CODE_MY_CAR);
                break;
            case R.id.tv_i_verify:
                // With no car, or an already approved one, the add-car screen opens. A car in any
                // other status opens the car list in change mode. Each branch breaks on its own,
                // so nothing falls through to the check-in cases.
                if(cerCar==null || cerCar.getStatus()==1){
                    Navigator.startForResult(this, AddCarFragment.class,REQUEST_CODE_ADD_CAR);
                    break;
                }else{
                    bundle =new Bundle();
                    bundle.putBoolean("fromChangeCarType",true);
                    Navigator.startForResult(this, MyCarFragment.class,bundle,REQUEST_CODE_MY_CAR);
                    break;
                }
            case R.id.rl_charger_failure :
                // Disabling both tiles before the request stops a second tap from sending another
                // check-in until signIn re-enables them.
                rlChargerFailure.setClickable(false);
                rlChargerSuccess.setClickable(false);
                signIn(0);
                break;
            case R.id.rl_charger_success :
                rlChargerFailure.setClickable(false);
                rlChargerSuccess.setClickable(false);
                signIn(1);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. A null intent from the car list is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode==REQUEST_CODE_MY_CAR) {
                if (data == null) {
                    return;
                }
                CerCar selectedCar = (CerCar) data.getSerializableExtra("CerCar");
                // A picked car is applied only if it has a brand that differs from the current
                // one; for example, picking another car of the same brand changes nothing. The
                // picked car is marked status 1 locally, so refreshSignState treats it as
                // approved, and the brand list is pointed at the new brand.
                if (selectedCar != null && !TextUtils.isEmpty(selectedCar.getBrand()) && (cerCar==null|| !selectedCar.getBrand().equals(cerCar.getBrand()))) {
                    cerCar=selectedCar;
                    cerCar.setStatus(1);
                    brand = cerCar.getBrand();
                    refreshSignState();
                    tvCarType.setText(cerCar.getBrandName()+"-"+cerCar.getModelName());
                    brandRecordsFragment.setBrandId(cerCar.getBrand());
                }
            }
            if(requestCode==REQUEST_CODE_ADD_CAR){
                // After a car is added, the user is reloaded, and a successful reload finishes the
                // activity.
                requestUserInfo();
            }
        }
    }

    /**
     * With no car there is only the all-owners list. Otherwise position 0 is the same-brand list
     * and position 1 is the all-owners list. getCount returns 2 only for an approved car (status
     * 1) and 1 in every other case.
     */
    class SignPagerAdapter extends FragmentPagerAdapter {

        public SignPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            if (cerCar == null) {
                return allRecordsFragment;
            }
            switch (position) {
                case 0:
                    return brandRecordsFragment;
                case 1:
                    return allRecordsFragment;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            if (cerCar == null || cerCar.getStatus() != 1) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            // Titles are fixed by position: the same-brand title at 0 and the all-owners title at
            // 1. Any other position gets an empty string.
            String title = "";
            switch (position) {
                case 0:
                    title = "同品牌车主";
                    break;
                case 1:
                    title = "全部车主";
                    break;
            }
            return title;
        }
    }

    /**
     * Fetches the current user's info only when logged in. Errors are only logged.
     */
    private void requestUserInfo(){
        if (App.getInstance().isLogin()) {

            ApiRequest request = UserApi.getUserInfo(App.getInstance().getCurrentUser().getId(), new ApiRequest.ResponseListener<User.Info>() {
                @Override
                public void onError(final VolleyError volleyError) {
                    Logger.error(volleyError);
                }

                @Override
                public void onResponse(final Response<User.Info> response) {
                    if (response.result.isSuccess()) {
                        final User user = response.result.getUser();
                        if (user != null) {
                            // The fetched user replaces the stored one, and cerCar is re-read from
                            // its profile before the activity finishes.
                            App.getInstance().setUser(user);
                            // 设置推送 Tag
                            if (user.getSupportCarList() != null && user.getSupportCarList().size() > 0) {
                                // The tags are "brand_" plus the code of each supported car,
                                // followed by "verified"; for example, codes X and Y give brand_X,
                                // brand_Y and verified. No tags are set when the list is null or
                                // empty.
                                final List<String> tags = new ArrayList<String>(user.getSupportCarList().size());
                                for (final CarBrand brand : user.getSupportCarList()) {
                                    tags.add("brand_" + brand.getCode());
                                }
                                tags.add("verified");
                                PushManager.setTags(App.getInstance(), tags);
                            }
                            ToastUtils.show(activity, "requestUserInfo ok");
                            cerCar = user.getProfile()!=null?user.getProfile().getCerCar():null;
                            activity.finish();
                        }
                    }
                }
            });
            request.setTag(requestTag);
            RequestManager.getInstance().add(request);
        }
    }

    /**
     * Rebuilds the pager, then chooses the panels. An approved car hides the need-verify prompt
     * and shows the tabs. If the plug is already checked in (getIsCheckIn() is 1), only the
     * confirmation panel shows; otherwise the verify panel is filled from the current user.
     * Without an approved car, only the need-verify prompt is shown.
     */
    private void refreshSignState() {
        setupPager();
        if (cerCar != null && cerCar.getStatus()==1) { // 审核成功
            rl_need_verify.setVisibility(View.GONE);
            indicator.setVisibility(View.VISIBLE);
            if (1 == plug.getIsCheckIn()) {
                rlSignVerifyLayout.setVisibility(View.GONE);
                rl_sign_ok.setVisibility(View.VISIBLE);
            }else{
                rlSignVerifyLayout.setVisibility(View.VISIBLE);
                rl_sign_ok.setVisibility(View.GONE);
                User user=App.getInstance().getCurrentUser();
                if(user!=null || user.getProfile()!=null){
                    ImageLoader.getInstance().load(ImageUrls.getImageUrl(user.getProfile().getImage())).placeholder(R.drawable.ic_default_avatars).transform(new ImageTransform(8)).fit().centerCrop().into(pictureInfo);
                    tvUsername.setText((user!=null&& user.getUsername()!=null)?user.getUsername():"");
                    if(user.getProfile()!=null && user.getProfile().getCerCar()!=null){
                        CerCar cerCar=user.getProfile().getCerCar();
                        tvCarType.setText(cerCar.getBrandName()+"-"+cerCar.getModelName());
                    }
                    // The change-car link appears only when the user has more than one supported
                    // car, since with one car there is nothing to switch to.
                    if(user.getSupportCarList()!=null && user.getSupportCarList().size()>1){
                        tvChangeCartype.setVisibility(View.VISIBLE);
                    }else{
                        tvChangeCartype.setVisibility(View.GONE);
                    }
                }
            }
        }else{
            rlSignVerifyLayout.setVisibility(View.GONE);
            rl_need_verify.setVisibility(View.VISIBLE);
            rl_sign_ok.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        }
    }
}
