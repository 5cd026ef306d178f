/*
 * Settings screen that shows the installed version name, the size of the app's cache folder and
 * the service phone number, and routes taps to account, update, cache, feedback, call and logout
 * actions. onCreate fills in the version and cache size at once and starts getNotification, whose
 * response sets mNewUpdate and caches the phone number under "tel". onClick later reads that
 * shared state: the update dialog opens only once mNewUpdate is true, and the call action dials
 * whatever "tel" holds. Logout blanks the stored login and profile entries, posts a LogoutEvent
 * and replaces this screen with LoginActivity.
 */
package com.bratemex.zalrevex.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.LogoutEvent;
import com.bratemex.zalrevex.common.bean.NotificationBean;
import com.bratemex.zalrevex.common.dialog.Dialogs;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.bratemex.zalrevex.common.util.CacheClear;
import com.bratemex.zalrevex.login.LoginActivity;
import com.evteto.evclub.ui.me.FeedbackFragment;
import com.obvezo.CommonPanActivity;
import com.obvezo.Navigator;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingsActivity extends BaseActivity {
    /**
     * Shows the formatted cache size written by CalCache; deleteCache blanks it.
     */
    @BindView(R.id.file_total_size)
    TextView mTotalCache;
    /**
     * Shows the installed versionName; getNotification adds the update badge to its left when a
     * newer version is reported.
     */
    @BindView(R.id.version_text)
    TextView mVersion;
    /**
     * Service phone number taken from the notification response.
     */
    @BindView(R.id.tel)
    TextView mTel;
    /**
     * Stays false until getNotification reports a newer version. While it is false, the
     * check-update row does nothing, including before the request finishes and after it fails.
     */
    private boolean mNewUpdate = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // These helpers write into the views declared above, so they run after the layout is set;
        // getNotification is asynchronous and updates the screen later.
        getVerison();
        CalCache();
        getNotification();
    }

    /**
     * 获取版本号
     */
    private void getVerison() {
        // 获取packagemanager的实例
        PackageManager manager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo info;
        try {
            // Flag 0 asks for the basic package info, which already carries versionName.
            info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            mVersion.setText(version);

        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version text keeps whatever the layout gave it.
            e.printStackTrace();
        }
    }

    /**
     * 计算缓存
     */
    private void CalCache() {
        try {
            // Measures the cache directory in bytes and then formats the total; any exception
            // leaves the size text unchanged.
            mTotalCache.setText(CacheClear.getFormatSize(CacheClear.getFolderSize(this.getBaseContext().getCacheDir())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除缓存
     */
    private void deleteCache() {
        // The label is blanked rather than recomputed, so it stays empty after clearing until the
        // screen is created again.
        mTotalCache.setText("");
        CacheClear.clearInternalCache(this.getBaseContext());
    }

    /**
     * One handler serves all six rows and dispatches on the tapped view's id.
     */
    @OnClick({R.id.account_safe, R.id.check_update, R.id.clear_cache, R.id.feed_back, R.id.customer_service,
            R.id.logout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_safe:
                startActivity(new Intent(this, AccountSafeActivity.class));
                break;
            case R.id.check_update:
                if (mNewUpdate) {
                    // Custom dialog that cannot be closed by touching outside it, so only its two
                    // buttons dismiss it.
                    final Dialog dialog = new Dialog(this, R.style.dialog);
                    dialog.setContentView(R.layout.update_dialog);
                    dialog.setCanceledOnTouchOutside(false);
                    TextView notification = (TextView) dialog.findViewById(R.id.notification_txt);
                    notification.setText("有新版本，是否需要更新？");
                    final TextView sure = (TextView) dialog.findViewById(R.id.sure);
                    View cancel = dialog.findViewById(R.id.cancel);

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the store page through a VIEW intent and then closes the
                            // dialog.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=com.zalrevex&ADTAG=mobile");
                            intent.setData(content_url);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.clear_cache:
                // The cache is cleared only from the confirm listener, so nothing is deleted
                // unless the user agrees.
                Dialogs.ask(this, "是否清除缓存？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteCache();
                    }
                });
                break;
            case R.id.customer_service:
                // The listener handed to Dialogs.callServiceConfirm here places a phone call.
                Dialogs.callServiceConfirm(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is read from the "tel" cache entry that getNotification's
                        // onNext writes.
                        startActivity(new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + AppApplication.mAcache.getAsString("tel"))));
                    }
                });
                break;
            case R.id.feed_back:
                // Shows FeedbackFragment hosted inside CommonPanActivity.
                Navigator.start(this, CommonPanActivity.class, FeedbackFragment.class);
                break;
            case R.id.logout:
                Dialogs.ask(this, "是否确定退出登录？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blanks the stored login values in the "config" preferences; apply
                        // commits them to memory at once and writes the file in the background.
                        SharedPreferences sp;
                        sp = AppApplication.Instance().getSharedPreferences("config",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("expiry", "");
                        editor.putString("access-token", "");
                        editor.putString("token-type", "");
                        editor.putString("client", "");
                        editor.putString("uid", "");
                        editor.apply();
                        // Profile entries in the cache are overwritten with empty strings rather
                        // than removed.
                        AppApplication.mAcache.put("gender", "");
                        AppApplication.mAcache.put("realname", "");
                        AppApplication.mAcache.put("birthday", "");
                        AppApplication.mAcache.put("call", "");
                        AppApplication.mAcache.put("address", "");
                        AppApplication.mAcache.put("area", "");
                        AppApplication.mAcache.put("realname", "");
                        AppApplication.mAcache.put("sex", "");
                        AppApplication.mAcache.put("birthday", "");
                        AppApplication.mAcache.put("street", "");
                        AppApplication.mAcache.put("province", "");
                        AppApplication.mAcache.put("city", "");
                        AppApplication.mAcache.put("district", "");
                        AppApplication.mAcache.put("fale", "false");
                        // The logout event is posted before LoginActivity is started and this
                        // screen finishes.
                        EventBus.getDefault().post(new LogoutEvent(true));
                        Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
                        intent.putExtra("jumpid", "SettingsLogin");
                        startActivity(intent);
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 获取通知信息（最新版本号与客服电话）
     */
    private void getNotification() {
        // The request runs on an IO thread and its result is handled on the main thread;
        // bindToLifecycle, supplied by the base activity, wraps the stream before subscribing.
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .getNotification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(SettingsActivity.this.<NotificationBean>bindToLifecycle())
                .subscribe(new Observer<NotificationBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NotificationBean notificationBean) {
                        // mNewUpdate follows the body's version only when code is zero.
                        mNewUpdate = notificationBean.getCode() == 0
                                && newUpdate(notificationBean.getData().getAndroid_latest_version());
                        // A non-zero code leaves the badge, the phone text and the cached "tel"
                        // entry as they were.
                        if (notificationBean.getCode() == 0) {
                            if (mNewUpdate) {
                                // setCompoundDrawables draws with the bounds the drawable already
                                // has, so they are set here to its minimum size.
                                Drawable image = getResources().getDrawable(R.drawable.newupdate);
                                image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                                mVersion.setCompoundDrawables(image, null, null, null);
                            }
                            mTel.setText(notificationBean.getData().getService_call());
                            // Cached so the customer service call in onClick can dial it.
                            AppApplication.mAcache.put("tel", notificationBean.getData().getService_call());
                        }

                    }

                    // Errors are ignored: mNewUpdate stays false and the phone text keeps its
                    // layout value.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 对比版本号
     *
     * @param latestVersion 服务器上的最新版本号
     */
    private boolean newUpdate(String latestVersion) {
        // 获取packagemanager的实例
        PackageManager manager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo info;
        // Compares the first three dot-separated parts as integers, major first, and returns true
        // only when the server's part is larger at the first part that differs. For example,
        // "1.10.0" against a local "1.9.3" gives 10 > 9 and so returns true, a case that a plain
        // string comparison would order the other way.
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            // A missing version on either side counts as no update.
            if (latestVersion == null || version == null) {
                return false;
            }
            // split takes a regular expression, so the dot has to be escaped.
            String[] remoteVersion = latestVersion.split("\\.");
            String[] localVersion = version.split("\\.");
            if (Integer.valueOf(remoteVersion[0]) > Integer.valueOf(localVersion[0])) {
                return true;
            } else if (Integer.parseInt(remoteVersion[0]) == Integer.parseInt(localVersion[0])
                    && Integer.valueOf(remoteVersion[1]) > Integer.valueOf(localVersion[1])) {
                return true;
            } else if (Integer.parseInt(remoteVersion[0]) == Integer.parseInt(localVersion[0])
                    && Integer.parseInt(remoteVersion[1]) == Integer.parseInt(localVersion[1])
                    && Integer.valueOf(remoteVersion[2]) > Integer.valueOf(localVersion[2])) {
                return true;
            } else if (Integer.parseInt(remoteVersion[0]) == Integer.parseInt(localVersion[0])
                    && Integer.parseInt(remoteVersion[1]) == Integer.parseInt(localVersion[1])
                    && Integer.parseInt(remoteVersion[2]) == Integer.parseInt(localVersion[2])) {
                // Equal versions return false here, and a server version that is older at the
                // first differing part falls through to the false at the end.
                return false;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            // A compared part that is not a plain integer, such as "0-beta", also ends in false.
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            // Too few parts also ends here. With remote "1.2.1" and local "1.2", the first two
            // parts match, then reading localVersion[2] throws, so the result is false.
            e.printStackTrace();
        }
        return false;

    }

    @Override
    protected View getTopBar() {
        // Title bar with the screen title; its left button closes this screen.
        Style_A_Factory topBar = new Style_A_Factory.Builder(this)
                .setCenterString("设置")
                .setCallBack(new Style_A_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }
                }).build();
        return topBar.getTitleView();
    }
}
