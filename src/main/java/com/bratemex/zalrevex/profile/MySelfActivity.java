/*
 * Shows the signed-in user's profile hub, with the name, signature and avatar read from the app
 * cache and buttons that open the account screens. The name falls back from nickname to phone; if
 * neither is set and no phone is cached, a dialog that cannot be dismissed sends the user to log
 * in and clears the stored tokens and profile fields. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, and while registered it updates the avatar, nickname or
 * signature on the main thread when the matching event arrives.
 */
package com.bratemex.zalrevex.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.Constants;
import com.bratemex.zalrevex.common.bean.CropImgEvent;
import com.bratemex.zalrevex.common.bean.LogoutEvent;
import com.bratemex.zalrevex.common.bean.UpateNickNameEvent;
import com.bratemex.zalrevex.common.bean.UpateSignEvent;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.bratemex.zalrevex.login.LoginActivity;
import com.bratemex.zalrevex.profile.order.TradeRecordPageActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySelfActivity extends BaseActivity {
    @BindView(R.id.name)
    TextView userName;
    @BindView(R.id.description)
    TextView mDescription;
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.setting_layout)
    View mSettingLayout;

    private Dialog mDialog;
    private File imgFile = new File(AppApplication.Instance().getCacheDir(), "cropped");

    /**
     * Read when the activity is built; the avatar is read again after a crop. Later nickname and signature changes arrive only
     * through the events below.
     */
    private String mName = AppApplication.mAcache.getAsString("name");
    private String mNickName = AppApplication.mAcache.getAsString("nickname");
    private String phoneName = AppApplication.mAcache.getAsString("phone");
    private String mAvatar = AppApplication.mAcache.getAsString("avatar");
    private String mSign = AppApplication.mAcache.getAsString("signature");

    AlertDialog.Builder builder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself);
        // Registered before any UI work so that the crop, nickname and signature events reach this
        // activity; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // The nickname wins over the phone number.
        if(!TextUtils.isEmpty(mNickName) ) {
            userName.setText(mNickName);
        } else if(!TextUtils.isEmpty(phoneName)) {
            userName.setText(phoneName);
        } else if (AppApplication.mAcache.getAsString("phone") == null) {//没有手机号时提示重新登录
            builder = new AlertDialog.Builder(MySelfActivity.this);
            View view = View.inflate(this,R.layout.force_login_dialog, null);
            builder.setView(view);

            TextView message_tv = view.findViewById(R.id.force_tips);
            message_tv.setText("请重新登录");
            // Not cancelable, so the back key and taps outside cannot dismiss it and only the
            // button leaves.
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Opens login with jumpid set to ForceLogin and finishes this screen before
                    // the stored session is cleared.
                    Intent intent = new Intent(MySelfActivity.this, LoginActivity.class);
                    intent.putExtra("jumpid", "ForceLogin");
                    startActivity(intent);
                    finish();
                    // Blanks the auth values in the config preferences; apply writes them to disk
                    // asynchronously.
                    SharedPreferences sp = AppApplication.Instance().getSharedPreferences("config", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("expiry", "");
                    editor.putString("access-token", "");
                    editor.putString("token-type", "");
                    editor.putString("client", "");
                    editor.putString("uid", "");
                    editor.apply();
                    // Profile fields in the cache are overwritten with empty strings rather than
                    // removed, and fale is set to the string false.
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
                    // Other subscribers learn of the logout through this event.
                    EventBus.getDefault().post(new LogoutEvent(true));
                }
            });
            builder.show();
        }


        // The signature and avatar are set only when they are non-empty, otherwise the layout
        // defaults stay.
        if (!TextUtils.isEmpty(mSign)) {
            mDescription.setText(mSign);
        }
        if (!TextUtils.isEmpty(mAvatar)) {
            setImg();
        }

    }

    /**
     * Only user_info_layout checks login before opening its screen; the other cases open their
     * screens unconditionally.
     */
    @OnClick({R.id.user_info_layout, R.id.to_news_btn, R.id.message_center_layout, R.id.my_collect_layout,
            R.id.wallet_layout, R.id.trade_record_layout, R.id.invoice_record_layout, R.id.setting_layout,
            R.id.icon, R.id.name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_info_layout://用户信息
                if (AppApplication.Instance().isLogin()) {
                    startActivity(new Intent(this, UserInfoActivity.class));
                }
                break;
            case R.id.to_news_btn://查看资讯
                startActivity(new Intent(this, NewsActivity.class));
                break;
            case R.id.message_center_layout://消息中心
                startActivity(new Intent(this, SystemNoticeActivity.class));
                break;
            case R.id.my_collect_layout://我的收藏
                startActivity(new Intent(this, MyCollectActivity.class));
                break;
            case R.id.wallet_layout://钱包
                startActivity(new Intent(this, MyBalanceActivity.class));
                break;
            case R.id.trade_record_layout://交易记录
                startActivity(new Intent(this, TradeRecordPageActivity.class));
                break;
            case R.id.invoice_record_layout://发票管理
                startActivity(new Intent(this, InvoiceRecordActivity.class));
                break;
            case R.id.setting_layout://设置
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            default:
                break;
        }
    }

    private void setImg(){
        // Both the placeholder and the error image use the default header, and with memory and
        // disk caching off, each call loads the image from the server anew.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.me_header_default)
                .error(R.drawable.me_header_default)
                .skipMemoryCache(true)
                .dontTransform()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // The cached avatar is a path that gets appended to Constants.HOST, and the corners are
        // rounded with a radius of 10 pixels.
        Glide.with(this)
                .load(Constants.HOST + mAvatar)
                .apply(options)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .into(mIcon);
    }

    @Override
    protected View getTopBar() {
        Style_A_Factory styleAFactory = new Style_A_Factory.Builder(this)
                .setCenterString("我的")
                .setCallBack(new Style_A_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                        // Passing 0 for both arguments removes the exit animation.
                        overridePendingTransition(0, 0);
                    }
                })
                .build();
        return styleAFactory.getTitleView();
    }
    /**
     * Runs on the main thread; after a successful crop it rereads the avatar path from the cache
     * and reloads the image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CropImgEvent cropImgEvent) {
        if (cropImgEvent.getCrop()) {
            mAvatar = AppApplication.mAcache.getAsString("avatar");
            setImg();
        }
    }
    /**
     * Rereads the nickname from the cache, so whoever posts the event must have stored the new
     * value there first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpateNickNameEvent upateNickNameEvent) {
        if (upateNickNameEvent.getIsUpdate()) {
            userName.setText(AppApplication.mAcache.getAsString("nickname"));
        }
    }
    /**
     * Rereads the signature from the cache on the main thread when the update flag is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpateSignEvent upateSignEvent) {
        if (upateSignEvent.getIsUpdate()) {
            mDescription.setText(AppApplication.mAcache.getAsString("signature"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
