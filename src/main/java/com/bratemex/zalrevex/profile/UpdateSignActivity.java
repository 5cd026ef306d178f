/*
 * Screen for editing the signature, built the same way as the nickname editor. The input is
 * prefilled from the cached "signature", and Save sends the full profile to updateProfile with
 * only the signature part taken from the input and every other field read from the cache. A held
 * Disposable lets a repeated save cancel the earlier request and lets onDestroy cancel one still
 * pending. Success caches the server's signature, posts UpateSignEvent and closes the screen.
 * Failure shows a toast and stays open.
 */
package com.bratemex.zalrevex.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.BaseBean;
import com.bratemex.zalrevex.common.bean.UpateSignEvent;
import com.bratemex.zalrevex.common.bean.UpdateUserInfoBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.topbar.Style_B_Callback;
import com.bratemex.zalrevex.common.topbar.Style_B_Factory;
import com.bratemex.zalrevex.common.util.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改签名
 */
public class UpdateSignActivity extends BaseActivity {
    /**
     * Input for the new signature. mDelete is paired with it in
     * Utils.renderEditText.
     */
    @BindView(R.id.nick_edit)
    EditText mSign;
    /**
     * Paired with mSign in Utils.renderEditText.
     */
    @BindView(R.id.delete)
    ImageView mDelete;
    /**
     * Subscription of the latest save request; it is replaced on each save and disposed in
     * onDestroy.
     */
    private Disposable disposable;
    /**
     * Signature from the server's reply, held between onNext and onComplete.
     */
    private String signature;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatesign);
        Utils.renderEditText(mSign, mDelete);
        // Prefills the field only when a signature is cached.
        if (AppApplication.mAcache.getAsString("signature") != null) {
            mSign.setText(AppApplication.mAcache.getAsString("signature"));
        }
    }

    @Override
    protected View getTopBar() {
        Style_B_Factory topBar = new Style_B_Factory
                .Builder(this)
                .setCenterString("修改签名")
                .setRightString("保存")
                .setCallBack(new Style_B_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick() {
                        // All fields except the signature come from the cache, so the request
                        // repeats stored values for them.
                        String mSex = AppApplication.mAcache.getAsString("sex");
                        String mBirthday = AppApplication.mAcache.getAsString("birthday");
                        String mNickName = AppApplication.mAcache.getAsString("nickname");
                        String mRealName = AppApplication.mAcache.getAsString("realname");
                        String mProvice = AppApplication.mAcache.getAsString("province");
                        String mCity = AppApplication.mAcache.getAsString("city");
                        String mDistrict = AppApplication.mAcache.getAsString("district");
                        String mStreet = AppApplication.mAcache.getAsString("street");
                        // Missing entries become empty strings so that no form part gets a null
                        // body.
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
                        // Positional arguments follow ApiService.updateProfile. The signature is
                        // the sixth part, the fifth is an empty string and the last argument is
                        // null.
                        RetrofitUtils.get().retrofit().create(ApiService.class)
                                .updateProfile(
                                        createFromBody(mSex),
                                        createFromBody(mRealName)
                                        , createFromBody(mBirthday),

                                        createFromBody(mNickName),
                                        createFromBody(""),
                                        createFromBody(mSign.getText().toString()),
                                        createFromBody(mProvice),
                                        createFromBody(mCity),
                                        createFromBody(mDistrict),
                                        createFromBody(mStreet),
                                        null)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<BaseBean<UpdateUserInfoBean>>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {
                                        // A repeated Save disposes the earlier request before
                                        // tracking the new one.
                                        if (disposable != null) {
                                            disposable.dispose();
                                        }
                                        disposable = d;
                                        showRefresh();
                                    }

                                    @Override
                                    public void onNext(@NonNull BaseBean<UpdateUserInfoBean> updateUserInfoBeanBaseBean) {
                                        // The value cached later comes from the server's reply,
                                        // not from the input.
                                        signature = updateUserInfoBeanBaseBean.getData().getSignature();
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        // On failure the cache is left unchanged and the screen
                                        // stays open.
                                        dismissRefresh();
                                        Toast.makeText(UpdateSignActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onComplete() {
                                        dismissRefresh();
                                        // The cache is written before the event is posted, so a
                                        // subscriber that reads "signature" from the cache sees
                                        // the new value.
                                        AppApplication.mAcache.put("signature", signature);
                                        EventBus.getDefault().post(new UpateSignEvent(true));
                                        finish();
                                    }
                                });
                    }
                }).build();
        return topBar.getTitleView();
    }

    //对RequestBody中的文本内容进行编码的方法:
    private static RequestBody createFromBody(String content) {
        // Wraps a string as a request part with the multipart/form-data media type.
        return RequestBody.create(MediaType.parse("multipart/form-data"), content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a save still in flight so that its callbacks do not touch the finished screen.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
