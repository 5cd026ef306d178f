/*
 * Shows the settings screen: version text, local cache size, and rows that open the website, terms
 * page, account security and feedback, call customer service, check for updates, clear the cache
 * or log out. onCreateView binds the layout views, onActivityCreated fills the header, starts the
 * cache size count and writes the version, and onClick dispatches every row by view id. Cache
 * sizing and clearing run as background tasks whose listeners update mFileTotalSize, while the
 * update check goes through the request queue tagged with requestTag. Cache clearing, the service
 * call and logout each wait for a confirmation dialog.
 */
package com.evteto.evclub.ui.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.UpdateData;
import com.evteto.evclub.bean.UserNotify;
import com.evteto.evclub.dao.DaoHelper;
import com.evteto.evclub.push.PushService;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.ActivityStack;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.WebViewFragment;
import com.obvezo.BackgroundTask;
import com.obvezo.BackgroundTasks;
import com.obvezo.CommonPanActivity;
import com.obvezo.ImageLoader;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.net.ApkDownloader;
import com.obvezo.app.AccountPrefs;
import com.obvezo.app.ImageUrls;
import com.obvezo.util.KeyboardUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

/**
 * 设置
 */
public class SettingsFragment extends BaseFragment {

    @InjectView(R.id.check_update)
    LinearLayout mCheckUpdate;
    @InjectView(R.id.website)
    LinearLayout mWebsite;
    @InjectView(R.id.customer_service)
    LinearLayout mCustomerService;
    @InjectView(R.id.feed_back)
    LinearLayout mFeedBack;
    @InjectView(R.id.protocol)
    LinearLayout mProtocol;
    @InjectView(R.id.system_block)
    LinearLayoutCompat mSystemBlock;
    @InjectView(R.id.logout)
    LinearLayout mLogout;
    @InjectView(R.id.clear_cache)
    LinearLayout mClearCache;
    @InjectView(R.id.file_total_size)
    TextView mFileTotalSize;
    @InjectView(R.id.version_text)
    TextView mVersionText;

