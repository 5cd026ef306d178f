/*
 * Shows the user's profile screen from values held in AppApplication.mAcache and lets the user
 * change avatar, nickname, signature and contact details. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, and in between it refreshes its text from the cache when
 * nickname, signature or apply events arrive on the main thread. An avatar change runs in two
 * rounds through onActivityResult: the picker result starts a square crop into a cache file, and
 * the crop result uploads that file with every cached profile field in one multipart updateProfile
 * call. The returned thumbnail path is then stored under "avatar" and the image is reloaded.
 */
package com.bratemex.zalrevex.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bratemex.zalrevex.common.bean.ActivityApplyEvent;
import com.bratemex.zalrevex.common.bean.CropImgEvent;
import com.bratemex.zalrevex.common.bean.UpateNickNameEvent;
import com.bratemex.zalrevex.common.bean.UpateSignEvent;
import com.bratemex.zalrevex.common.bean.UpdateUserInfoBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpObserver;
import com.bratemex.zalrevex.common.http.retrofit.RxHttpResponseCompat;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.soundcloud.android.crop.Crop;
import com.evteto.evclub.ui.me.ContactWayFragment;
import com.obvezo.Navigator;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.icon)
    ImageView mIcon;

    @BindView(R.id.user_name_text)
    TextView mUserNameText;

    @BindView(R.id.user_description_text)
    TextView mUserDescriptionText;

    @BindView(R.id.data_complete)
    TextView mComplete;

    @BindView(R.id.data_uncomplete)
    TextView mUncomplete;

    @BindView(R.id.user_place_layout)
    LinearLayout mUserplacelayout;

    @BindView(R.id.camera)
    View mCamera;

    /**
     * These three values are read once, when the activity object is built; later updates reach the
     * screen through the event handlers, which read the cache again instead of these fields.
     */
    private String mNickName = AppApplication.mAcache.getAsString("nickname");
    private String phoneName = AppApplication.mAcache.getAsString("phone");
    private String mSign = AppApplication.mAcache.getAsString("signature");
    /**
     * Fixed crop target: the crop step writes here, the exists check reads it, and the upload
     * sends it, so each crop uses the same path.
     */
    private File imgFile = new File(AppApplication.Instance().getCacheDir(), "img.jpg");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        // Registering before the first event can arrive lets the handlers below receive it;
        // onDestroy undoes this so the bus stops holding the activity.
        EventBus.getDefault().register(this);
        // A missing cache entry leaves the layout's default text in place.
        if (mNickName != null) {
            mUserNameText.setText(mNickName);
        }
        if (mSign != null) {
            mUserDescriptionText.setText(mSign);
        }
        setImg();
        updateApplyInfo();

    }

    /**
     * One handler serves four rows and is dispatched on the clicked view's id.
     */
    @OnClick({R.id.user_name_layout, R.id.user_header_layout, R.id.user_description_layout, R.id.user_place_layout})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.user_name_layout:
                startActivity(new Intent(this, UpdateNickNameActivity.class));
                break;
            case R.id.user_header_layout:

                // Picker limited to one photo, with camera and GIFs allowed; its result comes back
                // to onActivityResult under PhotoPicker.REQUEST_CODE.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(this, PhotoPicker.REQUEST_CODE);

                break;
            case R.id.user_description_layout:
                startActivity(new Intent(this, UpdateSignActivity.class));
                break;
            case R.id.user_place_layout:
                Navigator.start(this, ContactWayFragment.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both rounds of the avatar flow land here: the picker result starts the crop, and the
        // crop result starts the upload.
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                ArrayList<String> photos =
                        data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // Only the first selected path is used, matching setPhotoCount(1); the crop is
                // square, capped at 800 by 800, and written to imgFile.
                Crop.of(Uri.fromFile(new File(photos.get(0))), Uri.fromFile(imgFile)).withMaxSize(800, 800).asSquare().start(this);
            }
            if (requestCode == Crop.REQUEST_CROP) {
                // The current time in milliseconds, as text, becomes the file name of the avatar
                // part.
                String img = "" + System.currentTimeMillis();
                // When no cropped file exists, nothing is uploaded.
                if (imgFile.exists()) {
                    // Reloads the avatar from the cached URL and posts CropImgEvent(true) before
                    // the request is sent.
                    setImg();
                    EventBus.getDefault().post(new CropImgEvent(true));
                    RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), imgFile);
                    MultipartBody.Part photo = MultipartBody.Part.createFormData("avatar", img, photoRequestBody);
                    // The update call takes the whole profile, so each field is read from the
                    // cache and resent alongside the new avatar.
                    String mSex = AppApplication.mAcache.getAsString("sex");
                    String mBirthday = AppApplication.mAcache.getAsString("birthday");
                    String mNickName = AppApplication.mAcache.getAsString("nickname");
                    String mRealName = AppApplication.mAcache.getAsString("realname");
                    String mSignature = AppApplication.mAcache.getAsString("signature");
                    String mProvice = AppApplication.mAcache.getAsString("province");
                    String mCity = AppApplication.mAcache.getAsString("city");
                    String mDistrict = AppApplication.mAcache.getAsString("district");
                    String mStreet = AppApplication.mAcache.getAsString("street");
                    // Each null becomes an empty string, because createFromBody passes the value
                    // straight to RequestBody.create.
                    if (mSex == null) {
                        mSex = "";
                    }
                    if (mBirthday == null) {
                        mBirthday = "";
                    }
                    if (mNickName == null) {
                        mNickName = "";
                    }
                    if (mRealName == null) {
                        mRealName = "";
                    }
                    if (mSignature == null) {
                        mSignature = "";
                    }
                    if (mProvice == null) {
                        mProvice = "";
                    }
                    if (mCity == null) {
                        mCity = "";
                    }
                    if (mDistrict == null) {
                        mDistrict = "";
                    }
                    if (mStreet == null) {
                        mStreet = "";
                    }

                    // Argument order has to match ApiService.updateProfile, and the fifth part is
                    // always sent empty; bindToLifecycle ties the subscription to this activity's
                    // lifecycle.
                    RetrofitUtils.get().retrofit().create(ApiService.class).updateProfile(createFromBody(mSex), createFromBody(mRealName), createFromBody(mBirthday), createFromBody(mNickName), createFromBody(""), createFromBody(mSignature), createFromBody(mProvice), createFromBody(mCity), createFromBody(mDistrict), createFromBody(mStreet), photo).compose(RxHttpResponseCompat.compatResult()).compose(bindToLifecycle()).subscribe(new RxHttpObserver<UpdateUserInfoBean>() {
                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void onNext(@NonNull UpdateUserInfoBean updateUserInfoBean) {
                            // Stores the server's new thumbnail path so that setImg in onComplete,
                            // and any later screen, loads the new image.
                            AppApplication.mAcache.put("avatar", updateUserInfoBean.getAvatar_thumb_url());
                        }

                        @Override
                        public void onComplete() {
                            setImg();
                        }
                    });
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Cancelling the crop reopens the picker so another photo can be chosen; cancelling
            // the picker itself does nothing.
            if(requestCode == Crop.REQUEST_CROP){
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start(this, PhotoPicker.REQUEST_CODE);
            }
        }
    }

    /**
     * Wraps a plain text value as a part body with the multipart/form-data media type.
     */
    private static RequestBody createFromBody(String body) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), body);
    }

    private void setImg() {
        // Memory and disk caching are both off, so each call fetches the image from the server
        // again rather than showing an earlier copy.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.me_header_default)
                .error(R.drawable.me_header_default)
                .skipMemoryCache(true)
                .dontTransform()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The cached path is appended to Constants.HOST, and corners are rounded with a radius of
        // 10 pixels.
        Glide.with(this).load(Constants.HOST + AppApplication.mAcache.getAsString("avatar")).apply(options).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(mIcon);
        // The camera overlay is hidden after every load request.
        mCamera.setVisibility(View.GONE);
    }

    private void updateApplyInfo() {

        // The profile counts as complete only when real name, sex, birthday, province and street
        // are all non-empty; city and district are not checked. For example, a profile with
        // everything filled in except street shows the incomplete label.
        if (!TextUtils.isEmpty(AppApplication.mAcache.getAsString("realname")) && !TextUtils.isEmpty(AppApplication.mAcache.getAsString("sex")) && !TextUtils.isEmpty(AppApplication.mAcache.getAsString("birthday")) && !TextUtils.isEmpty(AppApplication.mAcache.getAsString("province")) && !TextUtils.isEmpty(AppApplication.mAcache.getAsString("street"))) {
            mComplete.setVisibility(View.VISIBLE);
            mUncomplete.setVisibility(View.GONE);
        } else {
            mUncomplete.setVisibility(View.VISIBLE);
            mComplete.setVisibility(View.GONE);
        }
    }

    @Override
    protected View getTopBar() {
        // The title shows the nickname, or the cached phone value when the nickname is missing or
        // empty.
        return new Style_A_Factory
                .Builder(this)
                .setCenterString(TextUtils.isEmpty(AppApplication.mAcache.getAsString("nickname")) ? AppApplication.mAcache.getAsString("phone") : AppApplication.mAcache.getAsString("nickname"))
                .setCallBack(new Style_A_Callback() {
                    @Override
                    public void leftClick() {
                        UserInfoActivity.this.finish();
                    }
                })
                .build()
                .getTitleView();
    }

    /**
     * The handlers take no text from the event; on a true flag they reread the cache, and on a
     * false one they leave the screen unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpateNickNameEvent nickNameEvent) {
        if (nickNameEvent.getIsUpdate()) {
            mUserNameText.setText(AppApplication.mAcache.getAsString("nickname"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpateSignEvent updateSignEvent) {
        if (updateSignEvent.getIsUpdate()) {
            mUserDescriptionText.setText(AppApplication.mAcache.getAsString("signature"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityApplyEvent activityApplyEvent) {
        if (activityApplyEvent.getIsComplete()) {
            updateApplyInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must pair with the register call in onCreate, or the bus keeps delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
