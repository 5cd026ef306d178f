/*
 * Shows a page in a BaseWebView with a bar for back, forward and opening the page in an outside
 * browser, and exposes a JavaScript bridge named native to the page. onCreate reads the url, title
 * and menu flag from the arguments. onCreateView inflates and binds the views, and
 * onActivityCreated wires the header, listeners and bridge before loading the url. Requests from
 * the page (login, contact info, image picking, the apply page, form submits) start other screens
 * or network calls. Their outcomes go back into the page through web view methods or javascript:
 * URLs. pendingPhotoKey is shared between the bridge's getPhoto and the photo result, and survives
 * recreation through saved state.
 */
package com.evteto.evclub.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.ApplyApi;
import com.evteto.evclub.api.CarApi;
import com.evteto.evclub.bean.CerCar;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.me.AddCarFragment;
import com.evteto.evclub.ui.me.ContactWayFragment;
import com.evteto.evclub.ui.me.LoginFragment;
import com.evteto.evclub.ui.me.MyCarFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.mediapicker.Resource;
import com.obvezo.utils.Logger;
import com.obvezo.view.LoadingDialog;
import com.obvezo.util.KeyboardUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WebViewFragment extends BaseFragment {
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static final String KEY_MENU = "menu";
    public static final String KEY_SHOW_COLLECT = "show_collect";
    /**
     * Saved-state key for pendingPhotoKey, so a photo pick started before the fragment is
     * recreated still reaches the right page field.
     */
    public static final String KEY_PHOTO = "photo_key";
    /**
     * Also used when the car list opens MyCarFragment. Login and contact info use the literal
     * codes 111 and 112 instead.
     */
    private static final int REQUEST_ADD_CAR = 33;
    protected String url;
    protected String title;
    protected boolean showMenu;
    /**
     * onCreate overwrites this with getBoolean's default of false when the argument is missing, so
     * the true here never survives onCreate.
     */
    protected boolean showCollect = true;
    @InjectView(R.id.webview)
    BaseWebView mWebView;
    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.forward)
    ImageView mForward;
    @InjectView(R.id.out_browser)
    ImageView mOutBrowser;
    @InjectView(R.id.menu)
    LinearLayout mMenu;
    /**
     * Set by the page's getPhoto and consumed by the next picked photo. While null, a picked photo
     * goes to mWebView.setPhoto instead of a named page field.
     */
    private String pendingPhotoKey;

    public static WebViewFragment newInstance(Bundle bundle) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Convenience factory; the title ends up in the header and showMenu toggles the bottom bar.
     */
    public static BaseFragment newInstance(String url, String title, boolean showMenu) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_TITLE, title);
        bundle.putBoolean(KEY_MENU, showMenu);
        return newInstance(bundle);
    }

    // Quotes a value as a JavaScript string literal
    private static String jsString(String value) {
        // String.valueOf turns null into the text null, so a null value becomes the string literal
        // "null", not JavaScript null. Quoting escapes inner quotes, so a"b becomes "a\"b" and
        // cannot break out of the call.
        return JSONObject.quote(String.valueOf(value));
    }

    private void onPhotoPicked(Resource resource) {
        if (!TextUtils.isEmpty(pendingPhotoKey)) {
            setPhotoInPage(pendingPhotoKey, resource.getFilePath());
            // Cleared after one use, so a later pick not started by getPhoto falls through to
            // setPhoto.
            pendingPhotoKey = null;
        } else {
            mWebView.setPhoto(resource.getFilePath());
        }
    }

    private void setPhotoInPage(String key, String path) {
        // For key k1 and path /sdcard/a.jpg this loads
        // javascript:CL.android.setPhoto("k1","/sdcard/a.jpg").
        mWebView.loadUrl(String.format("javascript:CL.android.setPhoto(%s,%s)", jsString(key), jsString(path)));
    }

    private void updateNavButtons() {
        // Red icons mark the directions the history can currently move in. This runs on page start
        // and finish, and once right after the first load is requested.
        mBack.setImageResource(mWebView.canGoBack() ? R.drawable.ic_moments_bar_back_red : R.drawable.ic_moments_bar_back);
        mForward.setImageResource(mWebView.canGoForward() ? R.drawable.ic_moments_bar_forward_red : R.drawable.ic_moments_bar_forward);
    }

    @Override
    protected String getTitle() {
        return "WebViewFragment";
    }

    @OnClick({R.id.back, R.id.forward, R.id.out_browser})
    public void browserNav(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                break;
            case R.id.forward:
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
                break;
            case R.id.out_browser:
                // Uses the web view's current url, not the url argument, so pages reached by
                // navigation open as they are. Nothing happens before any page has a url.
                final String url = mWebView.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    KeyboardUtils.openUrl(activity, url);
                }
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press inside the page history. False lets the host
        // handle it once the history is exhausted.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mHeader.setTitle(title, null);
        // The header's back button finishes the whole activity rather than stepping back in page
        // history.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        super.onActivityCreated(savedInstanceState);
        setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.reload();
            }
        });
        // Pages reach the NativeBridge methods as native.getPhoto, native.submit and so on.
        mWebView.addJavascriptInterface(new NativeBridge(), "native");
        mWebView.setListener(new BaseWebView.WebViewListener() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The isActive checks keep late web view callbacks from touching the header or
                // buttons when the fragment is not active.
                if (isActive()) {
                    // Progress 45 sets the bar to 0.45f. A finished load sets it back to 0 rather
                    // than leaving it full.
                    if (newProgress == 100) {
                        mHeader.setProgress(0);
                    } else {
                        mHeader.setProgress(newProgress / 100.0f);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (isActive()) {
                    updateNavButtons();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (isActive()) {
                    updateNavButtons();
                }
            }

            @Override
            public void chooseImage() {
                WebViewFragment.this.choosePhoto(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The apply page is replaced by the car flow, chosen by how many Tesla cars the user has
                if (url.endsWith("apply.html")) {
                    // The loading dialog stays up until the car list call returns, and both the
                    // error and response paths dismiss it.
                    final Dialog dialog = DialogHelper.showLoading(activity);
                    final ApiRequest request = CarApi.getMyCars(new ApiRequest.ResponseListener<CerCar.CarList>() {
                        @Override
                        public void onError(VolleyError error) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(Response<CerCar.CarList> response) {
                            dialog.dismiss();
                            if (response.result.isSuccess()) {
                                int teslaCount = 0;
                                CerCar cerCar = null;
                                CerCar.CarList carList = response.result;
                                // Counts cars whose isTesla() is true. cerCar ends up as the last
                                // such car in list order.
                                if (carList != null && carList.getData() != null && carList.getData().size() > 0) {
                                    List<CerCar> list = carList.getData();
                                    for (CerCar car : list) {
                                        if (car.isTesla()) {
                                            teslaCount++;
                                            cerCar = car;
                                        }
                                    }
                                }
                                // With no matching car, AddCarFragment opens in mode 3 with no
                                // data. With exactly one, it opens in mode 3 with that car under
                                // data. With two or more, MyCarFragment opens in mode 1. For
                                // example, three cars of which two match open MyCarFragment.
                                if (teslaCount == 0) {
                                    Bundle args = new Bundle();
                                    args.putInt("mode", 3);
                                    Navigator.startForResult(WebViewFragment.this, AddCarFragment.class, args, REQUEST_ADD_CAR);
                                } else {
                                    if (teslaCount == 1) {
                                        Bundle args = new Bundle();
                                        args.putInt("mode", 3);
                                        args.putSerializable("data", cerCar);
                                        Navigator.startForResult(WebViewFragment.this, AddCarFragment.class, args, REQUEST_ADD_CAR);
                                    } else {
                                        if (teslaCount >= 2) {
                                            Bundle args = new Bundle();
                                            args.putInt("mode", 1);
                                            Navigator.startForResult(WebViewFragment.this, MyCarFragment.class, args, REQUEST_ADD_CAR);
                                        }
                                    }
                                }
                            } else if (!response.result.isExpire()) {
                                // Failures show the server message unless isExpire() reports an
                                // expired result.
                                ToastUtils.show(activity, response.result.getMessage());
                            }
                        }
                    });
                    // Tagged with requestTag like the fragment's other requests.
                    request.setTag(requestTag);
                    RequestManager.getInstance().add(request);
                    // True stops the web view from loading apply.html itself. Every other url
                    // loads normally.
                    return true;
                }
                return false;
            }

            @Override
            public void login() {
                // Request code 111 comes back through onActivityResult, which signs the page in
                // with the current token.
                LoginFragment.openLoginIfNeeded(WebViewFragment.this, 111);
            }

            @Override
            public void contactInfo() {
                // Without a login the user is sent to log in first (code 111). Otherwise
                // ContactWayFragment returns on 112 and the page's applyTopic runs.
                if (!App.getInstance().isLogin()) {
                    LoginFragment.openLoginIfNeeded(WebViewFragment.this, 111);
                } else {
                    Navigator.startForResult(WebViewFragment.this, ContactWayFragment.class, 112);
                }
            }
        });
        // The menu flag defaults to true when the argument is missing.
        mMenu.setVisibility(showMenu ? View.VISIBLE : View.GONE);
        // Loading comes after the listener and bridge are installed, so the first page's callbacks
        // and JavaScript calls already reach them.
        mWebView.loadUrl(url);
        updateNavButtons();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Any result other than RESULT_OK is ignored, including for codes that would otherwise go
        // to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // REQUEST_CAMERA and REQUEST_PICTURES are inherited codes. Only the first entry of
                // the select_result list is used, and an empty list or a null entry does nothing.
                case REQUEST_CAMERA:
                case REQUEST_PICTURES:
                    if (resultCode == Activity.RESULT_OK) {
                        Bundle bundle = intent.getExtras();
                        ArrayList<Resource> selected = (ArrayList<Resource>) bundle.getSerializable("select_result");
                        if (selected != null && selected.size() > 0) {
                            final Resource photo = selected.get(0);
                            if (photo != null) {
                                onPhotoPicked(photo);
                            }
                        }
                    }
                    break;
                case 111:
                    // Hands the new login token to the page after the login screen returns.
                    mWebView.signTopic(App.getInstance().getToken());
                    break;
                case REQUEST_ADD_CAR:
                    // Marks the hosting activity's result OK so its caller sees that car data
                    // changed, then reloads to show the new state.
                    activity.setResult(Activity.RESULT_OK);
                    mWebView.reload();
                    break;

                case 112:
                    mWebView.applyTopic();
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, intent);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores a key from a getPhoto call that was still waiting when the fragment was
        // recreated.
        if (savedInstanceState != null) {
            pendingPhotoKey = savedInstanceState.getString(KEY_PHOTO);
        }
        Bundle bundle = getArguments();
        // Arguments must be present, which both newInstance factories ensure.
        url = bundle.getString(KEY_URL);
        showMenu=bundle.getBoolean(KEY_MENU,true);
        title = bundle.getString(KEY_TITLE);
        showCollect = bundle.getBoolean(KEY_SHOW_COLLECT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_webview, null);
        // Fields are bound here, before super.onCreateView returns, so they are set by the time
        // onActivityCreated uses them.
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        ((ViewGroup) getContentView()).removeView(mWebView);
        mWebView.removeAllViews();
        mWebView.destroy();
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null, in which case onCreate restores null.
        outState.putString(KEY_PHOTO, pendingPhotoKey);
    }

    /**
     * Methods marked JavascriptInterface are the only ones the page can call through the native
     * object.
     */
    private class NativeBridge {
        @JavascriptInterface
        public void d(String msg) {
            // Writes the page's message to the debug log.
            Logger.debug(msg);
        }

        @JavascriptInterface
        public void getPhoto(String key) {
            // The remembered key makes the picked photo go to that page field through
            // setPhotoInPage.
            pendingPhotoKey = key;
            choosePhoto(false);
        }

        @JavascriptInterface
        public void submit(final String params) {
            // Bridge calls come on a background thread: the dialog needs the main one, and only
            // the server's own pages may send an application
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mWebView.isOwnPage()) {
                        return;
                    }
                    final LoadingDialog dialog = DialogHelper.showLoading(activity);
                    try {
                        // params must be a JSON object. If parsing fails, the error is logged and
                        // no request is sent.
                        Map map = App.getInstance().getObjectMapper().readValue(params, Map.class);
                        final ApiRequest request = ApplyApi.submit(map, new ApiRequest.ResponseListener<String>() {
                            @Override
                            public void onError(VolleyError error) {
                                dialog.dismiss();
                                ToastUtils.showError(activity);
                            }

                            @Override
                            public void onResponse(Response<String> response) {
                                dialog.dismiss();
                                // The raw server reply goes to the page's CL.Apply.submitHandler
                                // as a quoted string. On a network error only a toast is shown and
                                // the handler is not called.
                                mWebView.loadUrl(String.format("javascript:CL.Apply.submitHandler(%s)", jsString(response.result)));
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

        /**
         * Same flow as submit, but sent through ApplyApi.submitSuper. The reply goes to the same
         * page handler.
         */
        @JavascriptInterface
        public void submitSuper(final String params) {
            // On the main thread and from the server's own pages only, as submit
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mWebView.isOwnPage()) {
                        return;
                    }
                    final LoadingDialog dialog = DialogHelper.showLoading(activity);
                    try {
                        Map map = App.getInstance().getObjectMapper().readValue(params, Map.class);
                        final ApiRequest request = ApplyApi.submitSuper(map, new ApiRequest.ResponseListener<String>() {
                            @Override
                            public void onError(VolleyError error) {
                                dialog.dismiss();
                                ToastUtils.showError(activity);
                            }

                            @Override
                            public void onResponse(Response<String> response) {
                                dialog.dismiss();
                                mWebView.loadUrl(String.format("javascript:CL.Apply.submitHandler(%s)", jsString(response.result)));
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
