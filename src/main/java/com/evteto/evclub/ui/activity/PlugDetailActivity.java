/*
 * Shows one charging plug, passed in the intent as the Serializable "plug": a custom header with
 * the company name and back, share and favorite buttons, two tabs (detail and park), and an
 * IndexEvents fragment below them. The tabs stay in step with that fragment over EventBus: tab
 * clicks post TabSelectEvent, and MenuHeightEvent sets tabIndex and tabType. The favorite state is
 * kept in plug.getFavorite() as 1 or 0. The server status request fills it in. The mark button and
 * the share dialog change it and also write it to the local plug DAO and the header icon level.
 */
package com.evteto.evclub.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.evteto.evclub.R;
import com.evteto.evclub.util.CryptoUtils;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.Type;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.IndexEvents;
import com.obvezo.PageConfig;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.common.ShareDialog;
import com.obvezo.view.Header;

import de.greenrobot.event.EventBus;

public class PlugDetailActivity extends BaseActivity {

    private static final String TAG = PlugDetailActivity.class.getSimpleName();

    /**
     * Filled in by ButterKnife.inject in onCreate through PlugDetailActivity$$ViewInjector; they
     * are not private so the injector can assign them.
     */
    @InjectView(R.id.popup_header) Header mPopupHeader;
    @InjectView(R.id.plug_detail) FrameLayout plugDetail;
    @InjectView(R.id.plug_park) FrameLayout plugPark;

    /**
     * Passed to ShareDialog when set; otherwise share() passes the activity itself.
     */
    private Fragment host;

    /**
     * Holds "detail" or "park"; it is null until updateTabSelection first defaults it.
     */
    private String tabType;

    /**
     * 0 selects the detail tab and 1 the park tab; the value goes to IndexEvents.newInstance and
     * into TabSelectEvent.
     */
    private int tabIndex = 0;

    private Activity activity;

    /**
     * markImage and favoriteImageView refer to the same header view (charger_point_mark_image_id),
     * and favoriteButton is the same view as the mark button.
     */
    private ImageView markImage;

    private Plug plug;

    private ImageView favoriteImageView;
    private TextView companyView;

    private LinearLayout favoriteButton;

