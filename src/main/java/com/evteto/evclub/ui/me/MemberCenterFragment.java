/*
 * Shows a logged-in member's account panel, with the balance and the recharge and trade-record
 * buttons, above a web view that loads the member-center page with back, forward and
 * open-in-browser controls. The balance is drawn from the cached current user when the view is
 * created. It is then refreshed from the server, and again whenever a successful
 * RechargeResultEvent arrives over EventBus. The page reaches native code through the JsBridge
 * object registered as "native" and through BaseWebView.WebViewListener callbacks, which open
 * login, contact, car and photo screens. Results from those screens come back in onActivityResult
 * and are pushed into the page as JavaScript calls. pendingPhoto carries a photo flag from the
 * bridge to the picker result and survives instance-state saves.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.evteto.evclub.R;
import com.evteto.evclub.api.ApplyApi;
import com.evteto.evclub.api.CarApi;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.CerCar;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.BaseWebView;
import com.evteto.evclub.ui.fragment.WebViewFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.app.UrlConfig;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.mediapicker.Resource;
import com.obvezo.utils.Logger;
import com.obvezo.view.LoadingDialog;
import com.obvezo.view.refresh.SmoothProgressBar;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class MemberCenterFragment extends BaseFragment {

    /**
     * Bundle key under which pendingPhoto is saved in onSaveInstanceState and read back in
     * onCreate.
     */
    public static final String photoKey = "photo_key";
    /**
     * Request code for every car screen opened from the /apply link; an OK result with this code
     * reloads the page.
     */
    private static final int carRequestCode = 33;
    /**
     * At least one integer digit and exactly two decimals, so 12.3 becomes 12.30 and 0.5 becomes
     * 0.50.
     */
    DecimalFormat balanceFormat = new DecimalFormat("######0.00");
    @InjectView(R.id.tips)
    TextView mTips;
    @InjectView(R.id.account_balance)
    TextView mAccountBalance;
    @InjectView(R.id.recharge_button)
    TextView mRechargeButton;
    @InjectView(R.id.trade_record)
    TextView mTradeRecord;
    @InjectView(R.id.account_layout)
    View mAccountLayout;
    @InjectView(R.id.webView)
    BaseWebView mWebView;
    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.forward)
    ImageView mForward;
    @InjectView(R.id.out_browser)
    ImageView mOutBrowser;
    @InjectView(R.id.menu)
    LinearLayout mMenu;
    @InjectView(R.id.header_progressBar)
    SmoothProgressBar mProgressBar;
    /**
     * Flag from the page's getPhoto call, held until the picked image returns; it is null when the
     * pick came from chooseImage instead.
     */
    private String pendingPhoto;

    /**
     * With a flag, the path goes back to the page's own setPhoto handler together with that flag,
     * and the flag is cleared so the next pick without one takes the other branch. Without a flag,
     * the web view's setPhoto takes the path.
     */
    private void handlePhotoResult(Resource resource) {
        if (!TextUtils.isEmpty(pendingPhoto)) {
            setPhotoToWeb(pendingPhoto, resource.getFilePath());
            pendingPhoto = null;
        } else {
            mWebView.setPhoto(resource.getFilePath());
        }
    }

    private void setPhotoToWeb(String flag, String photo) {
        // Both values are escaped because they are placed inside single-quoted JavaScript string
        // literals.
        mWebView.loadUrl(String.format("javascript:CL.android.setPhoto('%s','%s')", escapeJs(flag), escapeJs(photo)));
    }

    private static String escapeJs(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // U+2028 and U+2029 count as line terminators in JavaScript source, so left raw they
            // would break the literal just as a newline would.
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                    || c == '%' || c == '&' || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Fetches the current user's record by id and, on success with a user present, replaces the
     * app-wide cached user. The cache is updated even when the fragment is inactive, but the
     * balance views are redrawn only while it is active. Errors are only logged.
     */
    private void refreshUserInfo() {
        ApiRequest request = UserApi.getUserInfo(App.getInstance().getCurrentUser().getId(), new ApiRequest.ResponseListener<User.Info>() {
            @Override
            public void onError(VolleyError error) {
                Logger.error(error);
            }

            @Override
            public void onResponse(Response<User.Info> response) {
                if (response.result.isSuccess()) {
                    User user = response.result.getUser();
                    if (user != null) {
                        App.getInstance().setUser(user);
                        if (isActive()) {
                            updateBalanceView();
                        }
                    }
                }
            }
        });
        // Tagging groups the request with this fragment's other requests in RequestManager.
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    /**
     * Reads the cached user rather than fetching one, so it shows whatever refreshUserInfo last
     * stored.
     */
    private void updateBalanceView() {
        User user = App.getInstance().getCurrentUser();
        mTips.setText("账户余额");
        // Card-process values 40 and 50 enable the account actions; any other value shows the
        // apply-first message with both buttons disabled.
        if (user.getCardProcess() == 40 || user.getCardProcess() == 50) {
            mTips.setVisibility(View.VISIBLE);
            // The balance is divided by 100, so 1234 shows as ¥12.34. A negative balance such as
            // -500 shows -5.00 with the frozen suffix and the activate text on the button.
            if(user.getBalance() > 0){
                mTips.setText("账户余额");
                mRechargeButton.setText("我要充值");
                mAccountBalance.setText("¥" + balanceFormat.format(user.getBalance() / 100.0));
            }else if (user.getBalance() == 0){
                // Zero is written as a fixed string instead of going through the formatter.
                mTips.setText("账户余额");
                mRechargeButton.setText("我要充值");
                mAccountBalance.setText("¥0.00");
            }else {
                mTips.setText("账户余额");
                mRechargeButton.setText("充值激活");
                mAccountBalance.setText("¥" + balanceFormat.format(user.getBalance() / 100.0) + "（已冻结)");
            }
            mRechargeButton.setEnabled(true);
            mTradeRecord.setEnabled(true);
        }else{
            // INVISIBLE keeps the label's space, so the layout does not shift between the two
            // states.
            mTips.setVisibility(View.INVISIBLE);
            mAccountBalance.setText("请先申请充电卡");
            mRechargeButton.setText("我要充值");
            mRechargeButton.setEnabled(false);
            mTradeRecord.setEnabled(false);
        }
    }

    /**
     * Picks the _red icon variants when the web view has history in that direction, otherwise the
     * plain ones. It runs after each finished page and once right after the first load starts.
     */
    private void updateNavButtons() {
        mBack.setImageResource(mWebView.canGoBack() ? R.drawable.ic_moments_bar_back_red : R.drawable.ic_moments_bar_back);
        mForward.setImageResource(mWebView.canGoForward() ? R.drawable.ic_moments_bar_forward_red : R.drawable.ic_moments_bar_forward);
    }

    @Override
    protected String getTitle() {
        return "会员中心";
    }

    /**
     * The same five ids are wired in the view injector, whose debounced listeners call this
     * method.
     */
    @OnClick({R.id.back, R.id.recharge_button, R.id.trade_record, R.id.forward, R.id.out_browser})
    public void browserNav(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back and forward do nothing when the web view has no history in that direction.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                break;
            case R.id.recharge_button:
                Navigator.start(this, new Intent(activity, RechargeFragment.class));
                break;
            case R.id.trade_record:
                Navigator.start(this, TradeRecordPageFragment.class);
                break;
            case R.id.forward:
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
                break;
            case R.id.out_browser:
                // Hands the current page address to KeyboardUtils.openUrl; nothing happens while
                // the page has no address.
                String url = mWebView.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    KeyboardUtils.openUrl(activity, url);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the press was used to step back in the page's history, and false to let
     * the caller handle it.
     */
    @Override
    public boolean onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // When logged out, the fragment only opens login. The header, the bridge and the page load
        // are skipped.
        if (!App.getInstance().isLogin()) {
            Navigator.start(this, LoginFragment.class);
            super.onActivityCreated(savedInstanceState);
        } else {
            // The header's left button closes the whole activity, while the back key steps through
            // web history first.
            mHeader.setTitle("会员中心", null);
            mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            super.onActivityCreated(savedInstanceState);
            // The reload listener reloads the current page rather than the start URL.
            setReloadListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWebView.reload();
                }
            });
            // The bridge is registered before the first loadUrl so the page can reach it as the
            // global object native.
            mWebView.addJavascriptInterface(new JsBridge(), "native");
            mWebView.setListener(new BaseWebView.WebViewListener() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (isActive()) {
                        // A value of 100 sets the bar back to 0 rather than full; other values are
                        // scaled to a fraction, so 40 becomes 0.4.
                        if (newProgress == 100) {
                            mProgressBar.setPercentage(0);
                        } else {
                            mProgressBar.setPercentage(newProgress / 100f);
                        }
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (isActive())
                        updateNavButtons();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                }

                @Override
                public void chooseImage() {
                    // No flag is set here, so handlePhotoResult sends the picked image to
                    // mWebView.setPhoto.
                    choosePhoto(false);
                }

                // Returns true for the links handled natively so the web view does not load them;
                // every other URL, including other paths on the app host, loads normally.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Uri uri = Uri.parse(url);
                    // The host check ignores case, and only the /apply path on that host is
                    // handled.
                    if ("app".equalsIgnoreCase(uri.getHost())) {
                        if (uri.getEncodedPath().equalsIgnoreCase("/apply")) {
                            // The loading dialog is dismissed on both error and response before
                            // any screen is opened.
                            Dialog dialog = DialogHelper.showLoading(activity);
                            ApiRequest request = CarApi.getMyCars(new ApiRequest.ResponseListener<CerCar.CarList>() {
                                @Override
                                public void onError(VolleyError error) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onResponse(Response<CerCar.CarList> response) {
                                    dialog.dismiss();
                                    if (response.result.isSuccess()) {
                                        CerCar teslaCar = null;
                                        int count = 0;
                                        CerCar.CarList carList = response.result;
                                        // Count the Tesla cars and keep the last one found
                                        if (carList != null && carList.getData() != null && carList.getData().size() > 0) {
                                            for (CerCar car : carList.getData()) {
                                                if (car.isTesla()) {
                                                    ++count;
                                                    teslaCar = car;
                                                }
                                            }
                                        }
                                        // A count of 0 opens the add-car screen empty, 1 opens it
                                        // with the matching car, and 2 or more opens the car list
                                        // in certify mode. For example, three cars of which two
                                        // match give a count of 2 and the list screen. All three
                                        // use carRequestCode.
                                        if (count == 0) {
                                            Bundle args = new Bundle();
                                            args.putInt("mode", AddCarFragment.MODE_REVIEW);
                                            Navigator.startForResult(MemberCenterFragment.this, AddCarFragment.class, args, carRequestCode);
                                        } else if (count == 1) {
                                            Bundle args = new Bundle();
                                            args.putInt("mode", AddCarFragment.MODE_REVIEW);
                                            args.putSerializable("data", teslaCar);
                                            Navigator.startForResult(MemberCenterFragment.this, AddCarFragment.class, args, carRequestCode);
                                        } else if (count >= 2) {
                                            Bundle args = new Bundle();
                                            args.putInt("mode", MyCarFragment.MODE_CERTIFY);
                                            Navigator.startForResult(MemberCenterFragment.this, MyCarFragment.class, args, carRequestCode);
                                        }
                                    } else {
                                        // Failures show the server's message unless isExpire()
                                        // reports true.
                                        if (!response.result.isExpire()) {
                                            ToastUtils.show(activity, response.result.getMessage());
                                        }
                                    }
                                }
                            });
                            request.setTag(requestTag);
                            RequestManager.getInstance().add(request);
                            return true;
                        }
                    } else if (url.contains("user/privilege")) {
                        // Links containing user/privilege open the member-center URL in a new
                        // WebViewFragment with its menu hidden, instead of loading inside this
                        // page.
                        Bundle bundle = new Bundle();
                        bundle.putString("title", getString(R.string.member_center));
                        bundle.putString("url", UrlConfig.MEMBER_CENTER_URL);
                        bundle.putBoolean("menu", false);
                        Navigator.start(activity, WebViewFragment.class, bundle);
                        return true;
                    }
                    return false;
                }

                // Request code 111 makes onActivityResult pass the token to the page after an OK
                // login.
                @Override
                public void login() {
                    Navigator.startForResult(MemberCenterFragment.this, LoginFragment.class, 111);
                }

                @Override
                public void contactInfo() {
                    // Logged-out users go to login first with code 111; otherwise the contact
                    // screen returns through code 112, which calls applyTopic.
                    if (!App.getInstance().isLogin()) {
                        Navigator.startForResult(MemberCenterFragment.this, LoginFragment.class, 111);
                    } else {
                        Navigator.startForResult(MemberCenterFragment.this, ContactWayFragment.class, 112);
                    }
                }
            });
            // The menu bar is hidden on this screen, and the updateNavButtons call sets the icons
            // before any history exists.
            mMenu.setVisibility(View.GONE);
            mWebView.loadUrl(UrlConfig.MEMBER_CENTER_URL);
            updateNavButtons();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled here; any other result, or an OK result with an unknown
        // code, goes to the base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                case REQUEST_PICTURES:
                    // The picker returns a list under select_result. Only its first entry is used,
                    // and an empty list or a null first entry does nothing.
                    ArrayList<Resource> resources = (ArrayList<Resource>) data.getExtras().getSerializable("select_result");
                    if (resources != null && resources.size() > 0) {
                        Resource resource = resources.get(0);
                        if (resource != null)
                            handlePhotoResult(resource);
                    }
                    break;
                case 111:
                    // After an OK login, the current token is passed to the page through
                    // signTopic.
                    mWebView.signTopic(App.getInstance().getToken());
                    break;
                case 112:
                    mWebView.applyTopic();
                    break;
                case carRequestCode:
                    // Marks the hosting activity's result as OK too, then reloads the page.
                    activity.setResult(Activity.RESULT_OK);
                    mWebView.reload();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores a flag saved while a photo pick was in progress, so the returning image still
        // reaches the page's handler with it.
        if (savedInstanceState != null) {
            pendingPhoto = savedInstanceState.getString(photoKey);
        }
        // Registration lasts from onCreate to onDestroy, longer than the view does. onEvent may
        // therefore run without a view, and refreshUserInfo checks isActive before touching views.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent and kept in rootView; the returned view comes
        // from the base class.
        rootView = inflater.inflate(R.layout.fragment_member_center, null);
        // Views are injected before refreshUserInfo starts, because its response may redraw them.
        ButterKnife.inject(this, rootView);
        // Runs each time the view is created while logged in. onViewCreated first shows the cached
        // user, and this response then replaces it.
        if (App.getInstance().isLogin()) {
            refreshUserInfo();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        ((ViewGroup) getContentView()).removeView(mWebView);
        // The web view is detached from the content view and cleared before destroy.
        // ButterKnife.reset comes last because it nulls mWebView.
        mWebView.removeAllViews();
        mWebView.destroy();
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * Called by EventBus for each RechargeResultEvent; only a successful recharge triggers a
     * balance refresh.
     */
    public void onEvent(RechargeFragment.RechargeResultEvent event) {
        if (event.success)
            refreshUserInfo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores null when no photo pick is pending, and onCreate restores it as null.
        outState.putString(photoKey, pendingPhoto);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Skipped when logged out because updateBalanceView reads the current user.
        if (App.getInstance().isLogin()) {
            updateBalanceView();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    // Methods are called by name from the page's JavaScript
    private class JsBridge {
        /**
         * Forwards a message from the page to the debug log.
         */
        @JavascriptInterface
        public void d(String message) {
            Logger.debug(message);
        }

        /**
         * Stores the page's flag, then opens the picker; handlePhotoResult later sends the path
         * back with this flag.
         */
        @JavascriptInterface
        public void getPhoto(String flag) {
            pendingPhoto = flag;
            choosePhoto(false);
        }

        @JavascriptInterface
        public void submit(final String jsonString) {
            // Bridge calls come on a background thread: the dialog needs the main one, and only
            // the server's own pages may send an application.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // isOwnPage is checked when the task runs on the main thread, where the web
                    // view may be read.
                    if (!mWebView.isOwnPage()) {
                        return;
                    }
                    // The JSON text is parsed into a Map with the app's shared ObjectMapper; a
                    // parse failure raises IOException and is only logged.
                    final LoadingDialog dialog = DialogHelper.showLoading(activity);
                    try {
                        ApiRequest request = ApplyApi.submit(App.getInstance().getObjectMapper().readValue(jsonString, Map.class),
                                new ApiRequest.ResponseListener<String>() {
                                    @Override
                                    public void onError(VolleyError volleyError) {
                                        dialog.dismiss();
                                        ToastUtils.showError(activity);
                                    }

                                    @Override
                                    public void onResponse(Response<String> response) {
                                        dialog.dismiss();
                                        // The server's reply text is escaped and handed to the
                                        // page's CL.Apply.submitHandler. Network errors show a
                                        // generic error toast instead.
                                        mWebView.loadUrl(String.format("javascript:CL.Apply.submitHandler('%s')", escapeJs(response.result)));
                                    }
                                });
                        request.setTag(requestTag);
                        RequestManager.getInstance().add(request);
                    } catch (IOException e) {
                        Logger.error(e);
                    }
                }
            });
        }

        @JavascriptInterface
        public void submitSuper(final String jsonString) {
            // On the main thread and from the server's own pages only, as submit.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mWebView.isOwnPage()) {
                        return;
                    }
                    final LoadingDialog dialog = DialogHelper.showLoading(activity);
                    try {
                        // Same flow as submit, but the data is sent through ApplyApi.submitSuper,
                        // and the reply reaches the same page handler.
                        ApiRequest request = ApplyApi.submitSuper(App.getInstance().getObjectMapper().readValue(jsonString, Map.class),
                                new ApiRequest.ResponseListener<String>() {
                                    @Override
                                    public void onError(VolleyError volleyError) {
                                        dialog.dismiss();
                                        ToastUtils.showError(activity);
                                    }

                                    @Override
                                    public void onResponse(Response<String> response) {
                                        dialog.dismiss();
                                        mWebView.loadUrl(String.format("javascript:CL.Apply.submitHandler('%s')", escapeJs(response.result)));
                                    }
                                });
                        request.setTag(requestTag);
                        RequestManager.getInstance().add(request);
                    } catch (IOException e) {
                        Logger.error(e);
                    }
                }
            });
        }
    }
}