    /**
     * Takes no arguments; the fragment reads nothing from a bundle.
     */
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * 计算本地缓存
     */
    private void refreshCacheSize() {
        // The overridden doInBackground() computes the size and the listener formats it into
        // mFileTotalSize. Errors are ignored, leaving the previous text in place.
        BackgroundTask<Long> task = new BackgroundTask<Long>(new Response.Listener<Long>() {
            @Override
            public void onResponse(Long response) {
                // The isActive check skips the update if the fragment has gone away while the
                // count ran, since ButterKnife.reset nulls mFileTotalSize when the view is
                // destroyed.
                if (isActive())
                    mFileTotalSize.setText(formatSize(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Long doInBackground() {
                return calculateCacheSize();
            }
        };
        BackgroundTasks.getInstance().execute(task);
    }

    /** Bytes held by the image cache and the app's cache folder. */
    private long calculateCacheSize() {
        return sizeOf(ImageLoader.getInstance().getDiskCache().getDirectory()) + sizeOf(activity.getCacheDir());
    }

    /**
     * A plain file adds its length; a folder adds its own length plus every child, because
     * listFiles returns null for non-folders. Example: a folder of length 4096 holding files of
     * 100 and 200 bytes gives 4396.
     */
    private static long sizeOf(File file) {
        long size = file.length();
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private String formatSize(Long size) {
        // formatFileSize turns the byte count into a short localized string such as "1.5 MB" using
        // the activity's resources.
        return Formatter.formatFileSize(activity, size);
    }

    /** Deletes the file, or what the folder holds. */
    private static void deleteFile(File file) {
        // listFiles returns null for a plain file, which is the branch that deletes; for a folder
        // each child is handled in turn.
        File[] children = file.listFiles();
        if (children == null) {
            file.delete();
        } else {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }

    /**
     * 清除本地缓存
     */
    private void clearCache() {
        BackgroundTask<Void> task = new BackgroundTask<Void>(new Response.Listener<Void>() {
            @Override
            public void onResponse(Void voidResponse) {
                // After clearing, the size is counted again so the row shows what remains, and the
                // package refresh event tells its subscribers the cached data was wiped.
                refreshCacheSize();
                EventBus.getDefault().post(new PushService.PackageRefreshEvent());
                ToastUtils.show(activity, R.string.cacher_cleared);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Void doInBackground() {
                // An IOException skips the remaining table clears and the model reset, but the
                // cache folder deletion below still runs.
                try {
                    // The disk cache is cleared through its own API first, then any files still in
                    // its folder are removed.
                    ImageLoader.getInstance().getDiskCache().clear();
                    deleteFile(ImageLoader.getInstance().getDiskCache().getDirectory());
                    // Empties the local tables for plugs, types, type properties, operators and
                    // price data.
                    DaoHelper helper = DaoHelper.Instance(activity);
                    helper.getDaoSession().getPlugDao().deleteAll();
                    helper.getDaoSession().getTypeDao().deleteAll();
                    helper.getDaoSession().getPropertyOfTypeDao().deleteAll();
                    helper.getDaoSession().getOperatorsDao().deleteAll();
                    helper.getDaoSession().getPriceRationalDao().deleteAll();
                    // "0" is neither empty nor "1", so a logout after clearing the cache opens the
                    // login screen with model 2.
                    AccountPrefs.getInstance().setModel("0");
                } catch (IOException e) {
                }
                deleteFile(activity.getCacheDir());
                return null;
            }
        };
        BackgroundTasks.getInstance().execute(task);
    }

    /**
     * 版本升级
     */
    private void checkUpdate() {
        // A network failure shows a generic error toast; a successful result with an update opens
        // a dialog, one without shows an up-to-date toast, and an unsuccessful result shows
        // nothing.
        ApiRequest<UpdateData.Update> request = UserApi.checkUpdate(new ApiRequest.ResponseListener<UpdateData.Update>() {
            @Override
            public void onError(VolleyError error) {
                ToastUtils.showError(activity);
            }

            @Override
            public void onResponse(Response<UpdateData.Update> response) {
                if (response.result.isSuccess()) {
                    if (response.result.getUpdate() != null) {
                        final UpdateData update = response.result.getUpdate();
                        AlertDialog dialog = new AlertDialog.Builder(activity)
                                .setTitle(R.string.update_tips)
                                .setMessage(update.getContent())
                                .create();
                        // A forced update makes the dialog non-cancelable and leaves out the
                        // cancel button, so OK, which starts the download, is the only way out.
                        dialog.setCancelable(!update.isForceUpdate());
                        if (!update.isForceUpdate()) {
                            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The downloader gets the update data and starts fetching the
                                // package; the dialog closes right away, not when the download
                                // ends.
                                new ApkDownloader(activity, update).start();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        ToastUtils.show(activity, "已经是最新版本");
                    }
                }
            }
        });
        // The tag lets this request be cancelled through the queue together with any others
        // carrying requestTag.
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    @Override
    protected String getTitle() {
        return "设置";
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // The header and version text are set before super.onActivityCreated, which is called at
        // the end of this method.
        mHeader.setTitle(R.string.settings, null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        refreshCacheSize();
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), 0);
            String versionName = info.versionName;
            // Release builds show just the version name; others append the version code and
            // "beta", e.g. "2.1.0(21) beta". A failed package lookup falls back to a fixed string.
            if (ImageUrls.isRelease()) {
                mVersionText.setText(versionName);
            } else {
                mVersionText.setText(versionName + "(" + info.versionCode + ") " + "beta");
            }
        } catch (PackageManager.NameNotFoundException e) {
            mVersionText.setText("1.0.0 beta");
        }
        super.onActivityCreated(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each id listed here is also wired by the injector; account_safe has no field but still
     * reaches this switch.
     */
    @OnClick({
            R.id.website, R.id.protocol,
            R.id.account_safe, R.id.check_update,
            R.id.clear_cache, R.id.customer_service,
            R.id.feed_back, R.id.logout
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.website:
                KeyboardUtils.openUrl(activity, "http://www.vendor.example");
                break;
            case R.id.protocol:
                EventTracker.track(activity, "protocol");
                // The terms page opens in a WebViewFragment, whose title, url and hidden collect
                // button are passed through these bundle keys.
                Bundle urlBundle = new Bundle();
                urlBundle.putString("title", getString(R.string.protocol));
                urlBundle.putString("url", "http://www.vendor.example/terms.html");
                urlBundle.putBoolean("show_collect", false);
                Navigator.start(this, WebViewFragment.class, urlBundle);
                break;
            case R.id.account_safe:
                EventTracker.track(activity, "account_safe");
                Navigator.start(activity, AccountSafeFragment.class);
                break;
            case R.id.check_update:
                checkUpdate();
                break;
            case R.id.clear_cache:
                EventTracker.track(activity, "clearCache");
                DialogHelper.showConfirm(activity, "是否清除缓存？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // clearCache runs only after the user confirms the dialog.
                        clearCache();
                    }
                });

                break;
            case R.id.customer_service:
                EventTracker.track(activity, "customerService");
                DialogHelper.showConfirm(activity, "拨打客服电话 400-123-4567？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        KeyboardUtils.call(activity, "tel:4001234567");
                    }
                });
                break;
            case R.id.feed_back:
                EventTracker.track(activity, "feedBack");
                Navigator.start(activity, CommonPanActivity.class, FeedbackFragment.class);
                break;
            case R.id.logout:
                EventTracker.track(activity, "logout");
                DialogHelper.showConfirm(activity, "是否退出登录？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Local message data is cleared and the account logged out before all
                        // activities are finished; the events follow, then the login screen starts
                        // and the current activity finishes.
                        MessageTypeHelper.clear(activity);
                        LoginActivity.logout();
                        ActivityStack.getInstance().finishAll();
                        // LogoutEvent goes through postSticky, while the other two events go through post.
                        EventBus.getDefault().postSticky(new LogoutEvent());
                        EventBus.getDefault().post(new LoginFragment.LoginEvent());
                        EventBus.getDefault().post(new UserNotify());
                        Bundle bundle = new Bundle();
                        // The stored model picks the bundle: "1" gives model 1, any other
                        // non-empty value such as "0" gives 2, and empty or null leaves the bundle
                        // without a "model" key.
                        if (!TextUtils.isEmpty(AccountPrefs.getInstance().getModel())) {
                            if (AccountPrefs.getInstance().getModel().equals("1")) {
                                bundle.putInt("model", 1);
                            } else {
                                bundle.putInt("model", 2);
                            }
                        }
                        Navigator.start(activity, LoginFragment.class, bundle);
                        activity.finish();
                    }
                });
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound on rootView before super.onCreateView is called, and the value it
        // returns becomes the fragment's view.
        rootView = inflater.inflate(R.layout.fragment_settings, null);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once reset has nulled the bound fields, background listeners must check isActive before
        // touching mFileTotalSize.
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 退出登录
     */
    public static class LogoutEvent {

    }
}