    private FragmentManager fragmentManager;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    @SuppressLint("WrongViewCast")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plug_detail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }

        // setupHeader and the click handlers use plug without a null check, so callers must put a
        // Plug under "plug".
        plug = (Plug) getIntent().getSerializableExtra("plug");

        activity = this;
        tabIndex = 0;
        fragmentManager = getSupportFragmentManager();
        // Must run before setupHeader and the listener setup below, which use the injected header
        // and tab views.
        ButterKnife.inject(this);
        // Registered here and unregistered in onDestroy; onEvent receives MenuHeightEvent only
        // while registered.
        EventBus.getDefault().register(this);

        // Built before setupHeader, which fills it with the company name and installs it as the
        // header's center view.
        companyView = new TextView(activity);
        companyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        companyView.setTextColor(activity.getResources().getColor(R.color.dark_gray));
        companyView.setGravity(Gravity.CENTER);
        companyView.setSingleLine(true);
        companyView.setEllipsize(TextUtils.TruncateAt.END);
        companyView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        companyView.setShadowLayer(1f,1f,1f, Color.TRANSPARENT);

        setupHeader();

        // tabType is still null here, so this selects the detail tab, which matches tabIndex 0.
        updateTabSelection();

        // Adds the IndexEvents page once; a call with false would use replace under the same
        // "page" tag instead.
        showPage(true);

        plugDetail.setOnClickListener(tabClickListener);
        plugPark.setOnClickListener(tabClickListener);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected String getActivityTag() {
        return TAG;
    }

    @Override
    protected PageConfig getPageConfig() {
        return createFragment();
    }

    /**
     * Returns null, so getPageConfig gives null; the content here comes from setContentView and
     * showPage instead.
     */
    protected BaseFragment createFragment() {
        return null;
    }

    private Fragment findFragment(String tag) {
        return null;
    }

    /**
     * Builds a new IndexEvents fragment for the current plug and tabIndex in drag_container. add
     * places it on top of what is there, and replace removes the container's fragments first.
     * commit is asynchronous, so the fragment attaches on a later main-loop pass.
     */
    private void showPage(boolean add) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if ( add ) {
            fragmentTransaction.add(R.id.drag_container, IndexEvents.newInstance(this.plug, tabIndex), "page");
        } else {
            fragmentTransaction.replace(R.id.drag_container, IndexEvents.newInstance(this.plug, tabIndex), "page");
        }
        fragmentTransaction.commit();
    }

    /**
     * Sets up the company title and the back, share and favorite buttons, then asks the server
     * whether the plug is a favorite.
     */
    private void setupHeader() {
        if (mPopupHeader != null) {
            mPopupHeader.setVisibility(View.VISIBLE);
        }
        // markImage is assigned further down in this method, so on the first call this branch is
        // skipped and the icon level is set when the status request answers.
        if ( this.markImage != null ) {
            this.markImage.setImageLevel(plug.getFavorite());
        }
        if ( plug.getCompany() != null ) {
            companyView.setText(plug.getCompany());
        }
        mPopupHeader.setCenterView(companyView, null);
        mPopupHeader.getmProgressBar().setVisibility(View.GONE);

        ImageView back = new ImageView(activity);
        back.setImageResource(R.drawable.ic_moments_bar_back_red);
        // The back and share slots are each 1.8 times header_button_width wide; back acts like the
        // system back key.
        mPopupHeader.setLeftView(back, (int) (activity.getResources().getDimension(R.dimen.header_button_width) * 1.8), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        int shareWidth = (int) (activity.getResources().getDimension(R.dimen.header_button_width) * 1.8);

        mPopupHeader.setRightView(LayoutInflater.from(activity).inflate(R.layout.plug_detail_header_right, null), shareWidth, null);

        // Looked up inside the inflated right view, so these ids must exist in
        // plug_detail_header_right.
        mPopupHeader.getmRight().findViewById(R.id.charger_point_share_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        View markButton = mPopupHeader.getmRight().findViewById(R.id.charger_point_mark_id);

        this.markImage = (ImageView) mPopupHeader.getmRight().findViewById(R.id.charger_point_mark_image_id);

        this.favoriteButton = (LinearLayout)mPopupHeader.getmRight().findViewById(R.id.charger_point_mark_id);
        this.favoriteImageView = (ImageView)mPopupHeader.getmRight().findViewById(R.id.charger_point_mark_image_id);

        // A user who is not logged in gets LoginActivity and nothing else happens. Otherwise the
        // current value chooses the request: 1 cancels the favorite and any other value adds it.
        // Only a successful result updates the model, the DAO row, the icon level and posts the
        // event. Errors and unsuccessful results show a toast and leave the state unchanged.
        markButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( !(App.getInstance().isLogin()) ) {
                    LoginActivity.start(activity);
                    return;
                }
                if (plug.getFavorite() == 1) {
                    RequestManager.getInstance().add(PlugApi.cancelFavorite(plug.getId(), new ApiRequest.ResponseListener<BaseBean>() {

                        @Override
                        public void onError(VolleyError error) {
                            ToastUtils.show(activity, R.string.collect_cancel_fail);
                        }

                        @Override
                        public void onResponse(Response<BaseBean> response) {
                            if (response.result.isSuccess()) {
                                plug.setFavorite(0);
                                DaoHelper.Instance(activity).getDaoSession().getPlugDao().updateFavorite(plug.getId(), 0);
                                markImage.setImageLevel(0);
                                EventBus.getDefault().post(new PlugEvents.FavoriteChangedEvent(0));
                            } else {
                                ToastUtils.show(activity, R.string.collect_cancel_fail);
                            }
                        }
                    }));
                } else {
                    RequestManager.getInstance().add(PlugApi.addFavorite(plug.getId(), new ApiRequest.ResponseListener<BaseBean>() {

                        @Override
                        public void onError(VolleyError error) {
                            ToastUtils.show(activity, R.string.collect_fail);
                        }

                        @Override
                        public void onResponse(Response<BaseBean> response) {
                            if (response.result.isSuccess()) {
                                plug.setFavorite(1);
                                DaoHelper.Instance(activity).getDaoSession().getPlugDao().updateFavorite(plug.getId(), 1);
                                markImage.setImageLevel(1);
                                EventBus.getDefault().post(new PlugEvents.FavoriteChangedEvent(0));
                            } else {
                                ToastUtils.show(activity, R.string.collect_fail);
                            }
                        }
                    }));
                }
            }

        });

        /** 是否收藏该桩 */
        this.favoriteButton.setClickable(false);
        // favoriteButton was made unclickable just above, after the same view got its listener as
        // markButton, because setOnClickListener turns clickable back on. It stays off until
        // favoriteCallback answers, so a click cannot act on an unknown favorite state.
        ApiRequest request = PlugApi.getFavoriteStatus(plug.getId(), favoriteCallback);
        // The request carries startTime as its Volley tag, which lets all requests sharing that
        // tag be cancelled together.
        request.setTag(startTime);
        RequestManager.getInstance().add(request);
    }

    /**
     * An instance field initializer, so it already exists when onCreate calls setupHeader. Both of
     * its paths finish by making favoriteButton clickable again.
     */
    private ApiRequest.ResponseListener favoriteCallback = new ApiRequest.ResponseListener<Plug.Favorite>() {

        @Override
        public void onError(VolleyError error) {
            // On a network error it falls back to the local DAO. Favorite becomes 1 only if the
            // DAO lists the plug as a favorite and the user is logged in; otherwise it becomes 0.
            if ( plug != null ) {
                if ( DaoHelper.Instance(activity).getDaoSession().getPlugDao().isFavoritePlug(plug.getId()) && App.getInstance().isLogin() ) {
                    plug.setFavorite(1);
                }else {
                    plug.setFavorite(0);
                }
                favoriteImageView.setImageLevel(plug.getFavorite());
            }
            favoriteButton.setClickable(true);
        }

        @Override
        public void onResponse(Response<Plug.Favorite> response) {
            // collected == 1 gives favorite 1. Any other collected value, or an unsuccessful
            // result, gives 0.
            if (response.result.isSuccess()) {
                if (response.result.getCollected() == 1) {
                    if ( plug != null ) {
                        plug.setFavorite(1);
                    }
                } else {
                    if ( plug != null ) {
                        plug.setFavorite(0);
                    }
                }
            }else {
                if ( plug != null ) {
                    plug.setFavorite(0);
                }
            }
            if ( plug != null ) {
                favoriteImageView.setImageLevel(plug.getFavorite());
            }
            favoriteButton.setClickable(true);
        }
    };

    /**
     * EventBus handler, found by its onEvent name and run on the posting thread by default. Index
     * 0 maps to "detail" and any other index to "park"; for example, index 1 gives "park" and
     * selects plugPark. It posts no TabSelectEvent, so nothing is echoed back.
     */
    public void onEvent(IndexEvents.MenuHeightEvent heightEvent) {
        tabIndex = heightEvent.index;
        tabType = (tabIndex == 0 ? "detail" : "park");
        updateTabSelection();
    }

    private void updateTabSelection() {
        if (tabType == null) {
            tabType = "detail";
        }
        // Compares references. This works because every value this class stores in tabType is one
        // of these same string literals, which Java interns. Assigning any other String object to
        // tabType would leave both tabs unselected.
        plugDetail.setSelected(tabType == "detail");
        plugPark.setSelected(tabType == "park");
    }

    private void share() {
        // Does nothing unless plug and its parks list are non-null. The text joins the company,
        // the type name and the total charger count. The image URL key is the plug id encrypted
        // with CryptoUtils and then Base64 encoded.
        if ( plug != null && plug.getParks() != null ) {
            int chargerCount = this.plug.getChargerStatusInfo().getTotal();
            String plugType = String.valueOf(this.plug.getPlugType());
            String shareContent = this.plug.getCompany() + "-" + Type.getNameByType(activity, plugType) + "，共有" + chargerCount + "个充电桩 ";
            String shareImage = ImageUrls.getShareImage(new String(Base64.encode(CryptoUtils.encrypt(plug.getId().getBytes()), Base64.DEFAULT)));

            ShareDialog.ShareListener actionListener = new ShareDialog.ShareListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onCollectChanged(int favorite) {
                    if ( favorite == 1 ) {
                        plug.setFavorite(1);
                        DaoHelper.Instance(activity).getDaoSession().getPlugDao().updateFavorite(plug.getId(), 1);
                        markImage.setImageLevel(1);
                        EventBus.getDefault().post(new PlugEvents.FavoriteChangedEvent(0));
                    }else{
                        plug.setFavorite(0);
                        DaoHelper.Instance(activity).getDaoSession().getPlugDao().updateFavorite(plug.getId(), 0);
                        markImage.setImageLevel(0);
                        EventBus.getDefault().post(new PlugEvents.FavoriteChangedEvent(0));
                    }
                }
            };
            // Uses the activity when host is null. A plug favorite of 1 opens the dialog as
            // already favorited.
            ShareDialog shareDialog = new ShareDialog(activity, host == null ? activity : host, actionListener, 3);
            if ( 1 == plug.getFavorite() ) {
                shareDialog.setFavorite(true);
            }else {
                shareDialog.setFavorite(false);
            }
            shareDialog.show(shareImage, "3", null, activity.getString(R.string.share_title), shareContent, plug.getId(), "0");
        }
    }

    /**
     * A click on the tab already selected is ignored. A change updates tabIndex, tabType and the
     * selection, then posts TabSelectEvent with the new index so subscribers can switch page.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.plug_detail:
                    if (tabIndex != 0) {
                        tabIndex = 0;
                        tabType = "detail";
                        updateTabSelection();
                        EventBus.getDefault().post(new IndexEvents.TabSelectEvent(tabIndex, false));
                    }
                    break;
                case R.id.plug_park:
                    if (tabIndex != 1) {
                        tabIndex = 1;
                        tabType = "park";
                        updateTabSelection();
                        EventBus.getDefault().post(new IndexEvents.TabSelectEvent(tabIndex, false));
                    }
                    break;
            }
        }
    };

}
